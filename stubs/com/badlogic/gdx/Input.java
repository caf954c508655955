// Stand-in for libGDX's Input: the touch state the project reads, fed by the Android backend stand-in (pixels, y down).
package com.badlogic.gdx;

public class Input {
	protected boolean touched, justTouched;
	protected int x, y;

	public boolean justTouched() {
		return justTouched;
	}

	public boolean isTouched() {
		return touched;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}
}
