package com.ixnoto.apparatus;

/**
 * Facts about the device the game runs on.
 */
public final class Device {
	/** The display's density, 1 at 160 dpi. */
	public static float density = 1.0f;
}
