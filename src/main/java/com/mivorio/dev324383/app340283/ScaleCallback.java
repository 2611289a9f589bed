/*
 * A callback that receives a pinch scale factor and focus coordinates and returns a boolean.
 */
package com.mivorio.dev324383.app340283;

public interface ScaleCallback {
	public abstract boolean onScale(float scaleFactor, float focusX, float focusY);
}
