/*
 * Two mutable static integer flags, plus an enablement check that always returns false.
 */
package com.mivorio.dev324383.app340283;

public final class FeatureFlags {
	public static int lowFlag = 0;
	public static int highFlag = 0;
	
	public static boolean isEnabled() {
		return false;
	}
}
