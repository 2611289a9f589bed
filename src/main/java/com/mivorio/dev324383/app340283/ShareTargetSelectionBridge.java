/*
 * Forwards the history model's choose callback to the owning provider's share listener.
 */
package com.mivorio.dev324383.app340283;

final class ShareTargetSelectionBridge implements OnChooseActivityListener {
    final ShareActionProvider mOwner;

    ShareTargetSelectionBridge(ShareActionProvider provider) {
        mOwner = provider;
    }

    @Override
    public final boolean onChooseActivity() {
        // Without a listener the choice goes ahead.
        return mOwner.onShareTargetSelectedListener != null
                && mOwner.onShareTargetSelectedListener.onShareTargetSelected();
    }
}
