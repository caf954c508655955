/*
 * A horizontal slider whose value runs from -1 to 1 according to where along its width it is
 * touched, reported to the listener under its id on press and again on release. draw lays out a
 * left cap, a stretched middle and a right cap, then a 16-pixel knob placed by the current value.
 */
package com.ixnoto.game.widget;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Color;
import com.ixnoto.render.Renderer;

public final class Slider extends Widget {
    private float snap = 0.0F;
    private float min = -1.0F;
    private float max = 1.0F;
    public float value2 = 0.0F;

    /**
     * Base setup: 128 by 32 at the origin; the public constructors then replace the width.
     */
    private Slider(int id) {
        this.height = 32;
        this.width = 128;
        this.x = 0;
        this.y = 0;
        this.value = id;
    }

    public Slider(int id, int width) {
        this(id);
        this.width = width;
    }

    public Slider(int id, int width, float snap) {
        this(id, width);
        this.snap = snap;
    }

    @Override
    public final void onRelease() {
    }

    /**
     * Maps the offset linearly onto min..max: with width 128, pos 32 gives -1 + 2 * 0.25 = -0.5.
     * Any nonzero snap rounds to a whole number, so -0.5 becomes 0, and for offsets from 0 to
     * width the value is only -1, 0 or 1.
     */
    @Override
    public final void onPress(int pos) {
        this.value2 = this.min + (this.max - this.min) * ((float) pos / (float) this.width);
        if (this.snap != 0.0F) {
            this.value2 = (float) Math.round(this.value2);
        }

        if (this.listener != null) {
            this.listener.onValueChanged(this.value, this.value2);
        }

    }

    @Override
    public final void onValue(int pos) {
        this.onPress(pos);
    }

    @Override
    public final void draw(Texture ui) {
        Renderer.spriteBatch.a();
        Renderer.spriteBatch.a(Color.WHITE);
        Renderer.spriteBatch.a(ui, (float) this.x, (float) this.y, 0.0F, 0.0F, 16.0F, (float) this.height, 1.0F, 0.0F, 0, 32, 16, 32);
        Renderer.spriteBatch.a(ui, (float) (this.x + 16), (float) this.y, 0.0F, 0.0F, (float) (this.width - 32), (float) this.height, 1.0F, 0.0F, 0, 0, 32, 32);
        Renderer.spriteBatch.a(ui, (float) (this.x + this.width - 16), (float) this.y, 0.0F, 0.0F, 16.0F, (float) this.height, 1.0F, 0.0F, 16, 32, 16, 32);
        // The knob is centred on the value: value 0 on a 128-wide slider gives ratio 0.5, so the
        // knob's left edge is at x + 56.
        float ratio = (this.value2 - this.min) / (this.max - this.min);
        Renderer.spriteBatch.a(ui, (float) this.x + ratio * (float) this.width - 8.0F, (float) this.y, 0.0F, 0.0F, 16.0F, 32.0F, 1.0F, 0.0F, 32, 0, 16, 32);
        Renderer.spriteBatch.b();
    }
}
