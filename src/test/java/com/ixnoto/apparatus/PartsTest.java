/*
 * Checks PlayerHand's motion and camera aim, and checks that the record types copy their values
 * when they are built. The first test moves the hand freely, then attached to a plank, then after
 * detaching, checking the camera direction after each update and that save and restore bring back
 * the saved position. The second test checks the event log left by one grab, and that BodySnapshot
 * and ProbeData keep the values they had at construction.
 */
package com.ixnoto.apparatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.World;
import com.ixnoto.a.machines.Hand;
import com.ixnoto.a.machines.Physics;
import com.ixnoto.a.machines.Plank;
import com.ixnoto.a.machines.Player;
import com.ixnoto.render.Renderer;

import org.junit.Test;

public class PartsTest {
	/** Where the camera should look: from its position to the point offset from the hand. */
	static void assertLooksAtHand(PlayerHand hand) {
		// The expected direction is built from the hand position, the fixed offset (-0.7, 0.9, -4)
		// and the camera position, then compared per component within 1e-5.
		Vector3 want = new Vector3(hand.position).b(-0.7f, 0.9f, -4).c(hand.camera.position).d();
		assertEquals(want.a, hand.camera.direction.a, 1e-5f);
		assertEquals(want.b, hand.camera.direction.b, 1e-5f);
		assertEquals(want.c, hand.camera.direction.c, 1e-5f);
	}

	@Test
	public void theCameraFollowsTheHandAsItMovesAttachedOrFree() {
		Renderer.initialize(800, 480);
		Renderer.elapsedTime = 1 / 60f;
		PlayerHand hand = new PlayerHand(Renderer.worldCamera);
		// There are two setVelocity(5, 0) calls before one update, and the expected x of 10 ×
		// 0.925 × 0.08 = 0.74 counts them as adding up to 10.
		hand.setVelocity(5, 0);
		hand.setVelocity(5, 0);
		hand.update();
		assertEquals(10 * 0.925f * 0.08f, hand.position.a, 1e-4f);
		assertLooksAtHand(hand);
		// The saved x of 0.74 must come back on restore even after the attachment has moved the
		// hand.
		hand.save();

		World w = new World(new Vector2(0, 0), true);
		Plank plank = new Plank(w);
		// A plank at x 40 lies far to the right, so a single update after attach is expected to
		// carry the hand past x 1.
		plank.setPosition(40, 0);
		hand.attach(plank);
		hand.update();
		assertTrue(hand.position.a > 1);
		assertLooksAtHand(hand);

		hand.detach();
		float x = hand.position.a;
		hand.update();
		// After detach, one update leaves x exactly where it was, with zero tolerance.
		assertEquals(x, hand.position.a, 0);
		hand.restore();
		assertEquals(10 * 0.925f * 0.08f, hand.position.a, 1e-4f);
	}

	@Test
	public void theRecordsKeepWhatTheyWereGiven() {
		Renderer.initialize(800, 480);
		GameState level = new GameState();
		// recordEvents and events are static and shared, so the list is cleared first and
		// recording is switched off before the checks, keeping other tests' events out.
		GameState.recordEvents = true;
		GameState.events.clear();
		Plank plank = new Plank(level.world);
		Player cable = new Player(level.world);
		level.objects.add(plank);
		level.objects.add(cable);
		((Hand) cable.bodyA).tryGrabBody(plank);
		level.show();
		level.update();
		level.clear();
		GameState.recordEvents = false;
		assertEquals(1, GameState.events.size());
		assertEquals(0, GameState.events.get(0).kind);
		assertEquals(1, GameState.events.get(0).weight, 0);

		Player free = new Player(level.world);
		free.setPosition(0, 2);
		free.updatePose();
		// The pose is updated twice, yet the snapshot is expected to hold y 2 from the first pose
		// and a secondPosition x of 1, not the current (5, 5).
		free.setPosition(5, 5);
		free.updatePose();
		BodySnapshot snap = new BodySnapshot(free);
		assertEquals(2, snap.position.y, 1e-4f);
		assertEquals(1, snap.secondPosition.x, 1e-4f);

		Physics phys = new Physics();
		phys.friction = 0.5f;
		phys.getPosition().set(4, 5);
		ProbeData probe = new ProbeData(phys);
		// Changing phys after the probe is built must not reach the probe: friction stays 0.5 and
		// centre y stays 5.
		phys.friction = 0;
		phys.getPosition().set(0, 0);
		assertEquals(0.5f, probe.friction, 0);
		assertEquals(5, probe.centre.y, 0);
	}
}
