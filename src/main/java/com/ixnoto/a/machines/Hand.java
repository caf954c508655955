/*
 * Models a player's hand as a dynamic body that latches onto other actors with a distance joint.
 * tryGrab, tryGrabBody and holdAgain only store a pending actor. The next updateGrab commits it:
 * it marks the target held by the owner, records the target's layer as an id and builds the joint
 * in recreateJoint. Later updateGrab calls check the joint's reaction, and an excessive one breaks
 * the grab. release undoes this bookkeeping and notifies the owner. initShared must run before any
 * Hand is constructed.
 */
package com.ixnoto.a.machines;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.DistanceJoint;
import com.badlogic.gdx.physics.box2d.joints.DistanceJointDef;
import com.ixnoto.apparatus.GameState;
import com.ixnoto.apparatus.SpawnPoint;
import com.ixnoto.render.Meshes;
import com.ixnoto.render.Renderer;

/**
 * This class represents the physical controller thing which a player manipulates.
 */
public final class Hand extends PhysicsActor2 implements Grabber {
	/**
	 * The shared definitions below stay null until initShared runs, so a Hand built before it
	 * fails on circleFixtureDef.
	 */
	private static boolean initialized = false;

	private static FixtureDef circleFixtureDef;
	private static DistanceJointDef jointDef;

	private final World world;
	public final Player owner;
	private DistanceJoint joint;
	private Fixture fixture = null;

	private PhysicsActor2 pending = null;
	private PlankBridge grabTarget = null;
	PhysicsActor2 target = null;
	private boolean grabbing = false;

	private Vector2 handPosition = new Vector2();

	/**
	 * grabTargetId is the held target's layer while grabbing. savedTargetId copies it, and in
	 * GameState.mode 3 it survives release so heldId can still report it.
	 */
	private int grabTargetId = -1;
	public int savedTargetId = -1;

	private GrabTracker grabJoint = null;

	public Hand(World world, Player machine) {
		this.world = world;
		this.owner = machine;

		this.body = world.a(BodyDefs.standardDef);
		// This writes into the shared definition, so the flag also holds for every other Hand and
		// for the fixture onRelease rebuilds.
		circleFixtureDef.e = true;
		this.fixture = this.body.a(circleFixtureDef);
		this.body.a(this);

		this.enabled2 = false;
		stationary = true;
		rotationLocked = true;

		bodyType = BodyType.DynamicBody;
		restBodyType = BodyType.DynamicBody;
		colorIndex = 1;
	}

	public static void initShared() {
		if (initialized == false) {
			circleFixtureDef = new FixtureDef();
			circleFixtureDef.d = 0.05f;
			circleFixtureDef.b = 0.0f;
			circleFixtureDef.c = 0.0f;
			circleFixtureDef.a = new CircleShape();
			circleFixtureDef.a.a(0.4f);

			jointDef = new DistanceJointDef();
			jointDef.n = false;
			jointDef.d = 30.0f;
			jointDef.e = 0.0f;

			initialized = true;
		}
	}

	/**
	 * Picks a local offset by target kind and maps it through target.body.b into handPosition.
	 * Style 1 switches use (-0.3, -0.3), other switches (-0.8, -0.6), bridges the tracked node's
	 * offset, and anything else (0, -0.5). It reads target, so one must be set.
	 */
	private void updateGrabPoint() {
		if (this.target instanceof Switch) {
			if (((Switch)this.target).style == 1) {
				this.handPosition.set(this.target.body.b(tmpVector4.set(-0.3f, -0.3f)));
			} else {
				this.handPosition.set(this.target.body.b(tmpVector4.set(-0.8f, -0.6f)));
			}
		} else {
			if (grabTarget != null) {
				this.handPosition.set(grabTarget.body.b(grabJoint.offset));
			} else {
				this.handPosition.set(target.body.b(tmpVector4.set(0.0f, -0.5f)));
			}
		}
	}

	/**
	 * The old joint is handed to world.a and the field cleared before a new one is built.
	 * super.setPosition is used because this class's own setPosition returns early while grabbing.
	 * Both joint anchors are the same handPosition point.
	 */
	private void recreateJoint() {
		if (this.joint != null) {
			world.a(this.joint);
			this.joint = null;
		}

		this.updateGrabPoint();
		super.setPosition(this.handPosition.x, this.handPosition.y);

		this.jointDef.a(this.body, this.target.body, this.handPosition, this.handPosition);
		this.joint = (DistanceJoint) world.a(this.jointDef);

		if (GameState.recordEvents) {
			GameState.events.add(new SpawnPoint(0, this.handPosition.x, this.handPosition.y));
		}

		this.owner.onHandGrab();
	}

