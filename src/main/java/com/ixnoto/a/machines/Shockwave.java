package com.ixnoto.a.machines;

/**
 * One ring of an explosion. Ring index starts 0.1 later than ring index - 1: progress begins at
 * -0.1 per index and renderEffects skips the ring while it is negative.
 */
public final class Shockwave {
	float progress;
	com.badlogic.gdx.math.Vector2 center = new com.badlogic.gdx.math.Vector2();

	public Shockwave(int index, com.badlogic.gdx.math.Vector2 center) {
		// A copy, since the caller passes the body's reused position vector.
		this.center.set(center);
		this.progress = -0.1f * index;
	}
}
