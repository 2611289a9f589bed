/*
 * An animation listener that hides a SlidingPanel when its animation ends by setting it to GONE;
 * start and repeat events are ignored.
 */
package com.mivorio.dev324383.app340283;

import android.view.View;
import android.view.animation.Animation;

final class HidePanelAnimationListener implements Animation.AnimationListener {
    final SlidingPanel panel;

    HidePanelAnimationListener(SlidingPanel panel) {
    	this.panel = panel;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
    	// GONE, unlike INVISIBLE, also removes the panel from layout, so neighbouring views can
    	// take its space.
    	panel.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
