/*
 * Checks that level files round-trip through LevelFile and GameState.load, and that the level
 * screen runs, takes touches and draws. Each test gets a new GameState installed as
 * ApparatusGame.levelScreen, with running and mode reset and the renderer sized to 800 by 480.
 * Files are read through a FileHandle that returns bytes in memory and touches come from a
 * replaced Gdx.input. Drawing is checked through a stub GL10 that keeps the clear colour or counts
 * matrix pushes and pops.
 */
package com.ixnoto.apparatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.ixnoto.a.machines.*;
import com.ixnoto.render.Meshes;
import com.ixnoto.render.Renderer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Level files and the level screen's run. */
public class LevelTest {
	GameState level;

	@Before
	public void setUp() {
		GameState.running = false;
		GameState.mode = 1;
		Renderer.initialize(800, 480);
		level = new GameState();
		ApparatusGame.levelScreen = level;
	}

	@After
	public void tearDown() {
		// tearDown clears the level and puts null back, so no test sees another's screen.
		level.clear();
		ApparatusGame.levelScreen = null;
	}

	/** One object of every kind a level file holds, each placed apart. */
	List<PhysicsActor2> everyKind(World w) {
		Platform.initShared();
		List<PhysicsActor2> all = new ArrayList<PhysicsActor2>(Arrays.asList(
				new Wood(w, 2), new Plank(w), new PlankBridge(w), new BridgeLink(w), new ControlsBody(w),
				new Switch(w), new Thruster(w), new Controller(w), new PhysicsActor(w), new Mine(w),
				new HingePlank(w), new ShapeBody(w), new CircleBody(w), new Platform(w), new Player(w),
				new Avatar(w)));
		// Layer k + 1, colour k % 3, position (10k, k) and angle 0.1k make each object's fields
		// differ; the list order matches LevelFile's TYPES, so object k is written with typeId k +
		// 1.
		for (int k = 0; k < all.size(); k++) {
			all.get(k).layer = k + 1;
			all.get(k).colorIndex = k % 3;
			all.get(k).setPosition(k * 10, k);
			all.get(k).setRotation(k * 0.1f);
		}
		return all;
	}

