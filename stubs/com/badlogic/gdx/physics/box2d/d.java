// Stand-in for libGDX's BodyDef.BodyType (engine not available under these names): the same constants.
package com.badlogic.gdx.physics.box2d;

public final class d {
	public static final BodyDef.BodyType DynamicBody = BodyDef.BodyType.DynamicBody;
	public static final BodyDef.BodyType StaticBody = BodyDef.BodyType.StaticBody;
}
