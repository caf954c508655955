// Stand-in for libGDX's Input: the touch state the project reads, fed by the Android backend stand-in (pixels, y down).
package com.badlogic.gdx;

public class Input {
	protected boolean justTouched, touched;
	protected int x, y, deltaX, deltaY;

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

	public int getDeltaX() {
		return deltaX;
	}

	public int getDeltaY() {
		return deltaY;
	}
}
