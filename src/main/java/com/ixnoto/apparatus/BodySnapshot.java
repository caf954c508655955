/*
 * Copies an actor's previous pose and uses its layer as typeId. A BodyRef has two bodies, so both
 * poses are saved; for other actors secondPosition stays null. Positions are copied into new
 * vectors, so later steps leave the snapshot unchanged.
 */
package com.ixnoto.apparatus;

import com.badlogic.gdx.math.Vector2;
import com.ixnoto.a.machines.BodyRef;
import com.ixnoto.a.machines.PhysicsActor2;

/** saved positions and angles of an object's bodies */
public final class BodySnapshot {
	int typeId;
	Vector2 position;
	float angle;
	
	/* second body, for two-body objects */
	Vector2 secondPosition;
	float secondAngle;
	
	public BodySnapshot(final PhysicsActor2 pa) {
		typeId = pa.layer;
		if (pa instanceof BodyRef) {
			final BodyRef br = (BodyRef)pa;
			position = new Vector2(br.bodyA.prevPose.position);
			angle = br.bodyA.prevPose.angle;
			secondPosition = new Vector2(br.bodyB.prevPose.position);
			secondAngle = br.bodyB.prevPose.angle;
		} else {
			position = new Vector2(pa.prevPose.position);
			angle = pa.prevPose.angle;
		}
	}
}
