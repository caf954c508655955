package com.ixnoto.apparatus;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.ixnoto.render.Meshes;
import com.ixnoto.render.Renderer;

/**
 * Lists levels in rows of 64 pixels from the top of the screen; a touch on a row starts that level.
 */
final class LevelSelectScreen implements Screen {
	private final ApparatusGame game;
	private int[] levels = GameScreen.levelList;
	private int selected = 0;

	LevelSelectScreen(final ApparatusGame game) {
		this.game = game;
	}

	/** Shows the levels, the one given marked. */
	final void show(final int[] levels, final int selected) {
		this.levels = levels;
		this.selected = selected;
		game.showLevelSelect();
	}

	@Override
	public final void show() {
	}

	@Override
	public final void update() {
		if (Gdx.input.justTouched()) {
			final int row = Gdx.input.getY() / 64;
			if (row < levels.length) {
				game.startLevel(1, levels[row]);
			}
		}
	}

	@Override
	public final void draw() {
		Renderer.clearScreen();
		Renderer.glContext.glEnable(GL10.GL_DEPTH_TEST);
		for (int row = 0; row < levels.length; row++) {
			Renderer.glContext.c();
			Renderer.glContext.c(0, Renderer.screenHeight / 32f - 2 - 4 * row, 0);
			Renderer.glContext.b(levels[row] == selected ? 12 : 10, 3, 1);
			Meshes.drawBox();
			Renderer.glContext.b();
		}
	}
}
