/*
 * Loads libGDX textures through getOrCreateEntry, which looks each one up in a static map by a
 * composite string key and, on a miss, creates, configures and stores a new TextureEntry. The
 * public loaders differ only in the file type, filters and wrap modes they pass. loadMipmapTexture
 * repeats the same lookup inline so it can build its Texture with mipmaps. storeEntry registers
 * every entry twice, once under its key and once under its id.
 */
package com.ixnoto.render;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureWrap;
import com.badlogic.gdx.Gdx;

import java.util.HashMap;
import java.util.Map;

/**
 * Caches textures by path plus filter and wrap settings, so one file loaded with different
 * settings yields separate textures. Entries are never removed.
 */
public final class TextureCache
{
    /**
     * Keys here are the composite strings built in getOrCreateEntry and loadMipmapTexture, not
     * bare paths, even though storeEntry names its parameter filename.
     */
    private static Map entriesByKey  = new HashMap();
    /**
     * Keyed by the entry id boxed as an Integer, and filled in step with entriesByKey.
     */
    private static Map entriesById   = new HashMap();
    /**
     * Package-visible so the TextureEntry constructor can read it and increment it, which gives
     * ids 0, 1, 2 and so on in creation order.
     */
    static int         nextEntryId   = 0;

    public static Texture    loadTexture(String filename)
    {
        // Defaults are an internal file, Linear minification and magnification, and Repeat on both
        // axes.
        TextureEntry entry = getOrCreateEntry(filename, FileType.Internal, com.badlogic.gdx.graphics.Texture.TextureFilter.Linear, com.badlogic.gdx.graphics.Texture.TextureFilter.Linear, TextureWrap.Repeat, TextureWrap.Repeat);
        return entry.texture;
    }

    public static Texture loadTextureWithOptions(String filename, FileType source, com.badlogic.gdx.graphics.Texture.TextureFilter minFilter, com.badlogic.gdx.graphics.Texture.TextureFilter magFilter, TextureWrap uWrapMode, TextureWrap vWrapMode) {
        return getOrCreateEntry(filename, source, minFilter, magFilter, uWrapMode, vWrapMode).texture;
    }

    private static void storeEntry(String filename, TextureEntry textureEntry)
    {
        entriesByKey.put(filename, textureEntry);
        // Storing under the boxed id as well lets an entry be found from its number as well as
        // from its key string.
        entriesById.put(new Integer(textureEntry.id), textureEntry);
    }

    public static Texture loadTextureNearest(String filename)
    {
        // Same defaults as loadTexture except Nearest filtering, which yields a separate cached
        // texture for the same file.
        return getOrCreateEntry(filename, FileType.Internal, com.badlogic.gdx.graphics.Texture.TextureFilter.Nearest, com.badlogic.gdx.graphics.Texture.TextureFilter.Nearest, TextureWrap.Repeat, TextureWrap.Repeat).texture;
    }

    private static TextureEntry getOrCreateEntry(String filename, FileType source, com.badlogic.gdx.graphics.Texture.TextureFilter minFilter, com.badlogic.gdx.graphics.Texture.TextureFilter magFilter, TextureWrap uWrapMode, TextureWrap vWrapMode)
    {
        // The cache key combines the path with the filter and wrap settings
        String key = new StringBuilder(String.valueOf(filename)).append(minFilter.toString()).append(magFilter.toString()).append(uWrapMode.toString()).append(vWrapMode.toString()).toString();
        // The key pieces are joined with no separator, and String.valueOf turns a null path into
        // the text "null" rather than failing here.
        TextureEntry entry = (TextureEntry)entriesByKey.get(key);

        // On a hit, the existing texture is returned with the settings it was created with;
        // nothing is reapplied.
        if (entry == null)
        {
            // The Texture is built only on a miss, from the path resolved against the given file
            // type.
            Texture texture = new Texture(Gdx.files.getFileHandle(filename, source));
            texture.setFilter(minFilter, magFilter);
            texture.setWrap(uWrapMode, vWrapMode);
            entry = new TextureEntry(texture);
            storeEntry(key, entry);
        }

        return entry;
    }

    /**
     * Builds its key the same way as getOrCreateEntry, so this texture is told apart from the
     * others only by its mipmap min filter's name.
     */
    public static Texture loadMipmapTexture(String filename)
    {
        FileType source = FileType.Internal;
        com.badlogic.gdx.graphics.Texture.TextureFilter minFilter = com.badlogic.gdx.graphics.Texture.TextureFilter.MipMapLinearNearest;
        com.badlogic.gdx.graphics.Texture.TextureFilter magFilter = com.badlogic.gdx.graphics.Texture.TextureFilter.Linear;
        TextureWrap uWrapMode = TextureWrap.Repeat;
        TextureWrap vWrapMode = TextureWrap.Repeat;
        String key = new StringBuilder(String.valueOf(filename)).append(minFilter.toString()).append(magFilter.toString()).append(uWrapMode.toString()).append(vWrapMode.toString()).toString();
        TextureEntry entry = (TextureEntry)entriesByKey.get(key);

        if (entry == null)
        {
            // The second argument asks libGDX to generate mipmaps, which the MipMapLinearNearest
            // min filter needs in order to sample correctly.
            Texture texture = new Texture(Gdx.files.getFileHandle(filename, source), true);
            texture.setFilter(minFilter, magFilter);
            texture.setWrap(uWrapMode, vWrapMode);
            entry = new TextureEntry(texture);
            storeEntry(key, entry);
        }

        // The cache is static, so every later call with this path returns this same Texture
        // instance.
        return entry.texture;
    }
}
