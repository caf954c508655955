// Stand-in for libGDX's FileHandle: a real file.
package com.badlogic.gdx.files;

import com.badlogic.gdx.Files.FileType;

public class FileHandle {
	private final java.io.File file;
	private final FileType type;

	public FileHandle(java.io.File file, FileType type) {
		this.file = file;
		this.type = type;
	}

	public boolean exists() {
		return file.exists();
	}

	public java.io.File file() {
		return file;
	}

	public java.io.InputStream read() {
		try {
			// Every type reads the plain file, unlike libGDX's Classpath handles.
			return new java.io.BufferedInputStream(new java.io.FileInputStream(file));
		} catch (java.io.IOException e) {
			throw new RuntimeException("Error reading file: " + file + " (" + type + ")", e);
		}
	}
}
