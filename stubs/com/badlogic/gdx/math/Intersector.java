// Stand-in for libGDX's Intersector; real arithmetic.
package com.badlogic.gdx.math;

import com.badlogic.gdx.math.collision.Ray;

public final class Intersector {
	public static boolean intersectRayPlane(Ray ray, Plane plane, Vector3 intersection) {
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
