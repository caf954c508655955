package com.ixnoto.apparatuslite;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.ixnoto.apparatus.ApparatusGame;
import com.ixnoto.render.Renderer;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app the way the launcher does, with Robolectric as the host: ApparatusPlay resumes,
 * its intent starts ApparatusApplication, and the game runs for a few seconds of frames.
 * Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp
{
    @Test
    public void start() throws Exception
    {
        ApparatusPlay play = Robolectric.buildActivity(ApparatusPlay.class).setup().get();
        Intent intent = shadowOf(play).getNextStartedActivity();
        System.out.println("ApparatusPlay started " + intent.getComponent().getClassName()
                + " (test=" + intent.getBooleanExtra("test", false) + ")");

        Robolectric.buildActivity(ApparatusApplication.class, intent).setup();
        System.out.println("game created, renderer " + Renderer.requestedWidth + "x" + Renderer.requestedHeight);

        Field current = ApparatusGame.class.getDeclaredField("currentScreen");
        current.setAccessible(true);
        for (int second = 1; second <= 3; second++)
        {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            System.out.println("after " + second + " s: screen " + current.get(null).getClass().getSimpleName()
                    + ", fade " + ApparatusGame.instance.transitionAlpha);
        }
    }
}
