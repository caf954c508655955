// Stand-in for libGDX's Texture.TextureFilter (engine not available under these names).
package com.badlogic.gdx.graphics;

public enum b {
	Nearest, Linear, MipMapLinearNearest
}
