// Stand-in for libGDX's Shape: holds a jbox2d shape (copied into each fixture made from it).
package com.badlogic.gdx.physics.box2d;

public abstract class Shape {
	final org.jbox2d.collision.shapes.Shape shape;

	Shape(org.jbox2d.collision.shapes.Shape shape) {
		this.shape = shape;
	}

	/** setRadius */
	public void a(float radius) {
		shape.setRadius(radius);
	}
}
