/*
 * Base for machine tests: before each test it makes a zero-gravity World, sets up the renderer at
 * 800 by 480 and a fresh GameState with mode 1, not running, editor off and no event recording,
 * and after each test clears the level state.
 */
package com.ixnoto.a.machines;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.ixnoto.apparatus.ApparatusGame;
import com.ixnoto.apparatus.GameState;
import com.ixnoto.render.Renderer;

import org.junit.After;
import org.junit.Before;

/** The machine tests' World without gravity, the game state each test starts from, and helpers. */
public abstract class MachineFixture {
	static final float EPS = 1e-4f;
	World world;

	@Before
	public void setUp() {
		// The second argument lets resting bodies sleep.
		world = new World(new Vector2(0, 0), true);
		Renderer.initialize(800, 480);
		ApparatusGame.levelScreen = new GameState();
		GameState.mode = 1;
		GameState.running = false;
		GameState.editorActive = false;
		GameState.recordEvents = false;
		GameState.events.clear();
	}

	@After
	public void tearDown() {
		ApparatusGame.levelScreen = null;
		GameState.mode = 1;
		GameState.running = false;
	}

	void step(int n) {
		// Each step advances 1/60 s with 8 velocity and 3 position iterations, so step(60) is one
		// simulated second.
		for (int k = 0; k < n; k++)
			world.step(1 / 60f, 8, 3);
	}

	void startRun() {
		GameState.mode = 3;
		GameState.running = true;
	}

	static Hand hand(Player p, boolean first) {
		return (Hand) (first ? p.bodyA : p.bodyB);
	}

	static GrabHand end(Avatar av, boolean first) {
		return (GrabHand) (first ? av.bodyA : av.bodyB);
	}

	static void grab(Hand hand, PhysicsActor2 target) {
		hand.tryGrabBody(target);
		hand.updateGrab();
	}

	static Vector2 corner(BridgeLink link, int fixture) {
		return (Vector2) link.body.h().get(fixture).d();
	}
}
