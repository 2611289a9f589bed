package com.mivorio.dev324383.app340283;

final class ShareVisibilityBridge implements ActionVisibilityCheck {
    final ShareActionProvider mOwner;

    private ShareVisibilityBridge(ShareActionProvider provider) {
        mOwner = provider;
    }

    /**
     * The marker byte only selects this constructor; its value is ignored.
     */
    ShareVisibilityBridge(ShareActionProvider provider, byte marker) {
        this(provider);
    }

    @Override
    public final boolean isActionVisible() {
        // A null policy counts as not visible.
        return mOwner.visibilityPolicy != null
                && mOwner.visibilityPolicy.shouldShowActions();
    }
}
