package com.ixnoto.apparatuslite;

import android.content.DialogInterface;

import com.ixnoto.apparatus.ApparatusGame;
import com.ixnoto.apparatus.GameState;
import com.ixnoto.apparatus.Notifier;

/**
 * OK: stores the chosen level and applies it on the game thread, like the camera settings.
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
        final int physicsLevel = owner.physicsLevel;

        Notifier.store("physicslevel", String.valueOf(physicsLevel));
        ApparatusGame.postToMainThread(new Runnable()
        {
            @Override
            public void run()
            {
                GameState.physicsLevel = physicsLevel;
            }
        });
    }
}
