package com.ixnoto.apparatus;

/**
 * Settings of the level being loaded.
 */
public final class Settings {
	/** The format version of the level; levels before 5 keep their old physics values. */
	public static int levelVersion = 5;
}
