// Stand-in for libGDX's Plane: normal . p + d = 0; real arithmetic.
package com.badlogic.gdx.math;

public class Plane {
	public final Vector3 normal;
	public float d;

	public Plane(Vector3 normal, float d) {
		this.normal = new Vector3(normal).d();
		this.d = d;
	}
}
