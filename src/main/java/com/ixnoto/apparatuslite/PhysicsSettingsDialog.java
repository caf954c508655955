/*
 * Builds the "Simulation Settings" AlertDialog from the physicsmenu layout. It has low, medium and
 * high radio buttons plus OK and Cancel buttons, and each gets a listener constructed with this
 * object. The constructor only creates the dialog and stores it in the package-visible dialog
 * field for callers to show.
 */
package com.ixnoto.apparatuslite;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;

public final class PhysicsSettingsDialog
{
    private ApparatusApplication app;
    /**
     * Starts at 1. It is package-visible, so the listeners given this object can read and change
     * it.
     */
    int physicsLevel = 1;
    Dialog dialog;
    private View view;
    private RadioButton lowButton;
    private RadioButton mediumButton;
    private RadioButton highButton;

    public PhysicsSettingsDialog(ApparatusApplication application)
    {
        this.app = application;
        AlertDialog.Builder builder = new AlertDialog.Builder(application);

        view = LayoutInflater.from(application).inflate(R.layout.physicsmenu, null);
        builder.setTitle("Simulation Settings");
        builder.setView(view);

        lowButton = (RadioButton)view.findViewById(R.id.physics_low);
        mediumButton = (RadioButton)view.findViewById(R.id.physics_medium);
        highButton = (RadioButton)view.findViewById(R.id.physics_high);

        // Medium is checked before any listener is attached, so setting the initial selection
        // triggers none of the three radio listeners.
        mediumButton.setChecked(true);

        lowButton.setOnCheckedChangeListener(new LowPhysicsListener(this));
        mediumButton.setOnCheckedChangeListener(new MediumPhysicsListener(this));
        highButton.setOnCheckedChangeListener(new HighPhysicsListener(this));

        builder.setNeutralButton("OK", new NeutralClickListener(this));
        builder.setNegativeButton("Cancel", new NegativeClickListener(this));

        // Created but not shown; a caller has to show dialog itself.
        dialog = builder.create();
    }
}
