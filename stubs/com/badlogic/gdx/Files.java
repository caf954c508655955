// Stand-in for libGDX's Files: real files. Internal = system property gdx.internal (default src/main/assets), External = externalRoot.
package com.badlogic.gdx;

import com.badlogic.gdx.files.FileHandle;

public class Files {
	public static java.io.File externalRoot = new java.io.File(System.getProperty("gdx.external", System.getProperty("java.io.tmpdir")));

	public enum FileType {
		Internal, External
	}

	public FileHandle getFileHandle(String path, FileType type) {
		java.io.File root = type == FileType.External ? externalRoot : new java.io.File(System.getProperty("gdx.internal", "src/main/assets"));
		return new FileHandle(new java.io.File(root, path), type);
	}
}
