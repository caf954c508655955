package com.ixnoto.a.machines;

/**
 * Base of the long pieces, wood and bridge links: size holds their length, width and depth in a,
 * b and c.
 */
public abstract class Prop extends PhysicsActor2 {
	/** Set once initStatics has run. */
	public static boolean initialized = false;

	protected com.badlogic.gdx.math.Vector3 size = new com.badlogic.gdx.math.Vector3(0, 0, 0);

	float scale = 1.0f;

	public static void initStatics() {
		initialized = true;
	}
}
