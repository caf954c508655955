// Stand-in for libGDX's Intersector (engine not available under these names); real arithmetic.
package com.badlogic.gdx.math;

import com.badlogic.gdx.math.collision.Ray;

public final class a_2 {
	/** intersectRayPlane(ray, plane, intersection) */
	public static boolean a(Ray ray, Plane plane, i intersection) {
		float denom = ray.direction.e(plane.normal);
		float dist = ray.origin.e(plane.normal) + plane.d;
		if (denom != 0) {
			float t = -dist / denom;
			if (t < 0) return false;
			if (intersection != null) intersection.a(ray.origin).b(ray.direction.a().a(t));
			return true;
		}
		if (dist != 0) return false;
		if (intersection != null) intersection.a(ray.origin);
		return true;
	}
}
