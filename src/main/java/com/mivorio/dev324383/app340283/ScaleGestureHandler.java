/*
 * Implements GestureHandler by delegating to the platform ScaleGestureDetector. Its scale events
 * reach the owner's ScaleCallback through ScaleListenerAdapter, and progress and event results
 * come straight from the detector.
 */
package com.mivorio.dev324383.app340283;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

final class ScaleGestureHandler extends GestureHandler {
	private ScaleGestureDetector detector;
	
	public ScaleGestureHandler(Context context)
	{
		detector = new 	ScaleGestureDetector(context, new ScaleListenerAdapter(this));
	}
	
	@Override
	public final boolean isInProgress() {
		return detector.isInProgress();
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		return detector.onTouchEvent(event);
	}
	
}
