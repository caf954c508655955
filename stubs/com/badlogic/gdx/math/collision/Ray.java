// Stand-in for libGDX's Ray: origin and unit direction.
package com.badlogic.gdx.math.collision;

import com.badlogic.gdx.math.i;

public class Ray {
	public final i origin, direction;

	public Ray(i origin, i direction) {
		this.origin = new i(origin);
		this.direction = new i(direction).d();
	}
}
