// Stand-in for libGDX's OrthographicCamera; zoom 1.
package com.badlogic.gdx.graphics;

public class OrthographicCamera extends Camera {
	public OrthographicCamera(float viewportWidth, float viewportHeight) {
		// Skips update(), unlike libGDX's constructor; combined stays identity meanwhile.
		super(viewportWidth, viewportHeight);
		near = 0;
	}

	@Override
	float[] projection() {
		float w = viewportWidth, ht = viewportHeight;
		return new float[] {2 / w, 0, 0, 0, 0, 2 / ht, 0, 0, 0, 0, -2 / (far - near), 0,
				0, 0, -(far + near) / (far - near), 1};
	}

	@Override
	float halfHeight(float dist) {
		return viewportHeight / 2;
	}
}
