package com.ixnoto.apparatus;

/** user data of a level's fixture on the game screen's map */
final class LevelFixtureData {
	final int levelId;
	boolean completed = false;

	LevelFixtureData(final int levelId) {
		this.levelId = levelId;
	}
}
