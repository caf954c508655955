/*
 * Handles the confirm click of the camera settings dialog. It reads the two slider values that the
 * seek bar listeners left in CameraSettingsDialog, along with the reset checkbox. It persists all
 * three through Notifier.store, posts an ApplyOptionsRunnable so GameState is updated on the main
 * game thread, and then calls Notifier.dismiss.
 */
package com.ixnoto.apparatuslite;

import android.content.DialogInterface;

import com.ixnoto.apparatus.ApparatusGame;
import com.ixnoto.apparatus.Notifier;

final class ApplySettingsListener implements DialogInterface.OnClickListener
{
    private CameraSettingsDialog owner;
    
    ApplySettingsListener(CameraSettingsDialog owner)
    {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        final int cameraSmoothness = owner.cameraSmoothness;
        final int enableSpeed = owner.enableSpeed;
        final boolean cameraReset = owner.cameraResetBox.isChecked();
        
        Notifier.store("camerasmoothness", String.valueOf(cameraSmoothness));
        Notifier.store("enablespeed", String.valueOf(enableSpeed));
        // The two integers are stored as decimal strings, while the checkbox is stored as the word
        // "yes" or "no".
        Notifier.store("camerareset", cameraReset ? "yes" : "no");
        
        ApparatusGame.postToMainThread(new ApplyOptionsRunnable(this, cameraSmoothness, enableSpeed, cameraReset));
        Notifier.dismiss();
    }
}
