/*
 * Only abstract operations are declared, so each subclass decides where the texts live, what save
 * does and which File getFile returns.
 */
package com.ixnoto.apparatus;

import java.io.File;

/** A store of named texts. */
public abstract class FileStorage {
	public abstract void reset();
	public abstract String readText(String filename);
	public abstract void writeText(String filename, String text);
	public abstract void close();
	public abstract void delete(String filename);
	public abstract void save();
	public abstract File getFile();
}
