package com.ixnoto.apparatus;

import com.badlogic.gdx.Gdx;
import com.ixnoto.render.Renderer;

/** The first screen when showTutorial is set; a touch goes on to the game screen. */
final class AutosaveScreen implements Screen {
	private final ApparatusGame game;

	AutosaveScreen(final ApparatusGame game) {
		this.game = game;
	}

	@Override
	public final void show() {
	}

	@Override
	public final void update() {
		if (Gdx.input.justTouched()) {
			game.showGameScreen();
		}
	}

	@Override
	public final void draw() {
		Renderer.clearScreen();
	}
}
