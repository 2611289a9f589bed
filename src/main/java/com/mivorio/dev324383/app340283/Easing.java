package com.mivorio.dev324383.app340283;

public final class Easing {

  /** Cubic ease-out starting at 0 and covering the given change over the given duration. */
  public static float interpolate(float x, final float change, final float duration) {
    // x is normalised to the range 0..1 and then shifted to -1..0. A duration of 0 produces a
    // non-finite result.
    x /= duration;
    x -= 1f;
    // Example: x=5, duration=10 gives t=-0.5, and (-0.125+1)*change = 0.875*change. The result is
    // 0 at x=0 and change at x=duration.
    return (x * (x * x) + 1f) * change;
  }
}
