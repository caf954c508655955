/*
 * Captures six graphics settings when it is built and applies them when run. It writes them into
 * the static GameState fields, then calls showLevelScreen on the level screen and Meshes.rebuild.
 * Because the values are final and copied at construction, later edits in the dialog do not change
 * a run that is already waiting.
 */
package com.ixnoto.apparatuslite;

import com.ixnoto.apparatus.ApparatusGame;
import com.ixnoto.apparatus.GameState;
import com.ixnoto.render.Meshes;

final class ApplyGraphicsRunnable implements Runnable
{
    private GraphicsSettingsDialog owner;
    private final boolean shadowsEnabled;
    private final boolean backgroundEnabled;
    private final int graphicsQuality;
    private final boolean ambientOcclusionEnabled;
    private final boolean glowEnabled;
    private final boolean reflectionsEnabled;

    ApplyGraphicsRunnable(GraphicsSettingsDialog owner, boolean shadowsEnabled, boolean backgroundEnabled, int graphicsQuality, boolean ambientOcclusionEnabled, boolean glowEnabled, boolean reflectionsEnabled)
    {
        this.owner = owner;
        this.shadowsEnabled = shadowsEnabled;
        this.backgroundEnabled = backgroundEnabled;
        this.graphicsQuality = graphicsQuality;
        this.ambientOcclusionEnabled = ambientOcclusionEnabled;
        this.glowEnabled = glowEnabled;
        this.reflectionsEnabled = reflectionsEnabled;
    }

    @Override
    public final void run()
    {
        // All six assignments come before the rebuild calls, so showLevelScreen and Meshes.rebuild
        // read the new settings rather than the old ones.
        GameState.shadowsEnabled = shadowsEnabled;
        GameState.backgroundEnabled = backgroundEnabled;
        GameState.graphicsQuality = graphicsQuality;
        GameState.ambientOcclusionEnabled = ambientOcclusionEnabled;
        GameState.glowEnabled = glowEnabled;
        GameState.reflectionsEnabled = reflectionsEnabled;
        // Rebuild what depends on the graphics settings
        ApparatusGame.levelScreen.showLevelScreen();
        Meshes.rebuild();
    }
}
