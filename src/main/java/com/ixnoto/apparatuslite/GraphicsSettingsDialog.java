/*
 * Builds the graphics settings dialog from the graphicsmenu layout, seeds its five boxes and one
 * bar from the GameState statics, and acts as its own OK listener. A click reads every control on
 * the UI thread and posts the values to the game thread in an ApplyGraphicsRunnable, so GameState
 * is not written from the dialog.
 */
package com.ixnoto.apparatuslite;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;

import com.ixnoto.apparatus.ApparatusGame;
import com.ixnoto.apparatus.GameState;

/**
 * Five toggles and a quality bar, starting from the settings in use. OK hands them to the game
 * thread; Cancel changes nothing.
 */
public final class GraphicsSettingsDialog implements DialogInterface.OnClickListener
{
    /**
     * Package visible so the activity can call show on it.
     */
    Dialog dialog;
    private CheckBox shadowsBox;
    private CheckBox backgroundBox;
    private SeekBar qualityBar;
    private CheckBox ambientOcclusionBox;
    private CheckBox glowBox;
    private CheckBox reflectionsBox;

    public GraphicsSettingsDialog(ApparatusApplication application)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(application);

        View view = LayoutInflater.from(application).inflate(R.layout.graphicsmenu, null);
        builder.setTitle("Graphics Settings");
        builder.setView(view);

        shadowsBox = (CheckBox)view.findViewById(R.id.shadows);
        backgroundBox = (CheckBox)view.findViewById(R.id.background);
        qualityBar = (SeekBar)view.findViewById(R.id.graphics_quality);
        ambientOcclusionBox = (CheckBox)view.findViewById(R.id.ambient_occlusion);
        glowBox = (CheckBox)view.findViewById(R.id.glow);
        reflectionsBox = (CheckBox)view.findViewById(R.id.reflections);

        shadowsBox.setChecked(GameState.shadowsEnabled);
        backgroundBox.setChecked(GameState.backgroundEnabled);
        // SeekBar clamps this to its range, so a stored quality above the bar's maximum shows, and
        // is applied on OK, as the maximum.
        qualityBar.setProgress(GameState.graphicsQuality);
        ambientOcclusionBox.setChecked(GameState.ambientOcclusionEnabled);
        glowBox.setChecked(GameState.glowEnabled);
        reflectionsBox.setChecked(GameState.reflectionsEnabled);

        builder.setPositiveButton("OK", this);
        // With a null listener the button only closes the dialog.
        builder.setNegativeButton("Cancel", null);

        dialog = builder.create();
    }

    @Override
    public final void onClick(DialogInterface d, int which)
    {
        ApparatusGame.postToMainThread(new ApplyGraphicsRunnable(this, shadowsBox.isChecked(), backgroundBox.isChecked(),
                qualityBar.getProgress(), ambientOcclusionBox.isChecked(), glowBox.isChecked(), reflectionsBox.isChecked()));
    }
}
