/*
 * Builds the level map as a gravity-free Box2D world with one fixture per levelList entry, each
 * tagged with its LevelFixtureData. update maps a fresh touch into map units and queries which
 * fixture lies beneath it; draw shows each level's box, drawn differently once completed.
 */
package com.ixnoto.apparatus;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.ixnoto.render.Meshes;
import com.ixnoto.render.Renderer;

/**
 * The level map: one box per level in a row across the middle of the screen, in units of 16
 * pixels from the centre. A touch on a box goes through AutosaveQueryCallback.
 */
final class GameScreen implements Screen {
	static int[] levelList = {1, 2, 3, 4, 5, 6};

	/** the level screen, cleared before a level is opened */
	final GameState world;
	final LevelSelectScreen levelSelector;
	final World map = new World(new Vector2(0, 0), true);
	final LevelFixtureData[] levels = new LevelFixtureData[levelList.length];

	GameScreen(final GameState world, final LevelSelectScreen levelSelector) {
		this.world = world;
		this.levelSelector = levelSelector;
		// Every level's fixture sits on this one body, so the fixture's user data, not the body,
		// tells which level was touched.
		final Body body = map.createBody(new BodyDef());
		final PolygonShape shape = new PolygonShape();
		final FixtureDef def = new FixtureDef();
		// Box2D copies the shape into each fixture, so reshaping it for the next level leaves
		// earlier fixtures unchanged.
		def.shape = shape;
		for (int k = 0; k < levelList.length; k++) {
			shape.a(1, 1, new Vector2(x(k), 0));
			final Fixture fixture = body.createFixture(def);
			levels[k] = new LevelFixtureData(levelList[k]);
			fixture.setUserData(levels[k]);
		}
	}

	/**
	 * Spaces centres 3 apart around 0: with six levels, k = 0..5 gives -7.5, -4.5, -1.5, 1.5, 4.5,
	 * 7.5.
	 */
	private static float x(final int k) {
		return (k - (levelList.length - 1) / 2f) * 3;
	}

	@Override
	public final void show() {
	}

	@Override
	public final void update() {
		if (Gdx.input.justTouched()) {
			// The origin moves to the screen centre and y flips, since screen y grows downward.
			final float x = (Gdx.input.getX() - Renderer.requestedWidth / 2f) / 16f;
			final float y = (Renderer.requestedHeight / 2f - Gdx.input.getY()) / 16f;
			// A 0.02-unit box around the point finds only fixtures under the finger.
			map.QueryAABB(new AutosaveQueryCallback(this), x - 0.01f, y - 0.01f, x + 0.01f, y + 0.01f);
		}
	}

	@Override
	public final void draw() {
		Renderer.clearScreen();
		Renderer.glContext.glEnable(GL10.GL_DEPTH_TEST);
		for (int k = 0; k < levels.length; k++) {
			Renderer.glContext.c();
			Renderer.glContext.c(x(k), 0, 0);
			Renderer.glContext.b(2, 2, levels[k].completed ? 0.5f : 1);
			Meshes.drawBox();
			Renderer.glContext.b();
		}
	}
}
