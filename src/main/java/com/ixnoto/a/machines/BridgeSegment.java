package com.ixnoto.a.machines;

import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.ixnoto.apparatus.Factory;

/**
 * The hinge joining an end of one bridge link (side 0 left, 1 right) to an end of another. While
 * it exists each link's flag and link field for that side point at it. It fails, and holds no
 * joint, when a side is -1 (no such anchor) or already joined.
 */
public final class BridgeSegment {
	private static RevoluteJointDef jointDef = null;
	private static final com.badlogic.gdx.math.Vector2 tmpVec = new com.badlogic.gdx.math.Vector2();

	public boolean failed = false;

	private final BridgeLink linkA;
	private final BridgeLink linkB;
	private final int sideA;
	private final int sideB;
	private RevoluteJoint joint = null;

	/**
	 * Flush ends: the hinge sits at the middle of b's end.
	 */
	public BridgeSegment(World world, BridgeLink a, BridgeLink b, int sideA, int sideB) {
		this(world, a, b, tmpVec.set((sideB == 0 ? 0.5f : -0.5f) * b.size.a, 0), sideA, sideB);
	}

	/**
	 * Ends that meet at one corner, the corner of b given by direction (one of b's unit anchor
	 * offsets); localA and localB are the other corners of the two ends, which stand apart. The
	 * hinge sits at the shared corner.
	 */
	public BridgeSegment(World world, BridgeLink a, BridgeLink b, com.badlogic.gdx.math.Vector2 direction,
			com.badlogic.gdx.math.Vector2 localA, com.badlogic.gdx.math.Vector2 localB, int sideA, int sideB) {
		this(world, a, b, tmpVec.set(direction.x * b.size.a / 2.0f, direction.y * b.size.b / 2.0f), sideA, sideB);
	}

	private BridgeSegment(World world, BridgeLink a, BridgeLink b, com.badlogic.gdx.math.Vector2 local, int sideA, int sideB) {
		this.linkA = a;
		this.linkB = b;
		this.sideA = sideA;
		this.sideB = sideB;

		if (sideA < 0 || sideB < 0 || attached(a, sideA) || attached(b, sideB)) {
			failed = true;
			return;
		}

		if (jointDef == null) {
			jointDef = new RevoluteJointDef();
			jointDef.n = false;
		}
		jointDef.a(a.body, b.body, b.body.b(local));
		joint = (RevoluteJoint) world.a(jointDef);

		join(a, sideA, this);
		join(b, sideB, this);
	}

	private static boolean attached(BridgeLink link, int side) {
		return side == 0 ? link.leftAttached : link.rightAttached;
	}

	private static void join(BridgeLink link, int side, BridgeSegment segment) {
		if (side == 0) {
			link.leftLink = segment;
			link.leftAttached = segment != null;
		} else {
			link.rightLink = segment;
			link.rightAttached = segment != null;
		}
	}

	/**
	 * Destroys the joint and frees both sides. Safe to call on a failed segment, and again.
	 */
	public final void removeFromWorld(World world) {
		if (joint != null) {
			world.a(joint);
			joint = null;

			join(linkA, sideA, null);
			join(linkB, sideB, null);
		}
		Factory.pool.remove(this);
	}
}
