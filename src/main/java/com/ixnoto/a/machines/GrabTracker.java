/*
 * Records which entity one attachment point holds: grab fills the joint, entity, body index and
 * layer only while free, and release clears them only while taken. The offset passed in is copied
 * into the tracker's own vector.
 */
package com.ixnoto.a.machines;

public final class GrabTracker {
    /**
     * Layer of the grabbed joint, -1 while free.
     */
    int slot;
    Grabber grabbedJoint;
    private PhysicsActor2 owner;
    com.badlogic.gdx.math.Vector2 offset;
    public int index;
    private PhysicsActor2 holder;
    PhysicalEntity attachedEntity;
    boolean free;

    public GrabTracker(PhysicsActor2 owner, PhysicsActor2 holder, com.badlogic.gdx.math.Vector2 offset) {
        this.owner = owner;
        this.offset = new com.badlogic.gdx.math.Vector2();
        this.holder = null;
        this.slot = -1;
        this.free = true;
        this.holder = holder;
        this.offset.set(offset);
    }

    /**
     * index is left as is and keeps the last grabbed body's index.
     */
    public final void release() {
        if (!free) {
            attachedEntity = null;
            grabbedJoint = null;
            slot = -1;
            free = true;
        }
    }

    public final void grab(Grabber grabbedJoint) {
        if (this.free) {
            index = ((PhysicalEntity)grabbedJoint.getEntity()).bodyIndex;
            slot = grabbedJoint.getLayer();
            this.grabbedJoint = grabbedJoint;
            this.attachedEntity = (PhysicalEntity)grabbedJoint.getEntity();
            this.free = false;
        }
    }
}
