/*
 * Forwards platform scale events to the owning handler's ScaleCallback with the factor and focus.
 * The callback is read at each event, so a null listener on the owner throws when scaling starts.
 */
package com.mivorio.dev324383.app340283;

import android.view.ScaleGestureDetector;

final class ScaleListenerAdapter extends ScaleGestureDetector.SimpleOnScaleGestureListener {
	final ScaleGestureHandler owner;
	
	ScaleListenerAdapter(ScaleGestureHandler owner) {
		super();
		this.owner = owner;
	}

	@Override
    public final boolean onScale(ScaleGestureDetector detector) {
        ScaleCallback callback = owner.listener;
        return callback.onScale(detector.getScaleFactor(),
        		detector.getFocusX(), detector.getFocusY());
    }
}
