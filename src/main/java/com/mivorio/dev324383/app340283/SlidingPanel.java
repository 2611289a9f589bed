/*
 * Slides a LinearLayout vertically by its own height with 300 ms translate animations, and keeps
 * whether it is visible across saved state. Both show and hide build their animation through
 * slide. show makes the view visible and then slides it up into place. hide slides it down, and
 * HidePanelAnimationListener takes over when the animation ends.
 */
package com.mivorio.dev324383.app340283;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

/**
 * A panel that slides in from below its place when shown and slides out, then is gone, when
 * hidden.
 */
public final class SlidingPanel extends LinearLayout {
    static final long DURATION = 300L;

    /** Eases each slide out with Easing's cubic curve. */
    static final Interpolator EASE_OUT = new Interpolator() {
        @Override
        public float getInterpolation(final float input) {
            return Easing.interpolate(input, 1.0F, 1.0F);
        }
    };

    public SlidingPanel(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        // Set before animating, since a view that is not visible does not draw its animation.
        setVisibility(View.VISIBLE);
        startAnimation(slide(1.0F, 0.0F));
    }

    public void hide() {
        final Animation animation = slide(0.0F, 1.0F);
        animation.setAnimationListener(new HidePanelAnimationListener(this));
        startAnimation(animation);
    }

    private static Animation slide(final float fromY, final float toY) {
        // RELATIVE_TO_SELF makes a y of 1.0 one full panel height below the laid-out place, and
        // 0.0 the place itself.
        final Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, fromY,
                Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(DURATION);
        animation.setInterpolator(EASE_OUT);
        return animation;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final SavedState state = new SavedState(super.onSaveInstanceState());
        // Only visibility is saved, so a panel still sliding out, which hide leaves VISIBLE, is
        // saved as shown.
        state.shown = getVisibility() == View.VISIBLE;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(final Parcelable state) {
        // The cast expects the state made by onSaveInstanceState above.
        final SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        setVisibility(saved.shown ? View.VISIBLE : View.GONE);
    }

    /**
     * Whether the panel is shown.
     */
    static final class SavedState extends View.BaseSavedState {
        public static final Parcelable.Creator CREATOR = new SavedStateCreator();

        boolean shown;

        SavedState(final Parcelable superState) {
            super(superState);
        }

        SavedState(final Parcel in) {
            super(in);
            // Reads back the 1 or 0 written by writeToParcel, in the same order after the super
            // state.
            shown = in.readInt() != 0;
        }

        @Override
        public void writeToParcel(final Parcel out, final int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(shown ? 1 : 0);
        }
    }
}
