package com.ixnoto.render;

import com.badlogic.gdx.a_2;
import com.badlogic.gdx.graphics.k;
import com.badlogic.gdx.graphics.p;
import com.badlogic.gdx.j;

import java.util.HashMap;
import java.util.Map;

/**
 * Caches textures by path plus filter and wrap settings, so one file loaded with different
 * settings yields separate textures. Nothing shown here ever removes an entry.
 */
public final class TextureCache
{
    private static Map entriesByKey  = new HashMap();
    private static Map entriesById   = new HashMap();
    /**
     * Incremented by each new TextureEntry, so ids start at 0 and are never reused.
     */
    static int         nextEntryId   = 0;

    public static k    loadTexture(String filename)
    {
        TextureEntry entry = getOrCreateEntry(filename, a_2.Internal, com.badlogic.gdx.graphics.b.Linear, com.badlogic.gdx.graphics.b.Linear, p.Repeat, p.Repeat);
        return entry.texture;
    }

    public static k loadTextureWithOptions(String filename, a_2 source, com.badlogic.gdx.graphics.b minFilter, com.badlogic.gdx.graphics.b maxFilter, p uWrapMode, p vWrapMode) {
        return getOrCreateEntry(filename, source, minFilter, maxFilter, uWrapMode, vWrapMode).texture;
    }

    private static void storeEntry(String filename, TextureEntry textureEntry)
    {
        entriesByKey.put(filename, textureEntry);
        // Each entry is also reachable by its numeric id, boxed as an Integer key.
        entriesById.put(new Integer(textureEntry.id), textureEntry);
    }

    public static k loadTextureNearest(String filename)
    {
        return getOrCreateEntry(filename, a_2.Internal, com.badlogic.gdx.graphics.b.Nearest, com.badlogic.gdx.graphics.b.Nearest, p.Repeat, p.Repeat).texture;
    }

    /**
     * Only the first request for a key loads and configures a texture; later requests return that
     * same instance. The source is not part of the key, so the first source used for a path and
     * settings decides what is cached.
     */
    private static TextureEntry getOrCreateEntry(String filename, a_2 source, com.badlogic.gdx.graphics.b minFilter, com.badlogic.gdx.graphics.b maxFilter, p uWrapMode, p vWrapMode)
    {
        // The cache key combines the path with the filter and wrap settings
        String key = new StringBuilder(String.valueOf(filename)).append(minFilter.toString()).append(maxFilter.toString()).append(uWrapMode.toString()).append(vWrapMode.toString()).toString();
        TextureEntry entry = (TextureEntry)entriesByKey.get(key);

        if (entry == null)
        {
            k texture = new k(j.e.a(filename, source));
            texture.a(minFilter, maxFilter);
            texture.a(uWrapMode, vWrapMode);
            entry = new TextureEntry(texture);
            storeEntry(key, entry);
        }

        return entry;
    }

    /**
     * Builds its key the same way as getOrCreateEntry, so this texture is told apart from the
     * others only by its mipmap min filter's name.
     */
    public static k loadMipmapTexture(String filename)
    {
        a_2 source = a_2.Internal;
        com.badlogic.gdx.graphics.b minFilter = com.badlogic.gdx.graphics.b.MipMapLinearNearest;
        com.badlogic.gdx.graphics.b maxFilter = com.badlogic.gdx.graphics.b.Linear;
        p uWrapMode = p.Repeat;
        p vWrapMode = p.Repeat;
        String key = new StringBuilder(String.valueOf(filename)).append(minFilter.toString()).append(maxFilter.toString()).append(uWrapMode.toString()).append(vWrapMode.toString()).toString();
        TextureEntry entry = (TextureEntry)entriesByKey.get(key);

        if (entry == null)
        {
            k texture = new k(j.e.a(filename, source), true);
            texture.a(minFilter, maxFilter);
            texture.a(uWrapMode, vWrapMode);
            entry = new TextureEntry(texture);
            storeEntry(key, entry);
        }

        return entry.texture;
    }
}
