package com.ixnoto.a.machines;

/**
 * An object made of two bodies, such as a cable and its two ends.
 */
public abstract class BodyRef extends PhysicsActor2 {
	public PhysicsActor2 bodyA;
	public PhysicsActor2 bodyB;
}
