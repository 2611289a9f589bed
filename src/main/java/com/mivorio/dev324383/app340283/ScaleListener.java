package com.mivorio.dev324383.app340283;

/**
 * Receives the scale steps of a ScaleDetector; this one takes none.
 */
class ScaleListener {
    /**
     * Always false, so no scale step counts as handled.
     */
    public boolean onScale(ScaleDetector detector) {
        return false;
    }
}
