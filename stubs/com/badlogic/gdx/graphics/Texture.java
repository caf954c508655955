// Stand-in for libGDX's Texture: reads its file (a missing image throws, as in the engine), uploads nothing.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.files.FileHandle;

public class Texture {
	public Texture(FileHandle file) {
		this(file, false);
	}

	public Texture(FileHandle file, boolean useMipMaps) {
		try (java.io.InputStream in = file.read()) {
			in.readAllBytes();
		} catch (java.io.IOException e) {
			throw new RuntimeException("Couldn't load file: " + file.file(), e);
		}
	}

	public enum TextureFilter {
		Nearest, Linear, MipMapLinearNearest
	}

	public enum TextureWrap {
		ClampToEdge, Repeat
	}

	public void bind() {
	}

	public void setFilter(TextureFilter minFilter, TextureFilter magFilter) {
	}

	public void setWrap(TextureWrap u, TextureWrap v) {
	}
}
