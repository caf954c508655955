package com.ixnoto.apparatuslite;

import android.app.Activity;
import android.content.DialogInterface;

import com.ixnoto.apparatus.ApparatusGame;

/**
 * The community page's menu: item 0 "Main menu" returns the game to level select, item 1 "Quit";
 * both close the page.
 */
final class MenuItemListener implements DialogInterface.OnClickListener
{
    private Activity activity;

    MenuItemListener(CommunityActivity owner, Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        if (which == 0)
        {
            // As Back does with no history left: the page covered the game, so there is no fade out.
            ApparatusGame.instance.showLevelSelect();
            ApparatusGame.instance.transitionAlpha = 0.0f;
        }
        activity.finish();
    }
}
