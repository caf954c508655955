// Stand-in for libGDX's BitmapFont (engine not available under these names): accepts the calls, draws nothing.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.l;

public class c {
	/** setColor */
	public void a(l color) {
	}

	/** draw(batch, text, x, y) */
	public void a(d batch, CharSequence text, float x, float y) {
	}
}
