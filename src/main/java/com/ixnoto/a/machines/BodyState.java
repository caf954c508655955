/*
 * Mutable pose record: a 2D position vector plus a rotation angle.
 */
package com.ixnoto.a.machines;

public final class BodyState {
	public com.badlogic.gdx.math.Vector2 position = new com.badlogic.gdx.math.Vector2();
	public float angle;
}
