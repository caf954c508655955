/*
 * Runs one test per machine job against the world from MachineFixture, building machines directly
 * and asserting on their bodies, flags, saved bytes and positions. A typical test joins machines
 * through the fixture helpers hand, end and grab, or through attach followed by tryGrab. It then
 * calls startRun and initBody on the moving parts and steps the world. GameState statics such as
 * running, editorActive and recordEvents are set inside tests, and push lets the thruster tests
 * measure one fired step.
 */
package com.ixnoto.a.machines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.ixnoto.apparatus.GameState;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;
import java.util.jar.JarOutputStream;

import org.junit.Test;

/** One test per machine job, J11 to J23, in a World without gravity. */
public class MachineJobsTest extends MachineFixture {
	/** How far a thruster moves up in one step from rest after it fires. */
	float push(Thruster th) {
		th.body.a(new Vector2(0, 0));
		// The result is the y read after firing and one step, less the y read before firing;
		// callers treat more than 0.01 as a push and 0 within 1e-3 as none.
		final float y = th.body.a().y;
		th.updatePose();
		th.fire();
		step(1);
		return th.body.a().y - y;
	}

	@Test
	public void j11EachMachineBuildsInAWorldWithItsBodyAndFixtures() {
		Platform.initShared();
		// Each row pairs a machine with the size expected from its body.h(), from 1 for Wood up to
		// 4 for Platform; the class name is the failure message, so a wrong count names the
		// machine.
		final Object[][] cases = {
			{new Wood(world, 4), 1}, {new Plank(world), 2}, {new PlankBridge(world), 3},
			{new BridgeLink(world), 1}, {new ControlsBody(world), 3}, {new Switch(world), 2},
			{new Thruster(world), 3}, {new Controller(world), 1}, {new PhysicsActor(world), 1},
			{new Mine(world), 1}, {new HingePlank(world), 1}, {new ShapeBody(world), 1},
			{new CircleBody(world), 1}, {new Platform(world), 4},
		};
		for (Object[] c : cases) {
			final PhysicsActor2 m = (PhysicsActor2) c[0];
			assertSame(m, m.body.j());
			assertEquals(m.getClass().getSimpleName(), c[1], m.body.h().size());
		}

		final Player player = new Player(world);
		final Avatar avatar = new Avatar(world);
		// After setPosition(3, 4) the two ends read x 2 and 4, one unit either side of the
		// player's x of 3, while getPosition gives back 3 and 4.
		player.setPosition(3, 4);
		assertSame(player, ((Hand) player.bodyA).owner);
		assertSame(avatar, end(avatar, false).avatar);
		assertSame(player.bodyA, player.bodyA.body.j());
		assertEquals(1, avatar.bodyB.body.h().size());
		assertEquals(2, player.bodyA.body.a().x, EPS);
		assertEquals(4, player.bodyB.body.a().x, EPS);
		assertEquals(3, player.getPosition().x, EPS);
		assertEquals(4, player.getPosition().y, EPS);
	}

	@Test
	public void j12SetPropertyChangesTheLiveValueAndSaveWritesTheRecord() throws Exception {
		final Wood wood = new Wood(world, 4);
		wood.setPosition(1, 2);
		// Size 6 around x 1 puts an edge at x 4, which the probes at 3.9 and 4.1 straddle, so the
		// new size takes effect on the fixture at once.
		wood.setProperty("size", 6f);
		assertTrue(wood.bodyFixture.a(new Vector2(3.9f, 2)));
		assertFalse(wood.bodyFixture.a(new Vector2(4.1f, 2)));

		final Switch sw = new Switch(world);
		sw.setProperty("s", 1);
		assertEquals(1, sw.body.h().size());

		wood.typeId = 1;
		wood.layer = 7;
		wood.colorIndex = 1;
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		final JarOutputStream jar = new JarOutputStream(bytes);
		jar.putNextEntry(new JarEntry("level"));
		wood.save(jar);
		jar.close();

		final JarInputStream in = new JarInputStream(new ByteArrayInputStream(bytes.toByteArray()));
		in.getNextJarEntry();
		final DataInputStream data = new DataInputStream(in);
		// The record is read back in the order save writes it: a byte, two shorts with layer 7
		// second, a byte, the x 1 and y 2 set above, a 0, and a float compared with no tolerance.
		assertEquals(1, data.read());
		assertEquals(0, data.readShort());
		assertEquals(7, data.readShort());
		assertEquals(1, data.read());
		assertEquals(1, data.readFloat(), EPS);
		assertEquals(2, data.readFloat(), EPS);
		assertEquals(0, data.readFloat(), EPS);
		assertEquals(1.231321E06f, data.readFloat(), 0);
		// Property data follows: a byte, the int 4, four unchecked bytes, a byte 3 and the float 6
		// that setProperty gave size.
		assertEquals(1, data.read());
		assertEquals(4, data.readInt());
		data.skipBytes(4);
		assertEquals(3, data.read());
		assertEquals(6, data.readFloat(), 0);
		// A -1 shows the entry ends here, so save wrote nothing after the last property.
		assertEquals(-1, data.read());
	}