	@Override
	public final void release() {
		if (grabbing) {
			this.grabTargetId = -1;

			if (GameState.mode != 3)
				this.savedTargetId = -1;
			this.target.held = false;
			// held is cleared first, so updateMotor and updateNodes run with the target already
			// unheld.
			if (this.target instanceof Hinge) {
				((Hinge)this.target).updateMotor();
			} else if (grabTarget != null) {
				grabJoint.release();
				grabTarget.updateNodes();
			}
			this.target.holder = null;

			if (this.joint != null) {
				world.a(this.joint);
				this.joint = null;
			}

			this.grabbing = false;
			this.target = null;
			grabTarget = null;

			owner.onHandRelease();
		}
	}

	@Override
	public final void setPosition(float x, float y) {
		// While grabbing, a bridge grab slides to the nearest node and rebuilds the joint when the
		// node changes; with no node to take, it stays on its own. Once body.a().c(x, y) exceeds 3,
		// the grab is dropped and the move goes ahead. Otherwise the call returns without moving
		// the body.
		if (grabbing) {
			if (grabTarget != null) {
				handPosition.set(grabTarget.body.b(grabJoint.offset));
				GrabTracker tmp = grabTarget.findNearestNode(tmpVector4.set(x, y), this);
				// Nodes are compared by identity. Finding the same node leaves the joint alone,
				// while a different one moves the grab and rebuilds the joint at that node's
				// offset.
				if (tmp != null && grabJoint != tmp) {
					grabJoint.release();
					grabJoint = tmp;
					grabJoint.grab(this);
					recreateJoint();
				}
			}
			// Example: when body.a() is (0, 0), a move to (4, 0) is 4 away, so the grab is
			// released and the move falls through. A move to (2, 0) is ignored.
			if (this.body.a().dst(x, y) > 3) {
				this.release();
			} else {
				return;
			}
		}

		super.setPosition(x, y);
	}

	@Override
	public final void removeFromWorld(World world) {
		// Does not call the base version. It clears the joint, node and target flags itself
		// without any owner callback, then passes its body to the given world.
		if (this.grabbing) {
			if (this.joint != null) {
				world.a(this.joint);
			}
			if (this.grabTarget != null) {
				grabJoint.release();
			}
			if (this.target != null) {
				this.target.held = false;
				this.target.holder = null;
			}
		}

		world.a(this.body);
	}

	public final void tryGrab(PlankBridge bridge) {
		// Bridge requests skip the held check that tryGrabBody makes, because updateGrab lets an
		// already held bridge be grabbed again. They are refused in mode 3 or while the owner has
		// an attachment.
		if (this.grabbing == false && GameState.mode != 3 && owner.getAttachment() == null) {
			this.pending = bridge;
		}
	}

	public final void tryGrabBody(PhysicsActor2 obj) {
		if (obj.held == false && this.grabbing == false) {
			this.pending = obj;
		}
	}

	@Override
	public final int getLayer() {
		return layer;
	}

	public final void updateGrab() {
		if (this.pending != null) {
			// held is checked again because the target may have become held since the request;
			// bridges pass regardless.
			if (!this.pending.held || this.pending instanceof PlankBridge) {
				if (this.pending instanceof Switch) {
					if (((Switch)this.pending).style == 1) {
						this.handPosition.set(this.pending.body.b(tmpVector4.set(-0.3f, -0.3f)));
					} else {
						this.handPosition.set(this.pending.body.b(tmpVector4.set(-0.8f, -0.6f)));
					}
				} else if (this.pending instanceof PlankBridge){
					this.handPosition.set(this.pending.body.b(tmpVector4.set(0.0f, -0.5f)));
					GrabTracker tmp = ((PlankBridge)this.pending).findNearestNode(this.getPosition(), this);
					if (tmp == null) {
						this.pending = null;
						return;
					}
					tmp.grab(this);
					this.grabJoint = tmp;
					this.grabTarget = (PlankBridge) this.pending;
					this.grabbing = true;
				}

				this.target = this.pending;
				this.pending = null;

				this.target.held = true;
				this.target.holder = this.owner;
				this.grabbing = true;

				this.grabTargetId = this.target.layer;
				this.savedTargetId = this.grabTargetId;

				this.recreateJoint();
			} else {
				// Object is already held, cancel pending grab.
				this.pending = null;
			}
		} else if (grabbing == true) {
			this.updateGrabPoint();

			// check if we should break the joint
			Vector2 reaction = joint.a(50.0f);
			// len2 is the squared magnitude, so the limits are about 3162 normally and 250 in mode
			// 3. For example, a reaction of (200, 200) gives 80000, which breaks only in mode 3.
			float force = reaction.len2();
			boolean doBreak = force > 10000000.0f;
			if (GameState.mode == 3)
				doBreak = force > 62500.0f;
			if (doBreak) {
				if (GameState.mode != 3) {
					if (GameState.recordEvents) {
						GameState.events.add(new SpawnPoint(1, this.handPosition.x, this.handPosition.y));
					}
				}

				// The joint is dropped here so release skips it. The owner then gets onHandRelease
				// from release before onHandBreak.
				if (this.joint != null) {
					world.a(this.joint);
					this.joint = null;
				}

				this.release();
				this.owner.onHandBreak();
			}
		}
	}

