// Stand-in for libGDX's Color: the two constants the project names.
package com.badlogic.gdx.graphics;

public final class Color {
	public static final Color WHITE = new Color();
	public static final Color BLACK = new Color();
}
