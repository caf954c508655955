package com.ixnoto.apparatus;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes values big-endian, most significant byte first, as GameObject.save writes its record.
 */
public final class DataWriter {
	public static void writeInt(OutputStream out, int value) throws IOException {
		out.write(value >>> 24);
		out.write(value >>> 16);
		out.write(value >>> 8);
		out.write(value);
	}

	/** The float's bits, as Float.floatToIntBits gives them. */
	public static void writeFloat(OutputStream out, float value) throws IOException {
		writeInt(out, Float.floatToIntBits(value));
	}
}
