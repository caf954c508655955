package com.ixnoto.a.machines;

import com.badlogic.gdx.physics.box2d.World;

/**
 * A control cable whose two ends are GrabHands. Each accessor returns what either end holds of
 * that kind, bodyA's first, or null; a GrabHand takes no second object of a kind its cable holds.
 */
public final class Avatar extends PhysicalEntity {
	public Avatar(World world) {
		super(world, 2.0f);
		bodyIndex = 1;
	}

	@Override
	protected PhysicsActor2 createEnd(World world) {
		return new GrabHand(world, this);
	}

	private GrabHand handA() {
		return (GrabHand) bodyA;
	}

	private GrabHand handB() {
		return (GrabHand) bodyB;
	}

	public final Switch getSwitch() {
		return handA().switchTarget != null ? handA().switchTarget : handB().switchTarget;
	}

	public final Thruster getThruster() {
		return handA().thrusterTarget != null ? handA().thrusterTarget : handB().thrusterTarget;
	}

	public final PlankBridge heldBridge() {
		return handA().bridgeTarget != null ? handA().bridgeTarget : handB().bridgeTarget;
	}

	public final ControlsBody heldControls() {
		return handA().controlsTarget != null ? handA().controlsTarget : handB().controlsTarget;
	}

	public final Plank heldPlank() {
		return handA().plankTarget != null ? handA().plankTarget : handB().plankTarget;
	}
}
