// Stand-in for libGDX's PerspectiveCamera; field of view 67 degrees.
package com.badlogic.gdx.graphics;

public class PerspectiveCamera extends Camera {
	private static final float TAN_HALF_FOV = (float) Math.tan(Math.toRadians(67) / 2);

	public PerspectiveCamera(float viewportWidth, float viewportHeight) {
		// Skips update(), unlike libGDX's constructor; combined stays identity meanwhile.
		super(viewportWidth, viewportHeight);
	}

	@Override
	float[] projection() {
		float n = Math.abs(near), f = Math.abs(far), fd = 1 / TAN_HALF_FOV, aspect = viewportWidth / viewportHeight;
		return new float[] {fd / aspect, 0, 0, 0, 0, fd, 0, 0, 0, 0, (f + n) / (n - f), -1,
				0, 0, 2 * f * n / (n - f), 0};
	}

	@Override
	float halfHeight(float dist) {
		return dist * TAN_HALF_FOV;
	}
}
