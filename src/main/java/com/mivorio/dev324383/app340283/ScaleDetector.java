package com.mivorio.dev324383.app340283;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * State of a two-pointer scale gesture, read and written by MultiTouchGestureHandler. Spans are
 * the distances between the first two pointers of lastEvent (previous) and of the newest event
 * (current); scaleFactor is -1 until it is computed from them.
 */
final class ScaleDetector {
    final Context context;
    final ScaleListener listener;
    final float edgeSlop;
    float maxX;
    float maxY;
    MotionEvent lastEvent;
    long timeDelta;
    float focusX;
    float focusY;
    boolean scaling;
    boolean inProgress;
    float currentSpan;
    float previousSpan;
    float scaleFactor = -1.0F;

    ScaleDetector(final Context context, final ScaleListener listener) {
        this.context = context;
        this.listener = listener;
        edgeSlop = ViewConfiguration.get(context).getScaledEdgeSlop();
    }

    /**
     * Recycles and drops lastEvent, so updateEvent must not run again until lastEvent is set; it
     * would fail on the null event.
     */
    void reset() {
        if (lastEvent != null) {
            lastEvent.recycle();
            lastEvent = null;
        }
        scaling = false;
        inProgress = false;
        scaleFactor = -1.0F;
    }

    /**
     * Needs a non-null lastEvent and two pointers in both events. Pointers at x 100 and 200 give
     * focusX 150. scaleFactor goes back to -1 so it is worked out again from the new spans.
     */
    void updateEvent(final MotionEvent event) {
        previousSpan = span(lastEvent);
        currentSpan = span(event);
        focusX = (event.getX(0) + event.getX(1)) * 0.5F;
        focusY = (event.getY(0) + event.getY(1)) * 0.5F;
        timeDelta = event.getEventTime() - lastEvent.getEventTime();
        scaleFactor = -1.0F;
    }

    float getCurrentSpan() {
        return currentSpan;
    }

    float getPreviousSpan() {
        return previousSpan;
    }

    /**
     * Distance between pointers 0 and 1, e.g. (0,0) and (30,40) give 50.
     */
    private static float span(final MotionEvent event) {
        return (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
    }

    /** The second pointer's x on the screen. */
    static float getSecondPointerRawX(final MotionEvent event) {
        // getRawX() minus getX() is the view's screen offset, taken from the first pointer. A view
        // at screen x 50 with the second pointer at x 10 gives 60.
        return event.getX(1) + event.getRawX() - event.getX();
    }

    /** The second pointer's y on the screen. */
    static float getSecondPointerRawY(final MotionEvent event) {
        return event.getY(1) + event.getRawY() - event.getY();
    }
}
