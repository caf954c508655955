/*
 * Copies the enable speed seek bar position into CameraSettingsDialog.enableSpeed only when the
 * user releases the thumb. The value is not updated while dragging, so ApplySettingsListener sees
 * the last released position.
 */
package com.ixnoto.apparatuslite;

import android.widget.SeekBar;

final class EnableSpeedListener implements SeekBar.OnSeekBarChangeListener
{
    private CameraSettingsDialog owner;
    
    EnableSpeedListener(CameraSettingsDialog owner)
    {
        this.owner = owner;
    }
    
    @Override
    public final void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser)
    {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekbar)
    {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekbar)
    {
        owner.enableSpeed = seekbar.getProgress();
    }
}
