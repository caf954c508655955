/*
 * Tests the game's Android activities under Robolectric and provides helpers that the other
 * activity tests import. Game frames run only while the main looper is idled, so each step that
 * expects the game to react first advances the clock with frames. The tests follow the launch path
 * from ApparatusPlay to ApparatusApplication, the options menu items, and a touch drag reaching
 * the camera.
 */
package com.ixnoto.apparatuslite;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.ixnoto.apparatus.ApparatusGame;
import com.ixnoto.apparatus.Notifier;
import com.ixnoto.render.Renderer;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest
{
    /** Runs the main looper, and with it the game's frames, for ms of clock time. */
    static void frames(long ms)
    {
        // The backend posts a render every 16 ms on the main looper, so idling for 2000 ms runs
        // about 125 frames.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static ApparatusApplication launch()
    {
        // Builds and resumes the game activity, then runs two seconds of frames so its first
        // screen has time to settle.
        ApparatusApplication app = Robolectric.buildActivity(ApparatusApplication.class).setup().get();
        frames(2000);
        return app;
    }

    static SharedPreferences prefs()
    {
        // Mode 0 is MODE_PRIVATE. The file named "settings" is where the tests look for c_url and
        // the camera values.
        return RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0);
    }

    static String screen() throws Exception
    {
        // currentScreen is a private static field read by reflection. If no screen has been set,
        // get returns null and getClass throws.
        Field f = ApparatusGame.class.getDeclaredField("currentScreen");
        f.setAccessible(true);
        return f.get(null).getClass().getSimpleName();
    }

    @Test
    public void j1_launchStartsTheGame() throws Exception
    {
        ActivityController<ApparatusPlay> play = Robolectric.buildActivity(ApparatusPlay.class).setup();
        Intent started = shadowOf(play.get()).getNextStartedActivity();
        assertEquals(ApparatusApplication.class.getName(), started.getComponent().getClassName());
        // Exactly CLEAR_TOP and SINGLE_TOP are expected, with no other flags.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, started.getFlags());
        assertTrue(started.getBooleanExtra("test", false));

        Robolectric.buildActivity(ApparatusApplication.class, started).setup();
        assertNotNull(ApparatusGame.instance);
        assertEquals(Gdx.graphics.getWidth(), Renderer.requestedWidth);
        final boolean[] ran = {false};
        // The runnable runs only once the looper is idled, which shows that postToMainThread
        // queues work on the main looper rather than running it at once.
        ApparatusGame.postToMainThread(new Runnable()
        {
            public void run()
            {
                ran[0] = true;
            }
        });
        frames(2000);
        assertTrue(ran[0]);
        // The first screen depends on showTutorial: AutosaveScreen when it is set, otherwise
        // GameScreen.
        assertEquals(ApparatusGame.showTutorial ? "AutosaveScreen" : "GameScreen", screen());

        Notifier.show("hello");
        frames(20);
        Toast toast = ShadowToast.getLatestToast();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        // Tearing down the launcher activity is expected to cancel the toast that is still
        // showing.
        play.pause().stop().destroy();
        frames(20);
        assertTrue(shadowOf(toast).isCancelled());
    }

    @Test
    public void j9_menuReturnsToLevelSelectAndOpensDialogs() throws Exception
    {
        ApparatusApplication app = launch();
        Window w = app.getWindow();

        // Item 0 returns to level select. Items 1 to 3 open the settings dialogs, 5 starts
        // CommunityActivity and 4 finishes the activity, so 4 comes last.
        assertTrue(w.performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, 0, 0));
        frames(2000);
        assertEquals("LevelSelectScreen", screen());

        String[] titles = {"Simulation Settings", "Camera Settings", "Graphics Settings"};
        for (int id = 1; id <= 3; id++)
        {
            w.performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, id, 0);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            // The title list is zero-based, so id 1 maps to titles[0].
            assertEquals(titles[id - 1], shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        }

        w.performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, 5, 0);
        assertEquals(CommunityActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        w.performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, 4, 0);
        assertTrue(app.isFinishing());
    }

    @Test
    public void aDragOnARunningLevelTurnsTheCameraAfterTheHand()
    {
        ApparatusApplication app = launch();
        ApparatusGame.instance.startLevel(1, 1);
        frames(2000);
        float x = Renderer.worldCamera.direction.a;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int k = 0; k < actions.length; k++)
        {
            // x runs 100, 200, 300, 300 for down, move, move, up. Math.min keeps the up event at
            // the last move point, and 50 ms between events lets frames pick up each move.
            app.dispatchTouchEvent(MotionEvent.obtain(0, 0, actions[k], 100 + 100 * Math.min(k, 2), 100, 0));
            frames(50);
        }
        frames(1000);
        // The drag must turn the camera so that direction.a rises by more than 0.5.
        assertTrue(Renderer.worldCamera.direction.a > x + 0.5f);
    }
}
