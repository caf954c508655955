/*
 * Tests the rules the machine jobs rest on: when a hold breaks and what is recorded, how ends
 * follow what they hold, how a plank bridge shares power and which cables it takes, how bridge
 * links join and undo, and wood length. Each test uses the MachineFixture world and helpers and
 * steps the world where motion matters.
 */
package com.ixnoto.a.machines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.ixnoto.apparatus.GameState;

import org.junit.Test;

/** The rules and error paths the machine jobs rest on, each seen to fail when broken. */
public class MachineRulesTest extends MachineFixture {
	// --- hands: the strain limit, breaks and their records

	@Test
	public void aHandHoldsAStrainThatOnlyARunsLowerLimitBreaksAndThenTheCableLetsGo() {
		final Wood log = new Wood(world, 4);
		final Plank plank = new Plank(world);
		final Player player = new Player(world);
		grab(hand(player, true), log);
		grab(hand(player, false), plank);

		log.body.a(new Vector2(10, 0), 0);
		step(1);
		hand(player, true).updateGrab();
		assertTrue(log.held);

		// With GameState.mode at 3, the mode a run sets, the second change breaks the hold that
		// the first left in place, and the plank in the other hand goes too, so the whole cable
		// lets go.
		GameState.mode = 3;
		log.body.a(new Vector2(20, 0), 0);
		step(1);
		hand(player, true).updateGrab();
		assertFalse(log.held);
		assertFalse(plank.held);
	}

	@Test
	public void aGrabHandRecordsABrokenHoldOnlyWhileRecording() {
		final Switch sw = new Switch(world);
		final Avatar av = new Avatar(world);
		final GrabHand g = end(av, true);
		g.attach(sw);
		g.tryGrab();
		sw.body.a(new Vector2(100, 0), 0);
		step(1);
		g.tryGrab();
		assertNull(av.getSwitch());
		assertEquals(0, GameState.events.size());

		// With recordEvents off a broken hold leaves no event; with it on, the same attach, grab
		// and break leave two.
		GameState.recordEvents = true;
		g.attach(sw);
		g.tryGrab();
		sw.body.a(new Vector2(200, 0), 0);
		step(1);
		g.tryGrab();
		assertNull(av.getSwitch());
		assertEquals(2, GameState.events.size());
	}

	@Test
	public void aReleasedThrusterNoLongerReleasesTheHandThatHeldIt() {
		final Thruster th = new Thruster(world);
		final Plank plank = new Plank(world);
		final GrabHand g = end(new Avatar(world), true);
		g.attach(th);
		g.tryGrab();
		g.release();
		// release clears both links on the thruster, so removing that thruster later must not
		// release the plank this end now holds.
		assertNull(th.attachment);
		assertFalse(th.controlled);

		g.attach(plank);
		g.tryGrab();
		th.removeFromWorld(world);
		assertTrue(plank.attached);
	}

	// --- ends follow what they hold

	@Test
	public void aMovedSwitchTakesTheHandsOnItToItsNewPose() {
		final Switch sw = new Switch(world);
		final Avatar av = new Avatar(world);
		end(av, true).attach(sw);
		end(av, true).tryGrab();
		final Player player = new Player(world);
		grab(hand(player, true), sw);

		sw.setPosition(10, 0);
		// Each end keeps its own offset from the moved switch: the avatar's end at (-0.2, -0.6)
		// and the player's hand at (-0.8, -0.6).
		assertEquals(9.8f, end(av, true).body.a().x, EPS);
		assertEquals(-0.6f, end(av, true).body.a().y, EPS);
		assertEquals(9.2f, hand(player, true).body.a().x, EPS);
		assertEquals(-0.6f, hand(player, true).body.a().y, EPS);
	}

	@Test
	public void aGrabHandOnAControlPanelSitsOnItsSocket() {
		final ControlsBody panel = new ControlsBody(world);
		panel.setPosition(3, 3);
		final GrabHand g = end(new Avatar(world), true);
		g.setPosition(3.6f, 2.8f);
		g.attach(panel);
		g.tryGrab();
		// The end stays where it was placed, 0.6 right of and 0.2 below the panel; moving the
		// panel 2 along x takes it from 3.6 to 5.6.
		assertEquals(3.6f, g.body.a().x, EPS);
		assertEquals(2.8f, g.body.a().y, EPS);

		panel.setPosition(5, 3);
		assertEquals(5.6f, g.body.a().x, EPS);
	}

	// --- cables on plank bridges

