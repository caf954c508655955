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

	private GrabHand a() {
		return (GrabHand) bodyA;
	}

	private GrabHand b() {
		return (GrabHand) bodyB;
	}

	public final Switch getSwitch() {
		return a().leverTarget != null ? a().leverTarget : b().leverTarget;
	}

	public final Thruster getThruster() {
		return a().switchTarget != null ? a().switchTarget : b().switchTarget;
	}

	public final PlankBridge heldBridge() {
		return a().pulleyTarget != null ? a().pulleyTarget : b().pulleyTarget;
	}

	public final ControlsBody heldControls() {
		return a().ropeTarget != null ? a().ropeTarget : b().ropeTarget;
	}

	public final Plank heldPlank() {
		return a().wheelTarget != null ? a().wheelTarget : b().wheelTarget;
	}
}
