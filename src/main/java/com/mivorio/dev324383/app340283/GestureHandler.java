/*
 * An abstract touch handler that reports gesture progress, consumes events, and holds a
 * ScaleCallback for subclasses.
 */
package com.mivorio.dev324383.app340283;

import android.view.MotionEvent;

public abstract class GestureHandler {
	public abstract boolean isInProgress();
	
	public abstract boolean onTouchEvent(MotionEvent event);

	ScaleCallback listener;
}
