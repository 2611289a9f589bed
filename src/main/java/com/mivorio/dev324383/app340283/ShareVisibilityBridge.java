package com.mivorio.dev324383.app340283;

final class ShareVisibilityBridge implements ActionVisibilityCheck {
    final ShareActionProvider mOwner;

    ShareVisibilityBridge(ShareActionProvider provider) {
        mOwner = provider;
    }

    @Override
    public final boolean isActionVisible() {
        // A null policy counts as not visible.
        return mOwner.visibilityPolicy != null
                && mOwner.visibilityPolicy.shouldShowActions();
    }
}
