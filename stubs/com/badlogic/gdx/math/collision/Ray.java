// Stand-in for libGDX's Ray: origin and unit direction.
package com.badlogic.gdx.math.collision;

import com.badlogic.gdx.math.Vector3;

public class Ray {
	public final Vector3 origin, direction;

	public Ray(Vector3 origin, Vector3 direction) {
		this.origin = new Vector3(origin);
		this.direction = new Vector3(direction).d();
	}
}
