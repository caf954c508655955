/*
 * Drives ApparatusGame frame by frame under Robolectric, one render call per frame, with a new
 * game and a temporary external root for each test. Helpers run frames, swap in Gdx.input for a
 * one-frame touch, read the private static currentScreen by reflection and compute a level's pixel
 * on the map. The tests cover posted tasks, a screen fade, and starting levels by call, by touch
 * through the selector or from an autosave. They also check that saved cables hold again each time
 * a run restarts.
 */
package com.ixnoto.apparatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.ixnoto.a.machines.*;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The game driven frame by frame, with the Context that the game activity gives Notifier. */
@RunWith(RobolectricTestRunner.class)
public class GameFlowTest {
	ApparatusGame game;

	@Before
	public void setUp() throws Exception {
		// Each test gets a new temporary directory as the external root, so the level and autosave
		// files written below start from nothing.
		Files.externalRoot = java.nio.file.Files.createTempDirectory("ext").toFile();
		Gdx.input = new Input();
		com.badlogic.gdx.Gdx.graphics = new com.badlogic.gdx.Graphics();
		// These GameState statics outlive a test, so they go back to a stopped run in mode 1
		// before the game is built.
		GameState.running = false;
		GameState.mode = 1;
		Notifier.setContext(RuntimeEnvironment.getApplication());
		game = new ApparatusGame();
	}

	void frames(int n) {
		for (int k = 0; k < n; k++) {
			game.render();
		}
	}

	/** Starts the game and waits until the start screen has faded in. */
	void start() {
		game.create();
		frames(60);
	}

	static Screen current() throws Exception {
		Field f = ApparatusGame.class.getDeclaredField("currentScreen");
		f.setAccessible(true);
		// get(null) reads currentScreen as a static field.
		return (Screen) f.get(null);
	}

	/** A touch on the game screen at the given pixel, for one frame. */
	void touch(final int px, final int py) {
		Gdx.input = new Input() {
			{
				justTouched = true;
				x = px;
				y = py;
			}
		};
		game.render();
		// A plain Input goes back after the one frame so the touch is not seen again.
		Gdx.input = new Input();
	}

	/** The pixel of the k-th level on the game screen's map. */
	static int levelX(int k) {
		// Levels sit 48 pixels apart (3 * 16), centred on x 400; with five levels, index 2 maps to
		// 400 and index 0 to 304.
		return 400 + (int) ((k - (GameScreen.levelList.length - 1) / 2f) * 3 * 16);
	}

	@Test
	public void postedTasksRunInOrderOnTheFirstFrameAfterReady() {
		final List<Integer> ran = new ArrayList<Integer>();
		ApparatusGame.postToMainThread(new Runnable() { public void run() { ran.add(1); } });
		ApparatusGame.postToMainThread(new Runnable() {
			public void run() {
				ran.add(2);
				ApparatusGame.postToMainThread(new Runnable() { public void run() { ran.add(3); } });
			}
		});
		game.create();
		while (!MenuScreen.ready) {
			game.render();
		}
		// Nothing runs before the menu is ready; the first frame after runs tasks 1 and 2 in
		// posting order, and task 3, posted from inside task 2, waits for the next frame.
		assertTrue(ran.isEmpty());
		game.render();
		assertEquals(Arrays.asList(1, 2), ran);
		game.render();
		assertEquals(Arrays.asList(1, 2, 3), ran);
	}

	@Test
	public void aScreenChangeFadesOutSwapsAtFullCoverAndFadesIn() throws Exception {
		start();
		assertSame(game.gameScreen, current());
		final float[] shownAt = {-1};
		final int[] drawn = {0};
		// A stub editor records transitionAlpha when shown and counts its draws.
		game.editorScreen = new Screen() {
			public void show() { shownAt[0] = game.transitionAlpha; }
			public void update() {}
			public void draw() { drawn[0]++; }
		};
		game.showEditor();
		float last = game.transitionAlpha;
		// Until the swap the new screen is never drawn and alpha falls each frame; the swap comes
		// at alpha 0, and the next 30 frames fade back to about 1.
		while (shownAt[0] < 0) {
			assertEquals(0, drawn[0]);
			game.render();
			assertTrue(shownAt[0] >= 0 || game.transitionAlpha < last);
			last = game.transitionAlpha;
		}
		assertEquals(0, shownAt[0], 0);
		frames(30);
		assertEquals(1, game.transitionAlpha, 0.05f);
		assertSame(game.editorScreen, current());
		assertTrue(drawn[0] > 30);
	}

