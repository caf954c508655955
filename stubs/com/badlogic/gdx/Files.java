// Stand-in for libGDX's Files: real files. Internal = system property gdx.internal (default src/main/assets), External = externalRoot.
package com.badlogic.gdx;

import com.badlogic.gdx.files.FileHandle;

public class Files {
	public static java.io.File externalRoot = new java.io.File(System.getProperty("gdx.external", System.getProperty("java.io.tmpdir")));

	/** getFileHandle(path, type) */
	public FileHandle a(String path, a_2 type) {
		java.io.File root = type == a_2.External ? externalRoot : new java.io.File(System.getProperty("gdx.internal", "src/main/assets"));
		return new FileHandle(new java.io.File(root, path), type);
	}
}
