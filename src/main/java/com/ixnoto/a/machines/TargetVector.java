/*
 * Vector2 starting at (0, length) that also keeps length and an offset starting at 0.
 */
package com.ixnoto.a.machines;

final class TargetVector extends com.badlogic.gdx.math.Vector2 {
	float offset = 0.0f;
	float length;

	public TargetVector (float length) {
		this.x = 0.0f;
		this.length = length;
		this.y = length;
	}
}
