// Stand-in for libGDX's ApplicationListener (engine not available under these names).
package com.badlogic.gdx;

public interface i {
	/** create */
	void a();

	/** render, once a frame */
	void b();
}
