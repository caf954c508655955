// Stand-in for libGDX's Vector3 (engine not available under these names); real arithmetic. Fields a, b, c are x, y, z.
package com.badlogic.gdx.math;

public class i {
	public float a, b, c;

	public i() {
	}

	public i(float x, float y, float z) {
		a = x;
		b = y;
		c = z;
	}

	public i(i v) {
		this(v.a, v.b, v.c);
	}

	/** set */
	public i a(i v) {
		return a(v.a, v.b, v.c);
	}

	/** set */
	public i a(float x, float y, float z) {
		a = x;
		b = y;
		c = z;
		return this;
	}

	/** mul */
	public i a(float s) {
		return a(a * s, b * s, c * s);
	}

	/** cpy */
	public i a() {
		return new i(this);
	}

	/** mul(Matrix4): transforms this point */
	public i a(Matrix4 matrix) {
		float[] m = matrix.val;
		return a(m[0] * a + m[4] * b + m[8] * c + m[12], m[1] * a + m[5] * b + m[9] * c + m[13], m[2] * a + m[6] * b + m[10] * c + m[14]);
	}

	/** add */
	public i b(float x, float y, float z) {
		return a(a + x, b + y, c + z);
	}

	/** add */
	public i b(i v) {
		return b(v.a, v.b, v.c);
	}

	/** len */
	public float c() {
		return (float) Math.sqrt(a * a + b * b + c * c);
	}

	/** sub */
	public i c(float x, float y, float z) {
		return a(a - x, b - y, c - z);
	}

	/** sub */
	public i c(i v) {
		return c(v.a, v.b, v.c);
	}

	/** nor */
	public i d() {
		float len = c();
		return len == 0 ? this : a(1 / len);
	}

	/** dot */
	public float e(i v) {
		return a * v.a + b * v.b + c * v.c;
	}

	/** crs */
	public i f(i v) {
		return a(b * v.c - c * v.b, c * v.a - a * v.c, a * v.b - b * v.a);
	}
}
