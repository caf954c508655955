package com.ixnoto.apparatus;

import com.badlogic.gdx.a_2;
import com.badlogic.gdx.j;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.a;

final class AutosaveQueryCallback implements a {
	private GameScreen gameScreen;
	
	AutosaveQueryCallback(GameScreen gameScreen) {
		this.gameScreen = gameScreen;
	}

	/**
	 * Always returns true, whatever happens to the fixture.
	 */
	@Override
	public final boolean a(Fixture fixture) {
		// The cast throws ClassCastException if a fixture carries any other user data.
		LevelFixtureData lfd = (LevelFixtureData) fixture.d();
		// Completed levels are never opened; only a notice is shown.
		if (lfd.completed) {
			Notifier.show(Localizer.localize("complete_more_levels"));
		} else {
			// The world is cleared before the check, so both paths start from an empty world.
			gameScreen.world.clear();
			GameState.levelModified = false;
			
			j.a.a("autosave", "Checking autosave for .autosave_" + lfd.levelId);
			// For level id 12 this checks /ApparatusLevels/.autosave_12.jar.
			if (j.e.a("/ApparatusLevels/.autosave_" + lfd.levelId + ".jar", a_2.External).c()) {
				j.a.a("autosave", "found autosave!");
				GameState.selectedLevel = lfd.levelId;
				ApparatusGame.loader.loadAutosave();
			} else {
				j.a.a("autosave", "no autosave found.");
				gameScreen.levelSelector.show(GameScreen.levelList, lfd.levelId);
			}
		}
    	
        return true;
	}
}
