package com.ixnoto.apparatus;

/**
 * One screen of the game. ApparatusGame calls show() after switching to it, then update() and
 * draw() once a frame.
 */
public interface Screen {
	void show();
	void update();
	void draw();
}
