package com.ixnoto.a.machines;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;

/**
 * A body's physical settings as a probe reads them: whether it is enabled, its friction, the kind
 * of its shape, its collision group and category, its layer (the object id) and its position.
 * init() builds the shared definitions of a hinge's pin: a static body with a circle of radius
 * 0.25.
 */
public final class Physics {
	static BodyDef pinBodyDef;
	static FixtureDef pinDef;

	public boolean enabled;
	public float friction;
	public int shapeType;
	public int groupIndex;
	public int category;
	public int layer;
	private final Vector2 position = new Vector2();

	public static void init() {
		if (pinDef == null) {
			pinBodyDef = new BodyDef();
			pinBodyDef.a = BodyDef.BodyType.StaticBody;

			pinDef = new FixtureDef();
			pinDef.a = new CircleShape();
			pinDef.a.a(0.25f);
			pinDef.d = 1.0f;
			pinDef.b = 0.5f;
		}
	}

	/** The position itself, not a copy. */
	public Vector2 getPosition() {
		return position;
	}
}
