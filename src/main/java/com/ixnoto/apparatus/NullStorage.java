/*
 * Implements FileStorage by storing nothing: writes, deletes and saves do nothing, reads return an
 * empty string and getFile returns null.
 */
package com.ixnoto.apparatus;

import java.io.File;

public final class NullStorage extends FileStorage {
	@Override public final void reset() {}
	@Override public final String readText(String filename) { return ""; }
	@Override public final void writeText(String filename, String text) {}
	@Override public final void close() {}
	@Override public final void delete(String filename) {}
	@Override public final void save() {}
	@Override public final File getFile() { return null; }
}
