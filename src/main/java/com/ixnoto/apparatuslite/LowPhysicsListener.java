/*
 * Sets the owning physics dialog's level to 0 when its button becomes checked; an uncheck is
 * ignored, leaving whatever level a sibling button set.
 */
package com.ixnoto.apparatuslite;

import android.widget.CompoundButton;

final class LowPhysicsListener implements CompoundButton.OnCheckedChangeListener
{
    private PhysicsSettingsDialog owner;

    LowPhysicsListener(PhysicsSettingsDialog owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked)
    {
        if (isChecked)
        {
            owner.physicsLevel = 0;
        }
    }
}
