// Stand-in for libGDX's FileHandle: a real file.
package com.badlogic.gdx.files;

import com.badlogic.gdx.a_2;

public class FileHandle {
	private final java.io.File file;
	private final a_2 type;

	public FileHandle(java.io.File file, a_2 type) {
		this.file = file;
		this.type = type;
	}

	/** exists */
	public boolean c() {
		return file.exists();
	}

	public java.io.File file() {
		return file;
	}

	public java.io.InputStream read() {
		try {
			return new java.io.BufferedInputStream(new java.io.FileInputStream(file));
		} catch (java.io.IOException e) {
			throw new RuntimeException("Error reading file: " + file + " (" + type + ")", e);
		}
	}
}
