package com.ixnoto.apparatuslite;

import android.view.MenuItem;

import com.ixnoto.apparatus.ApparatusGame;

final class MainMenuListener implements MenuItem.OnMenuItemClickListener
{
    /**
     * The switch to level select runs on the game thread.
     */
    @Override
    public final boolean onMenuItemClick(MenuItem item)
    {
        ApparatusGame.postToMainThread(new GameResetRunnable(this));
        return true;
    }
}
