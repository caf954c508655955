// Stand-in for libGDX's Color (engine not available under these names): the two constants the project names.
package com.badlogic.gdx.graphics;

public final class l {
	/** WHITE */
	public static final l a = new l();
	/** BLACK */
	public static final l b = new l();
}
