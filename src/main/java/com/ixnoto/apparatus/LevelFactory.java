/*
 * Declares the two operations a level source must supply: building a level object in a World, and
 * converting a physics actor.
 */
package com.ixnoto.apparatus;

import com.badlogic.gdx.physics.box2d.World;
import com.ixnoto.a.machines.GameObject;
import com.ixnoto.a.machines.PhysicsActor2;

public abstract class LevelFactory {
	public abstract GameObject createLevel(final World world, final int category, final int width);
	public abstract PhysicsActor2 convertBody(final PhysicsActor2 body);
}
