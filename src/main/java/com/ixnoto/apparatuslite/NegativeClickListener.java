/*
 * Handles Cancel with an empty body; the AlertDialog closes on the click and, unlike OK, nothing
 * is posted to the game thread.
 */
package com.ixnoto.apparatuslite;

import android.content.DialogInterface;

final class NegativeClickListener implements DialogInterface.OnClickListener
{
    private PhysicsSettingsDialog owner;

    NegativeClickListener(PhysicsSettingsDialog owner)
    {
        this.owner = owner;
    }

    /**
     * Cancel: the level in use stays.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
    }
}
