// Stand-in for libGDX's SpriteBatch (some calls are made under obfuscated names): accepts the calls, draws nothing; needs no GL context.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Matrix4;

public class SpriteBatch {
	public SpriteBatch(byte unused) {
	}

	/** begin */
	public void a() {
	}

	public void begin() {
	}

	/** end */
	public void b() {
	}

	public void end() {
	}

	/** enableBlending */
	public void c() {
	}

	public void enableBlend() {
	}

	/** setColor */
	public void a(float r, float g, float b, float a) {
	}

	public void setColor(float r, float g, float b, float a) {
	}

	/** setColor */
	public void a(Color color) {
	}

	/** setProjectionMatrix */
	public void a(Matrix4 projection) {
	}

	/** draw a region: scale and rotation are 1 and 0 at every call */
	public void a(Texture texture, float x, float y, float originX, float originY, float width, float height, float scale, float rotation, int srcX, int srcY, int srcWidth, int srcHeight) {
	}

	public void draw(Texture texture, float x, float y, float originX, float originY, float width, float height, float scale, float rotation, int srcX, int srcY, int srcWidth, int srcHeight) {
	}
}
