// Stand-in for libGDX's Vector2 (engine not available under these names); real arithmetic. Fields c, d are x, y.
package com.badlogic.gdx.math;

public class j {
	public float c, d;

	public j() {
	}

	public j(float x, float y) {
		c = x;
		d = y;
	}

	public j(j v) {
		this(v.c, v.d);
	}

	/** set */
	public j a(j v) {
		c = v.c;
		d = v.d;
		return this;
	}

	/** set */
	public j a(float x, float y) {
		c = x;
		d = y;
		return this;
	}

	/** mul */
	public j a(float s) {
		c *= s;
		d *= s;
		return this;
	}

	/** len */
	public float a() {
		return (float) Math.sqrt(c * c + d * d);
	}

	/** len2 */
	public float b() {
		return c * c + d * d;
	}

	/** sub */
	public j b(j v) {
		c -= v.c;
		d -= v.d;
		return this;
	}

	/** nor */
	public j c() {
		float len = a();
		if (len != 0) {
			c /= len;
			d /= len;
		}
		return this;
	}

	/** add */
	public j c(j v) {
		c += v.c;
		d += v.d;
		return this;
	}

	/** dst */
	public float c(float x, float y) {
		float dx = x - c, dy = y - d;
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	/** tmp: a copy */
	public j d() {
		return new j(c, d);
	}

	/** dst */
	public float d(j v) {
		return c(v.c, v.d);
	}

	@Override
	public String toString() {
		return "[" + c + ":" + d + "]";
	}
}
