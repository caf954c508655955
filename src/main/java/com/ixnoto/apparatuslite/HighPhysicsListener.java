/*
 * Sets the owning physics dialog's level to 2 when its button becomes checked; unchecking does
 * nothing, so the last button checked decides.
 */
package com.ixnoto.apparatuslite;

import android.widget.CompoundButton;

final class HighPhysicsListener implements CompoundButton.OnCheckedChangeListener
{
    private PhysicsSettingsDialog owner;

    HighPhysicsListener(PhysicsSettingsDialog owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked)
    {
        if (isChecked)
        {
            owner.physicsLevel = 2;
        }
    }
}
