/*
 * Builds the camera settings dialog from the cameramenu layout, seeding both bars and the reset
 * box from GameState. The two int fields hold the bar values, and each bar's listener and the OK
 * and Cancel listeners are given this dialog.
 */
package com.ixnoto.apparatuslite;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;

import com.ixnoto.apparatus.GameState;

/**
 * The bars and the box start from the settings in use, and the fields from the bars, so OK without
 * a drag applies what is shown.
 */
public final class CameraSettingsDialog
{
    int cameraSmoothness;
    int enableSpeed;
    CheckBox cameraResetBox;
    Dialog dialog;

    public CameraSettingsDialog(ApparatusApplication application)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(application);

        View view = LayoutInflater.from(application).inflate(R.layout.cameramenu, null);
        builder.setTitle("Camera Settings");
        builder.setView(view);

        SeekBar smoothnessBar = (SeekBar)view.findViewById(R.id.camera_smoothness);
        SeekBar speedBar = (SeekBar)view.findViewById(R.id.enable_speed);
        cameraResetBox = (CheckBox)view.findViewById(R.id.camera_reset);

        smoothnessBar.setProgress(GameState.cameraSmoothness);
        speedBar.setProgress(GameState.enableSpeed);
        cameraResetBox.setChecked(GameState.cameraReset);
        // Read back through getProgress rather than copied from GameState, because SeekBar clamps
        // setProgress to its range, so the fields match what the bars show.
        cameraSmoothness = smoothnessBar.getProgress();
        enableSpeed = speedBar.getProgress();

        // Listeners are set after the bars are seeded, so those setProgress calls do not reach
        // them.
        smoothnessBar.setOnSeekBarChangeListener(new CameraSmoothnessListener(this));
        speedBar.setOnSeekBarChangeListener(new EnableSpeedListener(this));

        builder.setPositiveButton("OK", new ApplySettingsListener(this));
        builder.setNegativeButton("Cancel", new DismissListener(this));

        dialog = builder.create();
    }
}
