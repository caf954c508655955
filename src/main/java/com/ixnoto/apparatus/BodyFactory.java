package com.ixnoto.apparatus;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

/**
 * Builds bodies for the machines.
 */
public final class BodyFactory {
	private static BodyDef bodyDef = null;
	private static FixtureDef fixtureDef;
	private static PolygonShape shape;

	/**
	 * A dynamic body whose first fixture is a box of half extents hx by hy, centred on the body,
	 * with the given density and friction.
	 */
	public static Body createBox(World world, float hx, float hy, float density, float friction) {
		if (bodyDef == null) {
			bodyDef = new BodyDef();
			bodyDef.a = BodyDef.BodyType.DynamicBody;
			shape = new PolygonShape();
			fixtureDef = new FixtureDef();
			fixtureDef.a = shape;
		}

		// The shape and def are shared, so both are set right before the fixture is made.
		shape.a(hx, hy);
		fixtureDef.d = density;
		fixtureDef.b = friction;

		final Body body = world.a(bodyDef);
		body.a(fixtureDef);
		return body;
	}
}
