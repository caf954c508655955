// Stand-in for libGDX's Graphics: headless 800x480 at 1/60 s a frame; the Android backend stand-in overrides the sizes and the frame time.
package com.badlogic.gdx;

import com.badlogic.gdx.graphics.GL10;

public class Graphics {
	private final GL10 gl = new GL10();

	public GL10 getGL10() {
		return gl;
	}

	public int getWidth() {
		return 800;
	}

	public int getHeight() {
		return 480;
	}

	public float getDeltaTime() {
		return 1 / 60f;
	}
}
