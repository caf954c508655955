/*
 * Pairs a texture with an id taken from TextureCache.nextEntryId at construction. Ids therefore
 * count up from 0 in the order entries are created.
 */
package com.ixnoto.render;

import com.badlogic.gdx.graphics.Texture;

public final class TextureEntry
{
    public Texture         texture;
    public int id;

    public TextureEntry(Texture texture)
    {
        this.texture = texture;
        this.id = TextureCache.nextEntryId++;
    }
}
