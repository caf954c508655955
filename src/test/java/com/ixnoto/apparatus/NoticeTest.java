/*
 * Checks the two toast notices the game shows, driving a GameFlowTest fixture and reading the
 * latest toast through Robolectric's shadow. Each test either starts a level or touches a level
 * button, runs sixty frames, then checks the notice text and that the game is still on its game
 * screen.
 */
package com.ixnoto.apparatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The notices the game gives, shown as toasts once Notifier has a Context. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
	GameFlowTest flow = new GameFlowTest();

	@Before
	public void setUp() throws Exception {
		// Internal file paths are resolved against this property, so it must be set before setUp
		// and start load any assets.
		System.setProperty("gdx.internal", "src/main/assets");
		flow.setUp();
		flow.start();
		// Runs the main-looper work queued by start, so each test begins with nothing pending.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The latest toast's text, or null when it was cancelled. */
	static String notice() {
		shadowOf(Looper.getMainLooper()).idle();
		// A cancelled toast counts as no notice, so a notice that was shown and then hidden reads
		// as null rather than as its text.
		return shadowOf(ShadowToast.getLatestToast()).isCancelled() ? null : ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void aLevelThatCantBeOpenedGivesANoticeThatStays() throws Exception {
		// Level 99 of world 2 is expected to fail to open, so the test looks for the notice and
		// checks that nothing starts running.
		flow.game.startLevel(2, 99);
		flow.frames(60);
		assertEquals("Unable to open the level.", notice());
		assertSame(flow.game.gameScreen, GameFlowTest.current());
		assertFalse(GameState.running);
	}

	@Test
	public void aTouchOnACompletedLevelOnlyGivesANotice() throws Exception {
		ApparatusGame.levelScreen.loadDefault(1);
		// Marks the first level completed before the touch lands on that level's x, at y 240.
		flow.game.gameScreen.levels[0].completed = true;
		flow.touch(GameFlowTest.levelX(0), 240);
		flow.frames(60);
		assertEquals("Complete more levels first.", notice());
		assertFalse(ApparatusGame.levelScreen.objects.isEmpty());
		assertSame(flow.game.gameScreen, GameFlowTest.current());
	}
}
