/*
 * Click listener for the camera settings dialog whose onClick does nothing. A button that uses it
 * gets only AlertDialog's own dismissal on click.
 */
package com.ixnoto.apparatuslite;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener
{
    private CameraSettingsDialog owner;
    DismissListener(CameraSettingsDialog owner)
    {
        this.owner = owner;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
    }
}
