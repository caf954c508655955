// Stand-in for libGDX's FixtureDef: the settings under both the project's names and the engine's; handed on to jbox2d by Body.
package com.badlogic.gdx.physics.box2d;

public class FixtureDef {
	/** shape, friction, restitution, density, isSensor */
	public Shape a;
	public float b = 0.2f, c, d;
	public boolean e;
	/** The same settings under the engine's names; a def uses one set. While null/NaN, the letters count. */
	public Shape shape;
	public float friction = Float.NaN, restitution = Float.NaN, density = Float.NaN;
	public boolean isSensor;

	org.jbox2d.dynamics.FixtureDef toJbox() {
		org.jbox2d.dynamics.FixtureDef def = new org.jbox2d.dynamics.FixtureDef();
		def.shape = (shape != null ? shape : a).shape;
		def.friction = Float.isNaN(friction) ? b : friction;
		def.restitution = Float.isNaN(restitution) ? c : restitution;
		def.density = Float.isNaN(density) ? d : density;
		def.isSensor = isSensor || e;
		return def;
	}
}
