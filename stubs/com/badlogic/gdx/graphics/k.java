// Stand-in for libGDX's Texture (engine not available under these names); the members live in Texture.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.files.FileHandle;

public class k extends Texture {
	public k(FileHandle file) {
		super(file);
	}

	public k(FileHandle file, boolean useMipMaps) {
		super(file, useMipMaps);
	}
}