	@Test
	public void j13ARunStartsAndStopsTheBodiesAsTheirCommentsState() {
		final Switch sw = new Switch(world);
		sw.setPosition(1, 1);
		final CircleBody ball = new CircleBody(world);
		assertEquals(BodyType.StaticBody, ball.body.f());

		startRun();
		sw.initBody();
		ball.initBody();
		assertEquals(BodyType.DynamicBody, sw.body.f());
		assertEquals(BodyType.DynamicBody, ball.body.f());

		sw.body.a(new Vector2(5, 5), 1);
		GameState.running = false;
		// With running cleared, resetBody is expected to undo the run: a static body, the x 1 set
		// before the run and an angle of 0.
		sw.resetBody();
		ball.resetBody();
		assertEquals(BodyType.StaticBody, sw.body.f());
		assertEquals(BodyType.StaticBody, ball.body.f());
		assertEquals(1, sw.body.a().x, EPS);
		assertEquals(0, sw.getAngle(), EPS);

		final Plank plank = new Plank(world);
		plank.setPosition(2, 0);
		// saveState keeps the pose at x 2, and restoreState brings it back after a change, leaving
		// the plank dynamic.
		plank.saveState();
		plank.body.a(new Vector2(9, 9), 0.5f);
		plank.restoreState();
		assertEquals(2, plank.body.a().x, EPS);
		assertEquals(0, plank.getAngle(), EPS);
		assertEquals(BodyType.DynamicBody, plank.body.f());
		plank.setRotation(0.5f);
		// After setRotation(0.5f), one plank step of 1/60 is expected to leave the angle at PI/8,
		// not at 0.5.
		plank.step(1 / 60f);
		assertEquals(Math.PI / 8, plank.getAngle(), EPS);

		final HingePlank hinged = new HingePlank(world);
		// running is still false here, so editorActive alone is expected to make initBody give a
		// dynamic body.
		GameState.editorActive = true;
		hinged.initBody();
		assertEquals(BodyType.DynamicBody, hinged.body.f());
		hinged.resetBody();
		assertEquals(BodyType.StaticBody, hinged.body.f());
	}

	@Test
	public void j14AThrusterFiresAlongItsYWhileRunningAndStopsAtThrottleZero() {
		final Thruster th = new Thruster(world);
		th.setRotation((float) (Math.PI / 2));
		startRun();
		th.initBody();
		th.updatePose();
		th.fire();
		step(1);
		// Rotated by PI/2, its x is expected to fall below -0.01 with y unchanged, so the push
		// follows the thruster's turned y axis.
		assertTrue(th.body.a().x < -0.01f);
		assertEquals(0, th.body.a().y, EPS);

		th.setRotation(0);
		assertTrue(push(th) > 0.01f);
		th.setThrottle(0);
		assertEquals(0, push(th), 1e-3f);
	}

	@Test
	public void j15ExplodePushesNearbyDynamicBodiesOnceButNotHands() {
		final ShapeBody bomb = new ShapeBody(world);
		final PhysicsActor ball = new PhysicsActor(world);
		ball.setPosition(2.5f, 0);
		final Player cable = new Player(world);
		cable.setPosition(1, 2);
		startRun();
		bomb.initBody();

		// The ball 2.5 away is pushed outward, while the Player's first end keeps the x 0 and y 2
		// it got from setPosition(1, 2), so hands are not pushed.
		bomb.explode(world);
		step(1);
		final float x1 = ball.body.a().x;
		assertTrue(x1 > 2.5f);
		assertEquals(0, cable.bodyA.body.a().x, EPS);
		assertEquals(2, cable.bodyA.body.a().y, EPS);
		assertTrue(bomb.exploded);
		assertEquals(BodyType.StaticBody, bomb.body.f());

		// A second explode adds nothing: the ball's change over the step after it equals its
		// change over the next step, its speed untouched in this world.
		bomb.explode(world);
		step(1);
		final float x2 = ball.body.a().x;
		step(1);
		assertEquals(x2 - x1, ball.body.a().x - x2, EPS);

		bomb.resetBody();
		assertFalse(bomb.exploded);
	}

