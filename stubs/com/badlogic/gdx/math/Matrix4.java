// Stand-in for libGDX's Matrix4; real arithmetic, column-major values as in the engine.
package com.badlogic.gdx.math;

public class Matrix4 {
	public final float[] val = {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};

	/** axis, angle in degrees */
	public Matrix4 setToRotation(Vector3 axis, float degrees) {
		float len = axis.c();
		if (len == 0) return setToTranslation(0, 0);
		float x = axis.a / len, y = axis.b / len, z = axis.c / len;
		double r = Math.toRadians(degrees);
		float cos = (float) Math.cos(r), sin = (float) Math.sin(r), t = 1 - cos;
		float[] m = {t * x * x + cos, t * x * y + sin * z, t * x * z - sin * y, 0,
				t * x * y - sin * z, t * y * y + cos, t * y * z + sin * x, 0,
				t * x * z + sin * y, t * y * z - sin * x, t * z * z + cos, 0,
				0, 0, 0, 1};
		System.arraycopy(m, 0, val, 0, 16);
		return this;
	}

	/** to (x, y, 0) */
	public Matrix4 setToTranslation(float x, float y) {
		for (int k = 0; k < 16; k++) val[k] = k % 5 == 0 ? 1 : 0;
		val[12] = x;
		val[13] = y;
		return this;
	}
}