	List<PhysicsActor2> saveAndLoad(List<PhysicsActor2> objects) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		LevelFile.write(objects, out);
		// The FileHandle only wraps the written bytes in its read, so nothing touches disk.
		level.load(new com.badlogic.gdx.files.FileHandle(null, null) {
			@Override
			public java.io.InputStream read() {
				return new ByteArrayInputStream(out.toByteArray());
			}
		});
		// The returned list is the level's own objects field, not a copy.
		return level.objects;
	}

	@Test
	public void saveThenLoadGivesTheSameObjects() throws Exception {
		World w = new World(new Vector2(0, -10), true);
		List<PhysicsActor2> saved = everyKind(w);
		// A few properties and a hinge link are changed from their defaults so the round trip
		// carries values that differ from a fresh object.
		saved.get(0).setProperty("size", 8f);
		saved.get(6).setProperty("thrust", 0.8f);
		((Switch) saved.get(5)).setProperty("on", Boolean.FALSE);
		((Controller) saved.get(7)).attachTo(saved.get(1));

		List<PhysicsActor2> loaded = saveAndLoad(saved);
		assertEquals(saved.size(), loaded.size());
		for (int k = 0; k < saved.size(); k++) {
			PhysicsActor2 a = saved.get(k), b = loaded.get(k);
			assertSame(a.getClass(), b.getClass());
			assertEquals(a.layer, b.layer);
			assertEquals(a.colorIndex, b.colorIndex);
			assertEquals(a.getPosition().x, b.getPosition().x, 1e-4f);
			assertEquals(a.getPosition().y, b.getPosition().y, 1e-4f);
			assertEquals(a.getAngle(), b.getAngle(), 1e-4f);
			for (int p = 0; p < a.properties.length; p++) {
				assertEquals(a.properties[p].name, b.properties[p].name);
				assertEquals(a.properties[p].value, b.properties[p].value);
			}
		}
		// The hinge's link must point at the loaded plank instance, not the saved one.
		assertSame(loaded.get(1), ((Controller) loaded.get(7)).attachedTo);
	}

	@Test(expected = IOException.class)
	public void aFileWithAnUnknownObjectFailsAndLeavesTheLevelEmpty() throws Exception {
		World w = new World(new Vector2(0, -10), true);
		List<PhysicsActor2> objects = new ArrayList<PhysicsActor2>(everyKind(w).subList(0, 2));
		// typeId 0 lies outside the 1 to 16 that LevelFile assigns, and only this object is
		// written to the file.
		objects.get(1).typeId = 0;
		try {
			level.load(new com.badlogic.gdx.files.FileHandle(null, null) {
				@Override
				public java.io.InputStream read() {
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					try {
						java.util.jar.JarOutputStream jar = new java.util.jar.JarOutputStream(out);
						jar.putNextEntry(new java.util.jar.JarEntry("level"));
						objects.get(1).save(jar);
						jar.close();
					} catch (IOException e) {
						throw new RuntimeException(e);
					}
					return new ByteArrayInputStream(out.toByteArray());
				}
			});
		} finally {
			// The finally block runs while the expected IOException propagates, so the level is
			// checked to be empty on the failure path.
			assertTrue(level.objects.isEmpty());
		}
	}

	@Test
	public void aShownLevelRunsUntilItIsShownAgainOrCleared() throws Exception {
		World w = new World(new Vector2(0, -10), true);
		Thruster thruster = new Thruster(w);
		Plank plank = new Plank(w);
		plank.setPosition(20, 0);
		Player cable = new Player(w);
		cable.setPosition(20, 3);
		List<PhysicsActor2> loaded = saveAndLoad(Arrays.asList(thruster, plank, cable));
		Thruster t = (Thruster) loaded.get(0);
		Hand hand = (Hand) ((Player) loaded.get(2)).bodyA;
		// The hand grabs before show, and the plank is expected to still be held after 60 updates
		// of the run.
		hand.tryGrabBody(loaded.get(1));

		level.show();
		assertTrue(GameState.running);
		assertEquals(3, GameState.mode);
		for (int k = 0; k < 60; k++) {
			level.update();
		}
		assertTrue(t.pose.position.y > 1);
		assertTrue(loaded.get(1).held);

		level.show();
		// Showing again restarts the run and puts the thruster back at y 0; clear then ends it and
		// returns GameState to mode 1.
		assertEquals(0, t.getPosition().y, 1e-4f);
		level.clear();
		assertFalse(GameState.running);
		assertEquals(1, GameState.mode);
	}

	/** A finger at the pixel for the next steps: gone down this step, held, or up. */
	static void finger(final int px, final int py, final boolean justDown, final boolean held) {
		Gdx.input = new Input() {
			{
				justTouched = justDown;
				touched = held;
				x = px;
				y = py;
			}
		};
	}

	void steps(int n) {
		for (int k = 0; k < n; k++) {
			level.update();
		}
	}

	@Test
	public void touchesInARunReachThePanelsWidgetsInEveryRun() throws Exception {
		ControlsBody panel = new ControlsBody(level.world);
		Thruster thruster = new Thruster(level.world);
		thruster.setPosition(6, 0);
		Switch sw = new Switch(level.world);
		sw.setPosition(-6, 0);
		Avatar cable = new Avatar(level.world);
		cable.setPosition(3, 0);
		Avatar toSwitch = new Avatar(level.world);
		level.objects.addAll(Arrays.asList(panel, thruster, sw, cable, toSwitch));
		((GrabHand) cable.bodyA).attach(panel);
		((GrabHand) cable.bodyB).attach(thruster);
		toSwitch.bodyA.setPosition(-0.6f, -0.2f);
		((GrabHand) toSwitch.bodyA).attach(panel);
		((GrabHand) toSwitch.bodyB).attach(sw);
		java.lang.reflect.Field scale = Switch.class.getDeclaredField("scale");
		scale.setAccessible(true);
		// Both runs must reach the widgets, so the touch path is checked after each show, not only
		// the first.
		for (int run = 0; run < 2; run++) {
			level.show();
			steps(30);
			float y = thruster.getPosition().y;
			assertTrue(y < 0);
			com.ixnoto.game.widget.Button button = (com.ixnoto.game.widget.Button) panel.findControlSprite(3);
			// Widget y counts from the bottom while touch y counts from the top, so it is flipped
			// against the height of 480; the finger goes down for one step and is held for 29.
			finger(button.x + 10, 480 - button.y - 10, true, true);
			steps(1);
			finger(button.x + 10, 480 - button.y - 10, false, true);
			steps(29);
			assertTrue(thruster.getPosition().y > y + 1);
			finger(0, 0, false, false);
			steps(1);
			assertFalse(button.pressed);

			// the slider at (64, 64), 256 wide: a tap a quarter along gives a quarter
			finger(128, 480 - 80, true, false);
			steps(1);
			assertEquals(0.25f, (Float) scale.get(sw), 1e-4f);
		}
	}

	@Test
	public void resizingAHeldWoodLetsTheHandGoAndKeepsItsHinge() {
		Wood wood = new Wood(level.world, 2);
		new Controller(level.world).attachTo(wood);
		Hand hand = (Hand) new Player(level.world).bodyA;
		hand.tryGrabBody(wood);
		hand.updateGrab();
		wood.setProperty("size", 3f);
		assertFalse(wood.held);
		// the wood turns dynamic; its hinge still holds it in place
		for (int k = 0; k < 10; k++) {
			level.world.step(1 / 60f, 8, 3);
		}
		assertEquals(0, wood.getPosition().y, 1e-3f);
	}

	@Test
	public void aShownLevelClearsToItsBackground() {
		final float[] blue = {0};
		Renderer.glContext = new GL10() {
			// Only glClearColor is overridden, keeping the blue part; with the background on, show
			// is expected to clear with blue 0.9.
			public void glClearColor(float r, float g, float b, float a) { blue[0] = b; }
		};
		GameState.backgroundEnabled = true;
		level.show();
		assertEquals(0.9f, blue[0], 0);
	}

	@Test
	public void everyMachineRendersThroughTheRendererOnceMeshesAreBuilt() {
		Meshes.init();
		// [0] matrices pushed, [1] pushed less popped
		final int[] matrices = {0, 0};
		Renderer.glContext = new GL10() {
			// c counts a push and raises the pending count, and b lowers it, so pending is back at
			// 0 when pushes and pops balance.
			public void c() { matrices[0]++; matrices[1]++; }
			public void push() { c(); }
			public void pushMatrix() { c(); }
			public void b() { matrices[1]--; }
			public void pop() { b(); }
			public void popMatrix() { b(); }
		};
		level.objects.addAll(everyKind(level.world));
		level.show();
		level.update();
		for (PhysicsActor2 o : level.objects) {
			int pushed = matrices[0];
			o.render();
			// Each machine must push at least one matrix in its own render and pop every one it
			// pushed.
			assertTrue(o.getClass().getSimpleName(), matrices[0] > pushed);
			assertEquals(0, matrices[1]);
		}
		GameState.graphicsQuality = 2;
		Meshes.rebuild();
		level.showLevelScreen();
		level.draw();
		assertEquals(0, matrices[1]);
		// graphicsQuality is a static, so it goes back to 1 for later tests.
		GameState.graphicsQuality = 1;
	}
}
