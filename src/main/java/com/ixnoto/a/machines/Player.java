package com.ixnoto.a.machines;

import com.badlogic.gdx.physics.box2d.World;

/**
 * A power cable whose two ends are Hands. An end may hold a switch, a hinge (the cable's
 * attachment), a plank bridge node (its connectable) or any other body. While a switch at one end
 * is on, the hinge or the bridge at the other end is driven with the switch's voltage and amplitude
 * times its scale; while it is off, or missing, with nothing.
 */
public final class Player extends PhysicalEntity {
	public Player(World world) {
		super(world, 2.0f);
		bodyIndex = 2;
	}

	@Override
	protected PhysicsActor2 createEnd(World world) {
		Hand.initShared();
		return new Hand(world, this);
	}

	/** What either end holds of the given kind, bodyA's first, or null. */
	private PhysicsActor2 holding(Class kind) {
		if (kind.isInstance(((Hand) bodyA).target))
			return ((Hand) bodyA).target;
		if (kind.isInstance(((Hand) bodyB).target))
			return ((Hand) bodyB).target;
		return null;
	}

	public final Switch getSwitch() {
		return (Switch) holding(Switch.class);
	}

	public final Controller getAttachment() {
		return (Controller) holding(Controller.class);
	}

	public final PlankBridge getConnectable() {
		return (PlankBridge) holding(PlankBridge.class);
	}

	/** Lets go of obj with whichever end holds it. */
	public final void releaseObject(PhysicsActor2 obj) {
		if (((Hand) bodyA).target == obj)
			((Hand) bodyA).release();
		if (((Hand) bodyB).target == obj)
			((Hand) bodyB).release();
	}

	public final void onHandGrab() {
		updateState();
	}

	public final void onHandRelease() {
		updateState();
	}

	/** A cable torn from one of its holds lets go of the other as well. */
	public final void onHandBreak() {
		((Hand) bodyA).release();
		((Hand) bodyB).release();
	}

	public final void updateState() {
		final Switch swtch = getSwitch();
		if (swtch != null && swtch.on) {
			powerOn();
		} else {
			powerOff();
		}
	}

	/** Drives the far end from the held switch, which must exist. */
	public final void powerOn() {
		final Switch swtch = getSwitch();
		drive(swtch.voltage * swtch.scale, swtch.amplitude * swtch.scale);
	}

	public final void powerOff() {
		drive(0, 0);
	}

	/** A bridge works out its own motor values from every cable on its nodes. */
	private void drive(float speed, float torque) {
		final Controller hinge = getAttachment();
		if (hinge != null) {
			hinge.setMotor(speed, torque);
			hinge.updateMotor();
		}

		final PlankBridge bridge = getConnectable();
		if (bridge != null)
			bridge.updateNodes();
	}
}
