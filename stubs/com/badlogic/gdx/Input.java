// Stand-in for libGDX's Input: the touch state the project reads, fed by the Android backend stand-in (pixels, y down).
package com.badlogic.gdx;

public class Input {
	protected boolean justTouched;
	protected int x, y;

	public boolean justTouched() {
		return justTouched;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}
}