	@Test
	public void j16AHingeJoinsItsHostAndItsMotorRunsWhenItsPlayersSwitchIsOn() {
		final Controller hinge = new Controller(world);
		final Wood host = new Wood(world, 4);
		host.layer = 7;
		hinge.setProperty("oid", 7);
		hinge.setProperty("attached", true);
		final ArrayList items = new ArrayList();
		items.add(new Plank(world));
		items.add(host);
		// attachNearby is expected to pick the host, whose layer 7 matches the hinge's oid, over
		// the plank ahead of it in the list.
		hinge.attachNearby(items);
		assertSame(host, hinge.attachedTo);
		assertTrue(host.keepStatic);

		final Switch sw = new Switch(world);
		sw.setPosition(0, 5);
		final Player player = new Player(world);
		grab(hand(player, true), sw);
		grab(hand(player, false), hinge);
		assertSame(hinge, player.getAttachment());

		startRun();
		host.initBody();
		sw.initBody();
		step(30);
		assertTrue(host.getAngle() > 1);

		hinge.detach();
		assertNull(hinge.attachedTo);
		// no longer pinned to the hinge, the host moves off
		host.body.a(new Vector2(6, 0));
		step(1);
		assertTrue(host.body.a().x > 0.05f);
	}

	@Test
	public void j17ASwitchTogglesScalesTakesTwoGrabHandsAndChangesStyle() {
		final Switch sw = new Switch(world);
		sw.toggle();
		assertFalse(sw.on);
		sw.toggle();
		assertFalse(sw.on);

		sw.setScale(0.25f);
		assertEquals(0.25f, sw.scale, 0);

		final Avatar av = new Avatar(world);
		// Both ends of one avatar fill the switch's two slots, so findFreeSlot gives -1; releasing
		// slot 0 frees it and is expected to put scale back to 1 from 0.25.
		sw.attachSlot(sw.findFreeSlot(), end(av, true));
		sw.attachSlot(sw.findFreeSlot(), end(av, false));
		assertEquals(-1, sw.findFreeSlot());
		sw.releaseSlot(0);
		assertEquals(0, sw.findFreeSlot());
		assertEquals(1, sw.scale, 0);

		sw.setMode(1);
		assertEquals(1, sw.style);
		assertEquals(1, sw.body.h().size());
	}

	@Test
	public void j18HandsGrabThroughAJointAndGrabHandsTakeTheirTargets() {
		final Wood log = new Wood(world, 4);
		final Player player = new Player(world);
		GameState.recordEvents = true;
		grab(hand(player, true), log);
		assertTrue(log.held);
		assertSame(player, log.holder);
		assertEquals(1, GameState.events.size());

		final Avatar av = new Avatar(world);
		final Thruster th = new Thruster(world);
		final PlankBridge bridge = new PlankBridge(world);
		// attach names the target and tryGrab makes the hold; the thruster then names this end as
		// its attachment and counts as controlled.
		end(av, true).attach(th);
		end(av, true).tryGrab();
		end(av, false).attach(bridge);
		end(av, false).tryGrab();
		assertSame(th, av.getThruster());
		assertSame(end(av, true), th.attachment);
		assertTrue(th.controlled);
		assertSame(bridge, av.heldBridge());
	}

	@Test
	public void j19AControlPanelDrivesTheSwitchAtTheOtherEndOfTheCableInItsSocket() {
		final ControlsBody panel = new ControlsBody(world);
		final Switch sw = new Switch(world);
		sw.setPosition(0, 5);
		final Avatar av = new Avatar(world);
		// The end's place at (-0.6, -0.2) decides which panel socket it takes, and the checks
		// below show it is the one control 0 drives.
		end(av, true).setPosition(-0.6f, -0.2f);
		end(av, true).attach(panel);
		end(av, true).tryGrab();
		end(av, false).attach(sw);
		end(av, false).tryGrab();

		// Control 0 at value 0 sets the switch's scale to 0.5, a change on control 1 leaves it
		// there, and initBody then resets it to 0.
		panel.onValueChanged(0, 0f);
		assertEquals(0.5f, sw.scale, EPS);
		panel.onValueChanged(1, 1f);
		assertEquals(0.5f, sw.scale, EPS);

		panel.initBody();
		assertEquals(0, sw.scale, EPS);
	}

