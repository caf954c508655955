// Stand-in for libGDX's BodyDef: type and fixedRotation, handed on to jbox2d by World.
package com.badlogic.gdx.physics.box2d;

public class BodyDef {
	/** type */
	public BodyType a = BodyType.StaticBody;
	/** type under its engine name; while null, a counts */
	public BodyType type;
	/** fixedRotation */
	public boolean j;

	public enum BodyType {
		StaticBody, KinematicBody, DynamicBody
	}
}
