package com.mivorio.dev324383.app340283;

/**
 * Asked through ShareTargetSelectionBridge when a share target is chosen; true stops the choice.
 */
public interface OnShareTargetSelectedListener {
    /**
     * Return false to let the share go ahead as chosen.
     */
    boolean onShareTargetSelected();
}
