// Stand-in for libGDX's PolygonShape: a jbox2d polygon.
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public class PolygonShape extends Shape {
	public PolygonShape() {
		super(new org.jbox2d.collision.shapes.PolygonShape());
	}

	private org.jbox2d.collision.shapes.PolygonShape polygon() {
		return (org.jbox2d.collision.shapes.PolygonShape) shape;
	}

	/** set(vertices) */
	public void a(Vector2[] vertices) {
		org.jbox2d.common.Vec2[] points = new org.jbox2d.common.Vec2[vertices.length];
		for (int k = 0; k < points.length; k++) points[k] = Body.vec(vertices[k]);
		polygon().set(points, points.length);
	}

	/** setAsBox(halfWidth, halfHeight) */
	public void a(float hx, float hy) {
		polygon().setAsBox(hx, hy);
	}

	public void setAsBox(float hx, float hy) {
		a(hx, hy);
	}

	/** setAsBox(halfWidth, halfHeight, center, angle 0) */
	public void a(float hx, float hy, Vector2 center) {
		// The angle is fixed at 0; libGDX's setAsBox with a center also takes an angle.
		polygon().setAsBox(hx, hy, Body.vec(center), 0);
	}
}
