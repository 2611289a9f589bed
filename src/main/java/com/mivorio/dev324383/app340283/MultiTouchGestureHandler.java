package com.mivorio.dev324383.app340283;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

/**
 * Detects a two-pointer scale over ScaleDetector state. A start with a pointer inside the edge
 * band is held in a scaling state until both pointers leave the band.
 */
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
		final ScaleDetector metrics = detector;
	       
        final int action = event.getAction();

        if (!metrics.inProgress) {
            // Ignore if there is only one pointer
            if ((action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_2_DOWN)
                    && event.getPointerCount() >= 2) {
                DisplayMetrics display = metrics.context.getResources().getDisplayMetrics();
                // The band is edgeSlop pixels wide on each side. For example, a width of 480 and a
                // slop of 20 give maxX 460.
                metrics.maxX = display.widthPixels - metrics.edgeSlop;
                metrics.maxY = display.heightPixels - metrics.edgeSlop;

                metrics.reset();  // Start fresh
                // A copy is kept because the passed event may be recycled after this call.
                metrics.lastEvent = MotionEvent.obtain(event);
                metrics.timeDelta = 0;

                metrics.updateEvent(event);
                
                // Check if we have a sloppy gesture. If so, delay
                // the beginning of the gesture until we're sure that's
                // what the user wanted.
                float xy = metrics.edgeSlop;
                final float mx = metrics.maxX;
                final float my = metrics.maxY;
                final float rawX = event.getRawX();
                final float rawY = event.getRawY();
                final float centerX = ScaleDetector.getCenterX(event);
                final float centerY = ScaleDetector.getCenterY(event);
                
                // When only one check fails, focus goes to the other pointer's view coordinates;
                // -1 means no pointer is usable.
                boolean p1Sloppy = rawX < xy || rawY < xy || rawX > mx || rawY > my;
                boolean p2Sloppy = centerX < xy || centerY < xy || centerX > mx || centerY > my;

                if (p1Sloppy && p2Sloppy) {
                    metrics.focusX = -1;
                    metrics.focusY = -1;
                    metrics.scaling = true;
                } else if (p1Sloppy) {
                    metrics.focusX = event.getX(1);
                    metrics.focusY = event.getY(1);
                    metrics.scaling = true;
                } else if (p2Sloppy) {
                    metrics.focusX = event.getX(0);
                    metrics.focusY = event.getY(0);
                    metrics.scaling = true;
                } else {
                    // A gesture starts at once only when neither check is near an edge.
                    metrics.inProgress = true;
                }
            } else if (action == MotionEvent.ACTION_MOVE && metrics.scaling) {
                // Check whether the pointers are still near the screen edges
                float xy = metrics.edgeSlop;
                final float mx = metrics.maxX;
                final float my = metrics.maxY;
                
                final float rawX = event.getRawX();
                final float rawY = event.getRawY();
                float focusX = metrics.focusX;
                float focusY = metrics.focusY;
                
                final float centerX = ScaleDetector.getCenterX(event);
                final float centerY = ScaleDetector.getCenterY(event);
                
                boolean p1Sloppy = rawX < xy || rawY < xy || rawX > mx || rawY > my;
                boolean p2Sloppy = centerX < xy || centerY < xy || centerX > mx || centerY > my;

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
                	// The held gesture starts once neither check is near an edge any more.
                	metrics.scaling = false;
                	metrics.inProgress = true;
                }
                
                metrics.focusX = focusX;
                metrics.focusY = focusY;
            } else if ((action == MotionEvent.ACTION_POINTER_UP
            		|| action == MotionEvent.ACTION_POINTER_2_UP) && metrics.scaling) {
                // Keep the focus on the pointer that stays down
                int index = (action &
                        MotionEvent.ACTION_POINTER_INDEX_MASK) >>
                        MotionEvent.ACTION_POINTER_INDEX_SHIFT;

                metrics.focusX = event.getX(index == 0 ? 1 : 0);
                metrics.focusY = event.getY(index == 0 ? 1 : 0);
            }
        } else {
            switch (action) {
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_POINTER_2_UP:
                    metrics.updateEvent(event);

                    // Keep the focus on the pointer that stays down
                    int index = (action &
                            MotionEvent.ACTION_POINTER_INDEX_MASK) >>
                            MotionEvent.ACTION_POINTER_INDEX_SHIFT;

                    metrics.focusX = event.getX(index == 0 ? 1 : 0);
                    metrics.focusY = event.getY(index == 0 ? 1 : 0);

                    // Lifting either pointer ends the gesture.
                    metrics.reset();
                    break;

                case MotionEvent.ACTION_CANCEL:
                    metrics.reset();
                    break;

                case MotionEvent.ACTION_MOVE:
                    metrics.updateEvent(event);
                    
                    // A step whose span ratio is 0.67 or less is not passed on. For example, spans
                    // 60 and 100 give 0.6. lastEvent is replaced, and the old copy recycled, only
                    // when the listener returns true.
                    if (metrics.currentSpan / metrics.previousSpan > 0.67f) {
	                    if (metrics.listener.onScale(metrics)) {
	                    	metrics.lastEvent.recycle();
	                    	metrics.lastEvent = MotionEvent.obtain(event);
	                    }
                    }
                    break;
            }
        }
		// Always reports the event as consumed.
		return true;
	}
	
}