	@Test
	public void j20PressingAPlankFiresItsCablesThrusterOncePerRun() {
		final Plank plank = new Plank(world);
		final Thruster th = new Thruster(world);
		th.setPosition(0, 5);
		final Avatar av = new Avatar(world);
		end(av, true).attach(plank);
		end(av, true).tryGrab();
		end(av, false).attach(th);
		end(av, false).tryGrab();
		startRun();
		th.initBody();
		plank.initBody();
		assertEquals(0, push(th), 1e-3f);

		plank.press();
		assertTrue(push(th) > 0.01f);
		th.setThrottle(0);
		// With the throttle at 0, a second press in the same run gives no push, yet after
		// plank.initBody starts its run again a press fires the thruster.
		plank.press();
		assertEquals(0, push(th), 1e-3f);

		plank.initBody();
		plank.press();
		assertTrue(push(th) > 0.01f);
	}

	@Test
	public void j21BridgeTensionFeedsTheSwitchesAndThrustersOnItsNodes() {
		final PlankBridge bridge = new PlankBridge(world);
		final Switch sw = new Switch(world);
		sw.setPosition(0, 5);
		final Thruster th = new Thruster(world);
		th.setPosition(5, 5);
		final Avatar toSwitch = new Avatar(world);
		final Avatar toThruster = new Avatar(world);
		end(toSwitch, true).setPosition(-1, 0);
		end(toSwitch, true).attach(bridge);
		end(toSwitch, true).tryGrab();
		end(toSwitch, false).attach(sw);
		end(toSwitch, false).tryGrab();
		end(toThruster, true).setPosition(1, 0);
		end(toThruster, true).attach(bridge);
		end(toThruster, true).tryGrab();
		end(toThruster, false).attach(th);
		end(toThruster, false).tryGrab();
		assertSame(bridge, toThruster.heldBridge());

		startRun();
		th.initBody();
		// Tension 0.3 reaches the switch unchanged as its scale and gives the thruster a push
		// above 0.003, a lower bar than the 0.01 of a full firing.
		bridge.tension = 0.3f;
		bridge.updateNodes();
		assertEquals(0.3f, sw.scale, EPS);
		assertTrue(push(th) > 0.003f);
	}

	@Test
	public void j22BridgeLinksConnectThroughASegmentThatTheLevelKeeps() {
		final BridgeLink a = new BridgeLink(world);
		final BridgeLink b = new BridgeLink(world);
		b.setPosition(8, 0);
		a.initBody();
		b.initBody();

		// Corner 1 of a is joined to corner 3 of b at x 8; tryConnect marks a's left side and b's
		// right side attached.
		a.connectTo(b, corner(a, 1), corner(b, 3));
		a.tryConnect();
		assertTrue(a.leftAttached);
		assertTrue(b.rightAttached);

		a.refreshLinks();
		assertFalse(a.leftAttached);
		assertFalse(b.rightAttached);
	}

	@Test
	public void j23WoodHasEndSensorsDuringARunAndProbesItsNeighbours() {
		final Wood wood = new Wood(world, 4);
		// The end sensor exists only in a run: null before startRun and initBody, null again after
		// resetBody.
		assertNull(wood.leftSensor);
		startRun();
		wood.initBody();
		assertNotNull(wood.leftSensor);

		final Wood next = new Wood(world, 4);
		next.setPosition(8, 0);
		// Both probes report x 4.5, for a wood at x 8 and a ball at x 5; the main fixture finds no
		// joint, and a ball moved to x 9 is out of reach.
		assertEquals(4.5f, wood.probeJoint(wood.leftSensor, next).x, EPS);
		assertNull(wood.probeJoint(wood.bodyFixture, next));

		final PhysicsActor ball = new PhysicsActor(world);
		ball.setPosition(5, 0);
		assertEquals(4.5f, wood.probeNeighbor(wood.leftSensor, ball).x, EPS);
		ball.setPosition(9, 0);
		assertNull(wood.probeNeighbor(wood.leftSensor, ball));

		wood.resetBody();
		assertNull(wood.leftSensor);
	}
}
