/*
 * A world entity carrying bodyIndex, which GrabTracker.grab copies when it takes hold.
 */
package com.ixnoto.a.machines;

import com.badlogic.gdx.physics.box2d.World;

public abstract class PhysicalEntity extends WorldEntity {
    int bodyIndex;

    public PhysicalEntity(World world, float scale) {
        super(world, scale);
    }
}
