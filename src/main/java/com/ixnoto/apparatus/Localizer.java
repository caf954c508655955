package com.ixnoto.apparatus;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Turns keys into text of the chosen language, read from data/strings_<language>.properties in the
 * assets. A key with no text comes back as it is.
 */
public final class Localizer {
	private static final Properties strings = new Properties();

	public static void setLanguage(final String language) {
		strings.clear();
		try {
			final InputStream in = Gdx.files.getFileHandle("data/strings_" + language + ".properties", FileType.Internal).read();
			try {
				strings.load(in);
			} finally {
				in.close();
			}
		} catch (final IOException e) {
			e.printStackTrace();
		}
	}

	public static String localize(final String key) {
		return strings.getProperty(key, key);
	}
}
