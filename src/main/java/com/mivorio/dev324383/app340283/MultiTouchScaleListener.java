/*
 * Passes ScaleDetector callbacks on to the owning handler's ScaleCallback, with the scale factor
 * and focus point.
 */
package com.mivorio.dev324383.app340283;

final class MultiTouchScaleListener extends ScaleListener {
	final MultiTouchGestureHandler owner;
	
	MultiTouchScaleListener(MultiTouchGestureHandler owner) {
		super();
		this.owner = owner;
	}

	@Override
    public final boolean onScale(ScaleDetector detector) {
        ScaleCallback callback = owner.listener;
        // The scale factor is computed lazily from the spans
        if (detector.scaleFactor == -1.0F) {
        	// -1 marks a factor not yet computed; spans of 240 over 200 give 1.2.
        	detector.scaleFactor = detector.getCurrentSpan() / detector.getPreviousSpan();
        }
        return callback.onScale(detector.scaleFactor,
        		detector.focusX, detector.focusY);
    }
}
