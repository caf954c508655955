/*
 * Holds the camera smoothness, enable speed and camera reset values captured when it is created,
 * and copies them into the static GameState fields when run. ApplySettingsListener posts it
 * through ApparatusGame.postToMainThread, so the writes happen on that thread, not in the click
 * handler.
 */
package com.ixnoto.apparatuslite;

import com.ixnoto.apparatus.GameState;

final class ApplyOptionsRunnable implements Runnable
{
    private ApplySettingsListener listener;
    private final int cameraSmoothness;
    private final int enableSpeed;
    private final boolean cameraReset;

    ApplyOptionsRunnable(ApplySettingsListener listener, int cameraSmoothness, int enableSpeed, boolean cameraReset)
    {
        this.listener = listener;
        this.cameraSmoothness = cameraSmoothness;
        this.enableSpeed = enableSpeed;
        this.cameraReset = cameraReset;
    }

    @Override
    public final void run()
    {
        GameState.cameraSmoothness = cameraSmoothness;
        GameState.enableSpeed = enableSpeed;
        GameState.cameraReset = cameraReset;
    }
}
