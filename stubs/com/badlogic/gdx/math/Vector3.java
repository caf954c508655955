// Stand-in for libGDX's Vector3 (its members are called under obfuscated names); real arithmetic. Fields a, b, c are x, y, z.
package com.badlogic.gdx.math;

public class Vector3 {
	public float a, b, c;

	public Vector3() {
	}

	public Vector3(float x, float y, float z) {
		a = x;
		b = y;
		c = z;
	}

	public Vector3(Vector3 v) {
		this(v.a, v.b, v.c);
	}

	/** set */
	public Vector3 a(Vector3 v) {
		return a(v.a, v.b, v.c);
	}

	/** set */
	public Vector3 a(float x, float y, float z) {
		a = x;
		b = y;
		c = z;
		return this;
	}

	/** mul */
	public Vector3 a(float s) {
		return a(a * s, b * s, c * s);
	}

	/** cpy */
	public Vector3 a() {
		return new Vector3(this);
	}

	/** mul(Matrix4): transforms this point */
	public Vector3 a(Matrix4 matrix) {
		float[] m = matrix.val;
		return a(m[0] * a + m[4] * b + m[8] * c + m[12], m[1] * a + m[5] * b + m[9] * c + m[13], m[2] * a + m[6] * b + m[10] * c + m[14]);
	}

	/** add */
	public Vector3 b(float x, float y, float z) {
		return a(a + x, b + y, c + z);
	}

	/** add */
	public Vector3 b(Vector3 v) {
		return b(v.a, v.b, v.c);
	}

	/** len */
	public float c() {
		return (float) Math.sqrt(a * a + b * b + c * c);
	}

	/** sub */
	public Vector3 c(float x, float y, float z) {
		return a(a - x, b - y, c - z);
	}

	/** sub */
	public Vector3 c(Vector3 v) {
		return c(v.a, v.b, v.c);
	}

	/** nor */
	public Vector3 d() {
		float len = c();
		return len == 0 ? this : a(1 / len);
	}

	/** dot */
	public float e(Vector3 v) {
		return a * v.a + b * v.b + c * v.c;
	}

	/** crs */
	public Vector3 f(Vector3 v) {
		return a(b * v.c - c * v.b, c * v.a - a * v.c, a * v.b - b * v.a);
	}
}
