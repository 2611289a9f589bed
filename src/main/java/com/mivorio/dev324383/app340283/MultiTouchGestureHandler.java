/*
 * Recognises two-finger pinches by writing MotionEvent data into a ScaleDetector's fields and
 * calling its listener on moves. When a second pointer goes down, both pointers' raw screen
 * positions are checked against a margin edgeSlop wide at every screen edge. If neither pointer is
 * in the margin, the gesture starts at once. Otherwise the detector waits in the scaling state,
 * with its focus on the pointer away from the edge, until both pointers leave the margin. While a
 * gesture is in progress, moves report to the listener, and a pointer lift or a cancel ends it.
 */
package com.mivorio.dev324383.app340283;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

final class MultiTouchGestureHandler extends GestureHandler {
	private ScaleDetector detector;
	
	public MultiTouchGestureHandler(Context context)
	{
		detector = new 	ScaleDetector(context, new MultiTouchScaleListener(this));
	}
	
	@Override
	public final boolean isInProgress() {
		return detector.inProgress;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();

        // getAction keeps the pointer-index bits, so the exact comparisons below match only the
        // first or second pointer going down or up.
        if (!detector.inProgress) {
            // Ignore if there is only one pointer
            if ((action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_2_DOWN)
                    && event.getPointerCount() >= 2) {
                // Bounds are recomputed for each gesture from the current display size: a screen
                // 1080 pixels wide with edgeSlop 20 gives maxX 1060.
                DisplayMetrics display = detector.context.getResources().getDisplayMetrics();
                detector.maxX = display.widthPixels - detector.edgeSlop;
                detector.maxY = display.heightPixels - detector.edgeSlop;

                detector.reset();  // Start fresh
                // A copy is kept because the passed event belongs to the caller; later accepted
                // moves recycle this copy when they replace it.
                detector.lastEvent = MotionEvent.obtain(event);
                detector.timeDelta = 0;

                detector.updateEvent(event);
                
                // Check if we have a sloppy gesture. If so, delay
                // the beginning of the gesture until we're sure that's
                // what the user wanted.
                final float edgeSlop = detector.edgeSlop;
                final float mx = detector.maxX;
                final float my = detector.maxY;
                final float rawX = event.getRawX();
                final float rawY = event.getRawY();
                final float rawX2 = ScaleDetector.getSecondPointerRawX(event);
                final float rawY2 = ScaleDetector.getSecondPointerRawY(event);
                
                // A pointer counts as sloppy when it lies within edgeSlop of any screen edge. Raw
                // coordinates are used because the margin is measured from the screen's edges, not
                // the view's.
                boolean p1Sloppy = rawX < edgeSlop || rawY < edgeSlop || rawX > mx || rawY > my;
                boolean p2Sloppy = rawX2 < edgeSlop || rawY2 < edgeSlop || rawX2 > mx || rawY2 > my;

                // With one pointer near an edge, the focus goes to the other pointer's view
                // coordinates; with both near, the focus is -1,-1. Only when neither is near does
                // the gesture start.
                if (p1Sloppy && p2Sloppy) {
                    detector.focusX = -1;
                    detector.focusY = -1;
                    detector.scaling = true;
                } else if (p1Sloppy) {
                    detector.focusX = event.getX(1);
                    detector.focusY = event.getY(1);
                    detector.scaling = true;
                } else if (p2Sloppy) {
                    detector.focusX = event.getX(0);
                    detector.focusY = event.getY(0);
                    detector.scaling = true;
                } else {
                    detector.inProgress = true;
                }
            } else if (action == MotionEvent.ACTION_MOVE && detector.scaling) {
                // Check whether the pointers are still near the screen edges
                final float edgeSlop = detector.edgeSlop;
                final float mx = detector.maxX;
                final float my = detector.maxY;
                
                final float rawX = event.getRawX();
                final float rawY = event.getRawY();
                float focusX = detector.focusX;
                float focusY = detector.focusY;
                
                final float rawX2 = ScaleDetector.getSecondPointerRawX(event);
                final float rawY2 = ScaleDetector.getSecondPointerRawY(event);
                
                boolean p1Sloppy = rawX < edgeSlop || rawY < edgeSlop || rawX > mx || rawY > my;
                boolean p2Sloppy = rawX2 < edgeSlop || rawY2 < edgeSlop || rawX2 > mx || rawY2 > my;

                if (p1Sloppy && p2Sloppy) {
                    focusX = -1;
                    focusY = -1;
                } else if (p1Sloppy) {
                    focusX = event.getX(1);
                    focusY = event.getY(1);
                } else if (p2Sloppy) {
                    focusX = event.getX(0);
                    focusY = event.getY(0);
                } else {
                	// Both pointers are now clear of the edges, so the delay ends and the gesture
                	// starts. The focus written below then keeps the previous event's values.
                	detector.scaling = false;
                	detector.inProgress = true;
                }
                
                detector.focusX = focusX;
                detector.focusY = focusY;
            } else if ((action == MotionEvent.ACTION_POINTER_UP
            		|| action == MotionEvent.ACTION_POINTER_2_UP) && detector.scaling) {
                // Keep the focus on the pointer that stays down
                int index = (action &
                        MotionEvent.ACTION_POINTER_INDEX_MASK) >>
                        MotionEvent.ACTION_POINTER_INDEX_SHIFT;

                // The index can only be 0 or 1, so the focus moves to the other of the first two
                // pointers; if index 0 lifts, pointer 1 keeps the focus.
                detector.focusX = event.getX(index == 0 ? 1 : 0);
                detector.focusY = event.getY(index == 0 ? 1 : 0);
            }
        } else {
            switch (action) {
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_POINTER_2_UP:
                    detector.updateEvent(event);

                    // Keep the focus on the pointer that stays down
                    int index = (action &
                            MotionEvent.ACTION_POINTER_INDEX_MASK) >>
                            MotionEvent.ACTION_POINTER_INDEX_SHIFT;

                    detector.focusX = event.getX(index == 0 ? 1 : 0);
                    detector.focusY = event.getY(index == 0 ? 1 : 0);

                    // Resetting ends the gesture; this lift sends no final onScale.
                    detector.reset();
                    break;

                case MotionEvent.ACTION_CANCEL:
                    detector.reset();
                    break;

                case MotionEvent.ACTION_MOVE:
                    detector.updateEvent(event);
                    
                    // Moves are skipped while the span shrinks by more than a third: a span going
                    // from 300 to 180 gives 0.6, so that move is dropped. lastEvent is replaced
                    // only when the listener accepts the move, so a rejected move keeps the older
                    // event.
                    if (detector.currentSpan / detector.previousSpan > 0.67f) {
	                    if (detector.listener.onScale(detector)) {
	                    	detector.lastEvent.recycle();
	                    	detector.lastEvent = MotionEvent.obtain(event);
	                    }
                    }
                    break;
            }
        }
		// Claims every event, whatever its action or state.
		return true;
	}
	
}