	@Test
	public void aBridgeSharesItsSwitchedPowerEquallyAmongTheHingesStillOnIt() {
		final PlankBridge bridge = new PlankBridge(world);
		final Switch sw = new Switch(world);
		sw.setPosition(0, 5);
		final Player source = new Player(world);
		hand(source, true).setPosition(-1, 0);
		hand(source, true).tryGrab(bridge);
		hand(source, true).updateGrab();
		grab(hand(source, false), sw);

		final Wood[] hosts = new Wood[2];
		final Player[] users = new Player[2];
		// Two users each link the bridge to a hinge on its own host, placed at x 10 and 30.
		for (int k = 0; k < 2; k++) {
			final Controller hinge = new Controller(world);
			hinge.setPosition(20 * k + 10, 10);
			hosts[k] = new Wood(world, 4);
			hosts[k].setPosition(20 * k + 10, 10);
			hinge.attachTo(hosts[k]);
			users[k] = new Player(world);
			hand(users[k], true).setPosition(k, 0);
			hand(users[k], true).tryGrab(bridge);
			hand(users[k], true).updateGrab();
			grab(hand(users[k], false), hinge);
		}
		assertSame(bridge, source.getConnectable());

		startRun();
		hosts[0].initBody();
		hosts[1].initBody();
		sw.initBody();
		step(60);
		// Split two ways, the power turns each host about 2 in 60 steps; once user 1 lets go, host
		// 0 takes it all and turns about 4 more in the next 60, twice its earlier rate.
		assertEquals(2, hosts[0].getAngle(), 0.2f);
		assertEquals(2, hosts[1].getAngle(), 0.2f);

		hand(users[1], true).release();
		step(60);
		assertEquals(2 + 4, hosts[0].getAngle(), 0.3f);
	}

	@Test
	public void aBridgeHeldByAControlCableRefusesAPowerCable() {
		final PlankBridge bridge = new PlankBridge(world);
		final GrabHand g = end(new Avatar(world), true);
		g.attach(bridge);
		g.tryGrab();

		final Hand hand = hand(new Player(world), true);
		// A Hand tries a bridge that a GrabHand already holds and is expected to end with no
		// target.
		hand.tryGrab(bridge);
		hand.updateGrab();
		assertNull(hand.target);
	}

	@Test
	public void aGrabHandMovedOnABridgeThatOffersItNoNodeKeepsItsOwn() {
		final PlankBridge bridge = new PlankBridge(world);
		final GrabHand[] ends = new GrabHand[2];
		for (int k = 0; k < 2; k++) {
			final Avatar av = new Avatar(world);
			ends[k] = end(av, true);
			ends[k].attach(bridge);
			ends[k].tryGrab();
			end(av, false).attach(new ControlsBody(world));
			end(av, false).tryGrab();
			assertNotNull(av.heldControls());
		}
		final float x = ends[1].getPosition().x;
		// End 1 moves half a unit along x, and its avatar is expected to still hold the bridge.
		ends[1].setPosition(x + 0.5f, ends[1].getPosition().y);
		assertSame(bridge, ends[1].avatar.heldBridge());
	}

	// --- bridge links

	@Test
	public void alignedLinksConnectAtAnyDistance() {
		final float angle = 0.5f;
		final BridgeLink a = new BridgeLink(world);
		final BridgeLink b = new BridgeLink(world);
		a.setRotation(angle);
		b.setRotation(angle);
		// b's bottom right corner on a's top left one: the other two corners stand 2 apart
		b.setPosition((float) (8 * Math.cos(angle) - Math.sin(angle)), (float) (8 * Math.sin(angle) + Math.cos(angle)));
		a.initBody();
		b.initBody();

		// Both links share the angle 0.5, and that is expected to let corner 1 of a and corner 4
		// of b connect.
		a.connectTo(b, corner(a, 1), corner(b, 4));
		a.tryConnect();
		assertTrue(a.leftAttached);
		assertTrue(b.rightAttached);
	}

	@Test
	public void aFailedSegmentPutsTheLinkBackAndARebuiltLinkDropsItsSegments() {
		final BridgeLink a = new BridgeLink(world);
		final BridgeLink b = new BridgeLink(world);
		final BridgeLink c = new BridgeLink(world);
		b.setPosition(8, 0);
		a.setPosition(0, 0.3f);
		a.initBody();
		b.initBody();
		c.initBody();
		c.connectTo(b, corner(c, 1), corner(b, 3));
		c.tryConnect();

		// a sits at y 0.3, off b's line, and b is already linked to c; a's attempt fails and puts
		// a back at y 0.3, with b's link to c kept.
		a.connectTo(b, corner(a, 1), corner(b, 3));
		a.tryConnect();
		assertFalse(a.leftAttached);
		assertEquals(0.3f, a.body.a().y, EPS);
		assertTrue(b.rightAttached);

		// Resizing c rebuilds it and drops its segment, clearing the flags on c and on b.
		c.setProperty("size", 4f);
		assertFalse(c.leftAttached);
		assertFalse(b.rightAttached);
		step(1);
	}

	// --- wood

	@Test
	public void woodIsAsLongAsItsSize() {
		final Wood wood = new Wood(world, 2);
		// Size 2 places the wood's end between the probes at x 1.9 and 2.5.
		assertTrue(wood.bodyFixture.a(new Vector2(1.9f, 0)));
		assertFalse(wood.bodyFixture.a(new Vector2(2.5f, 0)));
	}
}
