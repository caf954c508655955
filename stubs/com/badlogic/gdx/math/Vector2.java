// Stand-in for libGDX's Vector2 (engine not available under these names); real arithmetic, the members live in j.
package com.badlogic.gdx.math;

public class Vector2 extends j {
	public Vector2() {
	}

	public Vector2(float x, float y) {
		super(x, y);
	}

	@Override
	public Vector2 a(float x, float y) {
		super.a(x, y);
		return this;
	}
}
