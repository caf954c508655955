package com.ixnoto.apparatuslite;

import android.content.DialogInterface;

import com.ixnoto.apparatus.ApparatusGame;

/**
 * OK: applies the chosen level on the game thread, like the camera settings.
 */
final class NeutralClickListener implements DialogInterface.OnClickListener
{
    private PhysicsSettingsDialog owner;

    NeutralClickListener(PhysicsSettingsDialog owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        ApparatusGame.postToMainThread(new ApplyPhysicsRunnable(owner.physicsLevel));
    }
}
