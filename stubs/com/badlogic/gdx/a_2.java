// Stand-in for libGDX's Files.FileType (engine not available under these names).
package com.badlogic.gdx;

public enum a_2 {
	Internal, External
}
