// Stand-in for libGDX's Plane: normal . p + d = 0; real arithmetic.
package com.badlogic.gdx.math;

public class Plane {
	public final i normal;
	public float d;

	public Plane(i normal, float d) {
		this.normal = new i(normal).d();
		this.d = d;
	}
}
