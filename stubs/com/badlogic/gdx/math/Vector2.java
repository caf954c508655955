// Stand-in for libGDX's Vector2; real arithmetic.
package com.badlogic.gdx.math;

public class Vector2 {
	public float x, y;

	public Vector2() {
	}

	public Vector2(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public Vector2(Vector2 v) {
		this(v.x, v.y);
	}

	public Vector2 set(Vector2 v) {
		return set(v.x, v.y);
	}

	public Vector2 set(float x, float y) {
		this.x = x;
		this.y = y;
		return this;
	}

	public Vector2 mul(float s) {
		return set(x * s, y * s);
	}

	public float len() {
		return (float) Math.sqrt(len2());
	}

	public float len2() {
		return x * x + y * y;
	}

	public Vector2 sub(Vector2 v) {
		return set(x - v.x, y - v.y);
	}

	public Vector2 nor() {
		float len = len();
		return len == 0 ? this : set(x / len, y / len);
	}

	public Vector2 add(Vector2 v) {
		return set(x + v.x, y + v.y);
	}

	public float dst(float x, float y) {
		float dx = x - this.x, dy = y - this.y;
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	/** a copy */
	public Vector2 cpy() {
		return new Vector2(this);
	}

	public float dst(Vector2 v) {
		return dst(v.x, v.y);
	}

	@Override
	public String toString() {
		return "[" + x + ":" + y + "]";
	}
}
