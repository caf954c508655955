// Stand-in for libGDX's PerspectiveCamera (engine not available under these names); field of view 67 degrees.
package com.badlogic.gdx.graphics;

public class s extends Camera {
	private static final float TAN_HALF_FOV = (float) Math.tan(Math.toRadians(67) / 2);

	public s(float viewportWidth, float viewportHeight) {
		super(viewportWidth, viewportHeight);
	}

	@Override
	float[] projection() {
		float near = Math.abs(h), far = Math.abs(i), fd = 1 / TAN_HALF_FOV, aspect = viewportWidth / viewportHeight;
		return new float[] {fd / aspect, 0, 0, 0, 0, fd, 0, 0, 0, 0, (far + near) / (near - far), -1,
				0, 0, 2 * far * near / (near - far), 0};
	}

	@Override
	float halfHeight(float dist) {
		return dist * TAN_HALF_FOV;
	}
}
