/*
 * When run, switches the shared ApparatusGame instance to level select through showLevelSelect. As
 * a Runnable it can be posted to whichever thread runs game code.
 */
package com.ixnoto.apparatuslite;

import com.ixnoto.apparatus.ApparatusGame;

final class GameResetRunnable implements Runnable
{
    private MainMenuListener owner;
    
    GameResetRunnable(MainMenuListener owner)
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        ApparatusGame.instance.showLevelSelect();
    }
}
