package com.ixnoto.a.machines;

import com.badlogic.gdx.physics.box2d.BodyDef;

/**
 * Shared body definitions.
 */
public final class BodyDefs {
	/** A dynamic body, the body of every cable end. */
	public static final BodyDef standardDef = new BodyDef();

	static {
		standardDef.a = BodyDef.BodyType.DynamicBody;
	}
}
