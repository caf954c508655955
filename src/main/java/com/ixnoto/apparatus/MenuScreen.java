package com.ixnoto.apparatus;

import com.ixnoto.render.Renderer;

/**
 * The first screen. After its frames have passed it makes the other screens and the loader, sets
 * ready and goes on to the start screen.
 */
final class MenuScreen implements Screen {
	/** set once the screens exist; posted tasks wait for it */
	static boolean ready = false;

	private final ApparatusGame game;
	private int frames;

	MenuScreen(final ApparatusGame game, final int frames) {
		this.game = game;
		this.frames = frames;
		ready = false;
	}

	@Override
	public final void show() {
	}

	@Override
	public final void update() {
		if (ready || frames-- > 0) {
			return;
		}
		ApparatusGame.levelScreen = new GameState();
		ApparatusGame.loader = new AssetLoader();
		game.levelSelectScreen = new LevelSelectScreen(game);
		game.gameScreen = new GameScreen(ApparatusGame.levelScreen, game.levelSelectScreen);
		game.editorScreen = new EditorScreen(ApparatusGame.levelScreen);
		ready = true;
		game.showStartScreen();
	}

	@Override
	public final void draw() {
		Renderer.clearScreen();
	}
}
