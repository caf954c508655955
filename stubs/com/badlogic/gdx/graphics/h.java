// Stand-in for libGDX's OrthographicCamera (engine not available under these names); zoom 1.
package com.badlogic.gdx.graphics;

public class h extends Camera {
	public h(float viewportWidth, float viewportHeight) {
		super(viewportWidth, viewportHeight);
		h = 0;
	}

	@Override
	float[] projection() {
		float w = viewportWidth, ht = viewportHeight;
		return new float[] {2 / w, 0, 0, 0, 0, 2 / ht, 0, 0, 0, 0, -2 / (i - h), 0,
				0, 0, -(i + h) / (i - h), 1};
	}

	@Override
	float halfHeight(float dist) {
		return viewportHeight / 2;
	}
}
