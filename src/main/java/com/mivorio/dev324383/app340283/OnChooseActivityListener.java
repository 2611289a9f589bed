package com.mivorio.dev324383.app340283;

/**
 * Asked by IntentHistoryModel before a chosen activity is started; true stops the choice.
 */
public interface OnChooseActivityListener {
    /**
     * Return false to let the chosen activity start.
     */
    boolean onChooseActivity();
}
