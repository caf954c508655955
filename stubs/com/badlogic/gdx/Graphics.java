// Stand-in for libGDX's Graphics: headless 800x480 at 1/60 s a frame; the Android backend stand-in overrides the sizes and the frame time.
package com.badlogic.gdx;

public class Graphics {
	private final com.badlogic.gdx.graphics.e gl = new com.badlogic.gdx.graphics.e();

	/** getGL10 */
	public com.badlogic.gdx.graphics.e b() {
		return gl;
	}

	/** getWidth */
	public int d() {
		return 800;
	}

	/** getHeight */
	public int e() {
		return 480;
	}

	/** getDeltaTime */
	public float f() {
		return 1 / 60f;
	}
}
