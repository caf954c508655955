/*
 * Handles a Box2D area query for each fixture found, reading the level data attached to it. A
 * completed level shows a notice. Otherwise the world is cleared, and external storage is checked
 * for that level's autosave file, which is either loaded or replaced by the level selector.
 */
package com.ixnoto.apparatus;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.QueryCallback;

final class AutosaveQueryCallback implements QueryCallback {
	private GameScreen gameScreen;
	
	AutosaveQueryCallback(GameScreen gameScreen) {
		this.gameScreen = gameScreen;
	}

	@Override
	public final boolean reportFixture(Fixture fixture) {
		// The cast requires every fixture reached by the query to carry LevelFixtureData.
		LevelFixtureData lfd = (LevelFixtureData) fixture.d();
		if (lfd.completed) {
			Notifier.show(Localizer.localize("complete_more_levels"));
		} else {
			gameScreen.world.clear();
			GameState.levelModified = false;
			
			Gdx.app.log("autosave", "Checking autosave for .autosave_" + lfd.levelId);
			// For a levelId of 7 the path is /ApparatusLevels/.autosave_7.jar.
			if (Gdx.files.getFileHandle("/ApparatusLevels/.autosave_" + lfd.levelId + ".jar", FileType.External).exists()) {
				Gdx.app.log("autosave", "found autosave!");
				GameState.selectedLevel = lfd.levelId;
				ApparatusGame.loader.loadAutosave();
			} else {
				Gdx.app.log("autosave", "no autosave found.");
				gameScreen.levelSelector.show(GameScreen.levelList, lfd.levelId);
			}
		}
    	
        // Returning true continues the query, so each overlapping fixture is handled in turn.
        return true;
	}
}
