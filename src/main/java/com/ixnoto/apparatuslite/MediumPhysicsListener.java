/*
 * Sets the owning physics dialog's level to 1 when its button becomes checked; an uncheck is
 * ignored, leaving whatever level a sibling button set.
 */
package com.ixnoto.apparatuslite;

import android.widget.CompoundButton;

final class MediumPhysicsListener implements CompoundButton.OnCheckedChangeListener
{
    private PhysicsSettingsDialog owner;

    MediumPhysicsListener(PhysicsSettingsDialog owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked)
    {
        if (isChecked)
        {
            owner.physicsLevel = 1;
        }
    }
}
