// Stand-in for libGDX's ApplicationListener: the two calls the game implements.
package com.badlogic.gdx;

public interface ApplicationListener {
	void create();

	/** once a frame */
	void render();
}
