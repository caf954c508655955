package com.ixnoto.render;

import com.badlogic.gdx.graphics.k;

public final class TextureEntry
{
    public k         texture;
    public int id;

    public TextureEntry(k texture)
    {
        this.texture = texture;
        // Ids come from one shared counter, so each entry gets a distinct, rising id.
        this.id = TextureCache.nextEntryId++;
    }
}