	@Override
	public final void onMoved(float x, float y) {
		this.setPosition(x, y);
	}

	@Override
	public final void render() {
		float angle = 0;
		this.drawHand(angle);
	}

	public final void drawHand(float angle) {
		Vector2 pos = this.pose.position;

		float arm_z = 1.6f;

		// A grabbing hand ignores the angle argument and turns with the target, converting its
		// radian angle to degrees. Each bare c() call is matched by a later b().
		if (this.grabbing) {
			float finger_z = 1.2f;
			float finger_y = 0.5f;

			angle = target.pose.angle*57.295776f;

			Renderer.glContext.a(0, 0, 0, 1);
			Renderer.glContext.c();
			Renderer.glContext.c(pos.x, pos.y, finger_z);
			Renderer.glContext.a(angle, 0, 1);
			Renderer.glContext.c();

			Renderer.glContext.b(0.25f, 0.25f, finger_y);

			Meshes.drawBox();
			Renderer.glContext.b();
			Renderer.glContext.b();
		} else {
			float arm_x = 0.25f, arm_y = 0.5f;

			float finger_x = 0.05f, finger_y = 0.4f, finger_z = 0.1f;

			float palm_z = 0.15f;

			Renderer.glContext.a(0, 0, 0, 1);
			Renderer.glContext.c();
			Renderer.glContext.c(pos.x, pos.y, arm_z);
			Renderer.glContext.a(angle, 0, 1);
			Renderer.glContext.c();
			Renderer.glContext.b(arm_x, arm_y, palm_z);

			Meshes.drawBox();
			Renderer.glContext.b();

			Renderer.glContext.a(0.9f, 0.9f, 0.9f, 1);

			Renderer.glContext.c();
			Renderer.glContext.c(finger_x, -finger_y, 0);
			Renderer.glContext.b(finger_x, finger_y, finger_z);

			Meshes.drawBox();
			Renderer.glContext.b();

			Renderer.glContext.c();
			Renderer.glContext.c(-finger_x, -finger_y, 0);
			Renderer.glContext.b(finger_x, finger_y, finger_z);

			Meshes.drawBox();
			Renderer.glContext.b();
			Renderer.glContext.b();
		}
	}

	@Override
	public final void onRelease() {
		// The old fixture goes to body.a, and the field takes the one built from the shared circle
		// definition.
		this.body.a(this.fixture);
		this.fixture = this.body.a(circleFixtureDef);
	}

	@Override
	public final void destroy() {
	}

	@Override
	public final void initBody() {
		savedTargetId = grabTargetId;
		super.initBody();
	}

	@Override
	public final Vector2 getPosition() {
		// Returns the handPosition field itself while grabbing, so callers must not modify it.
		return grabbing ? handPosition : this.body.a();
	}

	@Override
	public final void update() {
		this.updateGrabPoint();
		this.body.a(this.handPosition, this.body.b());
	}

	@Override
	public final BodyRef getEntity() {
		return owner;
	}

	@Override
	public final int heldId() {
		return savedTargetId;
	}

	/** A plank bridge is asked for by a node, anything else as a body. */
	@Override
	public final void holdAgain(int id, java.util.List<PhysicsActor2> items) {
		// savedTargetId is set even when no item matches. With several matches the last accepted
		// one becomes pending, and none is accepted while already grabbing.
		savedTargetId = id;
		for (PhysicsActor2 o : items) {
			if (o.layer != id) {
				continue;
			}
			if (o instanceof PlankBridge) {
				tryGrab((PlankBridge) o);
			} else {
				tryGrabBody(o);
			}
		}
	}

	private static Vector2 tmpVector4 = new Vector2();
}
