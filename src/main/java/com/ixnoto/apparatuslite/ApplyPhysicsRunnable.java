package com.ixnoto.apparatuslite;

import com.ixnoto.apparatus.GameState;

/**
 * Carries the physics level captured when OK was clicked and writes it into GameState when run.
 */
final class ApplyPhysicsRunnable implements Runnable
{
    private final int physicsLevel;

    ApplyPhysicsRunnable(int physicsLevel)
    {
        this.physicsLevel = physicsLevel;
    }

    @Override
    public final void run()
    {
        GameState.physicsLevel = physicsLevel;
    }
}