	@Test
	public void startLevelLoadsTheDefaultLevelAndRunsIt() throws Exception {
		start();
		game.startLevel(1, 4);
		frames(60);
		assertSame(ApparatusGame.levelScreen, current());
		assertEquals(4, GameState.selectedLevel);
		assertTrue(ApparatusGame.levelScreen.objects.get(0) instanceof Platform);
		assertTrue(GameState.running);
		assertEquals(3, GameState.mode);
	}

	@Test
	public void aTouchOnALevelWithoutAutosaveShowsTheLevelSelector() throws Exception {
		start();
		ApparatusGame.levelScreen.loadDefault(1);
		GameState.levelModified = true;
		// Level 2 has no autosave, so the touch is expected to empty the level and clear
		// levelModified before the selector shows.
		touch(levelX(2), 240);
		assertTrue(ApparatusGame.levelScreen.objects.isEmpty());
		assertFalse(GameState.levelModified);
		frames(60);
		assertSame(game.levelSelectScreen, current());
		// a touch on the third row starts that level
		touch(10, 2 * 64 + 10);
		frames(60);
		assertSame(ApparatusGame.levelScreen, current());
		assertEquals(GameScreen.levelList[2], GameState.selectedLevel);
	}

	@Test
	public void aTouchOnALevelWithAnAutosaveLoadsIt() throws Exception {
		start();
		World w = new World(new Vector2(0, -10), true);
		Thruster thruster = new Thruster(w);
		thruster.setPosition(3, 2);
		// The autosave is named .autosave_ plus the level number from levelList with a jar suffix,
		// in ApparatusLevels under the external root.
		File save = new File(Files.externalRoot, "ApparatusLevels/.autosave_" + GameScreen.levelList[1] + ".jar");
		save.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(save);
		LevelFile.write(Collections.singletonList(thruster), out);
		out.close();

		touch(levelX(1), 240);
		frames(60);
		assertSame(ApparatusGame.levelScreen, current());
		assertTrue(GameState.autosaveFound);
		assertEquals(GameScreen.levelList[1], GameState.selectedLevel);
		assertTrue(ApparatusGame.levelScreen.objects.get(0) instanceof Thruster);
		assertTrue(GameState.running);
	}

	@Test
	public void aLevelsCablesHoldWhatTheyHeldWhenOpenedAndAfterARun() throws Exception {
		start();
		World w = new World(new Vector2(0, -10), true);
		Switch sw = new Switch(w);
		sw.setPosition(-6, 0);
		Plank plank = new Plank(w);
		plank.setPosition(-9, 0);
		ControlsBody panel = new ControlsBody(w);
		Thruster thruster = new Thruster(w);
		thruster.setPosition(6, 0);
		Player power = new Player(w);
		Avatar control = new Avatar(w);
		List<PhysicsActor2> saved = Arrays.asList(sw, plank, panel, thruster, power, control);
		// Distinct layers 1 to 6 give each saved object its own number in the file.
		for (int k = 0; k < saved.size(); k++) {
			saved.get(k).layer = k + 1;
		}
		for (int end = 0; end < 2; end++) {
			Hand hand = (Hand) (end == 0 ? power.bodyA : power.bodyB);
			hand.tryGrabBody(end == 0 ? sw : plank);
			hand.updateGrab();
		}
		// the end on the panel takes the socket nearest to it, the slider's
		control.bodyA.setPosition(-0.6f, -0.2f);
		((GrabHand) control.bodyA).attach(panel);
		((GrabHand) control.bodyA).tryGrab();
		((GrabHand) control.bodyB).attach(thruster);
		((GrabHand) control.bodyB).tryGrab();
		File file = new File(Files.externalRoot, "ApparatusLevels/level_7.jar");
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		LevelFile.write(saved, out);
		out.close();

		game.startLevel(2, 7);
		frames(60);
		List<PhysicsActor2> o = ApparatusGame.levelScreen.objects;
		// Objects load in the order saved, so indices 4 and 5 are the player and the avatar.
		Player p = (Player) o.get(4);
		Avatar a = (Avatar) o.get(5);
		for (int run = 0; run < 2; run++) {
			assertTrue(GameState.running);
			assertSame(o.get(0), p.getSwitch());
			assertTrue(o.get(1).held);
			assertNotNull(((ControlsBody) o.get(2)).findControlSprite(0));
			assertSame(o.get(3), a.getThruster());
			// torn in the run, held again when it stops and starts
			p.onHandBreak();
			((GrabHand) a.bodyB).release();
			game.showLevelScreen();
			frames(60);
		}
	}
}
