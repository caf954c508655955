// Stand-in for libGDX's Gdx (engine not available under these names); same objects as Gdx.
package com.badlogic.gdx;

public final class j {
	/** app */
	public static Application a = new Application();
	/** graphics */
	public static Graphics b = new Graphics();
	/** files */
	public static Files e = new Files();
}
