// Stand-in for libGDX's Texture.TextureWrap (engine not available under these names).
package com.badlogic.gdx.graphics;

public enum p {
	ClampToEdge, Repeat
}
