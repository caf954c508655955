/*
 * The game activity's Android side: onCreate gives Notifier its context and records the display
 * density before starting ApparatusGame, and the options menu routes each choice by item id to a
 * settings dialog, the community activity or closing the task.
 */
package com.ixnoto.apparatuslite;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.ixnoto.apparatus.ApparatusGame;
import com.ixnoto.apparatus.Device;
import com.ixnoto.apparatus.Notifier;

/**
 * The game activity. Its options menu returns to level select, opens the settings dialogs or the
 * community page, or quits.
 */
public class ApparatusApplication extends AndroidApplication
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Comes before initialize, since the game may show notices or store preferences as soon as
        // it starts.
        Notifier.setContext(this);
        Device.density = getResources().getDisplayMetrics().density;
        initialize(new ApparatusGame(), false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Ids and positions differ: Community has id 5 at position 4 and Quit has id 4 at position
        // 5, and the switch below keys on ids. Main menu has its own listener, which returns true,
        // so onOptionsItemSelected is not called for it.
        menu.add(Menu.NONE, 0, 0, "Main menu").setOnMenuItemClickListener(new MainMenuListener());
        menu.add(Menu.NONE, 1, 1, "Simulation");
        menu.add(Menu.NONE, 2, 2, "Camera");
        menu.add(Menu.NONE, 3, 3, "Graphics");
        menu.add(Menu.NONE, 5, 4, "Community");
        menu.add(Menu.NONE, 4, 5, "Quit");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case 1:
                new PhysicsSettingsDialog(this).dialog.show();
                return true;
            case 2:
                new CameraSettingsDialog(this).dialog.show();
                return true;
            case 3:
                new GraphicsSettingsDialog(this).dialog.show();
                return true;
            case 5:
                startActivity(new Intent(this, CommunityActivity.class));
                return true;
            case 4:
                // ApparatusPlay, below in the task, would start the game again on its resume.
                finishAffinity();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
