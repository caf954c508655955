package com.ixnoto.apparatus;

import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.QueryCallback;

/**
 * Wakes every body of the level after a change that resting bodies must answer: an explosion,
 * which turns the exploded body into a sensor and leaves what rested on it asleep in mid-air, or a
 * switch toggle.
 */
public final class Pivot {
	private static final QueryCallback waker = new QueryCallback() {
		@Override
		public boolean reportFixture(Fixture fixture) {
			fixture.c().a(true);
			return true;
		}
	};

	public static void refresh() {
		ApparatusGame.levelScreen.world.QueryAABB(waker, -1.0E6f, -1.0E6f, 1.0E6f, 1.0E6f);
	}
}
