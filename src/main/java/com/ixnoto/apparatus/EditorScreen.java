package com.ixnoto.apparatus;

/** Shows the level screen's level without running it. */
final class EditorScreen implements Screen {
	private final GameState level;

	EditorScreen(final GameState level) {
		this.level = level;
	}

	@Override
	public final void show() {
		level.stop();
		GameState.editorActive = true;
	}

	@Override
	public final void update() {
	}

	@Override
	public final void draw() {
		level.draw();
	}
}
