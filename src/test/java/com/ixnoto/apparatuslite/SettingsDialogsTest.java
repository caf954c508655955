/*
 * Tests the three settings dialogs against the static GameState fields and the settings
 * preferences. Each test sets known values and opens a dialog over a launched game. It changes
 * some controls, presses OK and checks the results after running frames. It then opens a fresh
 * dialog, changes controls, cancels and checks that nothing changed. Preferences are checked right
 * after the click, but GameState is checked only after frames run.
 */
package com.ixnoto.apparatuslite;

import static com.ixnoto.apparatuslite.GameActivityTest.frames;
import static com.ixnoto.apparatuslite.GameActivityTest.launch;
import static com.ixnoto.apparatuslite.GameActivityTest.prefs;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.SeekBar;

import com.ixnoto.apparatus.GameState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsDialogsTest
{
    /**
     * Idling after the click lets any work the button posted to the main looper run before the
     * assertions.
     */
    private static void click(android.app.Dialog d, int button)
    {
        ((AlertDialog) d).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves a bar as a finished drag does. */
    private static void drag(SeekBar bar, int progress)
    {
        // setProgress alone does not end a drag, so the listener is also told that tracking
        // stopped, as after a real drag.
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    @Test
    public void j6_physicsOkAppliesCancelKeeps()
    {
        ApparatusApplication app = launch();
        PhysicsSettingsDialog d = new PhysicsSettingsDialog(app);
        d.dialog.show();
        RadioButton medium = d.dialog.findViewById(R.id.physics_medium);
        // Medium starts checked, which matches the physicsLevel of 1 checked below for medium.
        assertTrue(medium.isChecked());
        ((RadioButton) d.dialog.findViewById(R.id.physics_high)).performClick();
        assertFalse(medium.isChecked());
        // The neutral button applies the physics choice, and high is expected to become level 2.
        click(d.dialog, DialogInterface.BUTTON_NEUTRAL);
        frames(100);
        assertEquals(2, GameState.physicsLevel);

        d = new PhysicsSettingsDialog(app);
        d.dialog.show();
        ((RadioButton) d.dialog.findViewById(R.id.physics_low)).performClick();
        ((RadioButton) d.dialog.findViewById(R.id.physics_medium)).performClick();
        // The dialog's own level follows the last radio clicked, so low then medium gives 1.
        assertEquals(1, d.physicsLevel);
        ((RadioButton) d.dialog.findViewById(R.id.physics_low)).performClick();
        // Cancel after picking low must leave the applied level at 2.
        click(d.dialog, DialogInterface.BUTTON_NEGATIVE);
        frames(100);
        assertEquals(2, GameState.physicsLevel);
    }

    @Test
    public void j7_cameraOkStoresAndAppliesOnGameThreadCancelKeeps()
    {
        ApparatusApplication app = launch();
        // Known starting values: the dialog should show these, and the untouched speed bar should
        // store 40.
        GameState.cameraSmoothness = 10;
        GameState.enableSpeed = 40;
        GameState.cameraReset = false;
        CameraSettingsDialog d = new CameraSettingsDialog(app);
        d.dialog.show();
        drag((SeekBar) d.dialog.findViewById(R.id.camera_smoothness), 70);
        ((CheckBox) d.dialog.findViewById(R.id.camera_reset)).performClick();
        click(d.dialog, DialogInterface.BUTTON_POSITIVE);

        // the untouched bar keeps the value it showed
        assertEquals("70", prefs().getString("camerasmoothness", null));
        assertEquals("40", prefs().getString("enablespeed", null));
        // The checkbox is stored as the string "yes" rather than as a boolean.
        assertEquals("yes", prefs().getString("camerareset", null));
        frames(100);
        assertEquals(70, GameState.cameraSmoothness);
        assertEquals(40, GameState.enableSpeed);
        assertTrue(GameState.cameraReset);

        d = new CameraSettingsDialog(app);
        d.dialog.show();
        // A new dialog reads back the stored smoothness of 70.
        assertEquals(70, ((SeekBar) d.dialog.findViewById(R.id.camera_smoothness)).getProgress());
        drag((SeekBar) d.dialog.findViewById(R.id.enable_speed), 5);
        ((CheckBox) d.dialog.findViewById(R.id.camera_reset)).performClick();
        // Cancel after moving speed to 5 and unticking reset keeps both GameState and the stored
        // preference.
        click(d.dialog, DialogInterface.BUTTON_NEGATIVE);
        frames(100);
        assertEquals(40, GameState.enableSpeed);
        assertTrue(GameState.cameraReset);
        assertEquals("40", prefs().getString("enablespeed", null));
    }

    @Test
    public void j8_graphicsOkAppliesAllSixCancelKeeps()
    {
        ApparatusApplication app = launch();
        GameState.shadowsEnabled = true;
        GameState.backgroundEnabled = true;
        // Six known values, of which only shadows, ambient occlusion and quality are changed
        // below.
        GameState.graphicsQuality = 1;
        GameState.ambientOcclusionEnabled = false;
        GameState.glowEnabled = true;
        GameState.reflectionsEnabled = false;
        GraphicsSettingsDialog d = new GraphicsSettingsDialog(app);
        d.dialog.show();
        ((CheckBox) d.dialog.findViewById(R.id.shadows)).performClick();
        ((CheckBox) d.dialog.findViewById(R.id.ambient_occlusion)).performClick();
        ((SeekBar) d.dialog.findViewById(R.id.graphics_quality)).setProgress(2);
        // The quality bar was set without a stop-tracking call and is still expected to reach 2,
        // while the three untouched values keep what they had.
        click(d.dialog, DialogInterface.BUTTON_POSITIVE);
        frames(100);
        assertFalse(GameState.shadowsEnabled);
        assertTrue(GameState.backgroundEnabled);
        assertEquals(2, GameState.graphicsQuality);
        assertTrue(GameState.ambientOcclusionEnabled);
        assertTrue(GameState.glowEnabled);
        assertFalse(GameState.reflectionsEnabled);

        d = new GraphicsSettingsDialog(app);
        d.dialog.show();
        // A fresh dialog shows the ambient occlusion state applied by the last OK.
        assertTrue(((CheckBox) d.dialog.findViewById(R.id.ambient_occlusion)).isChecked());
        ((CheckBox) d.dialog.findViewById(R.id.glow)).performClick();
        click(d.dialog, DialogInterface.BUTTON_NEGATIVE);
        frames(100);
        // Glow was clicked but the dialog was cancelled, so it stays true.
        assertTrue(GameState.glowEnabled);
    }
}
