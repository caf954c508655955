/*
 * Routes screen touches to a list of widgets and draws them with one shared UI texture. Hits are
 * tested against each widget's box grown by a margin, with y flipped to count from the bottom. The
 * widget hit on press is remembered, one for the mouse-style press and one per pointer, so the
 * matching release reaches that widget even if the pointer has moved off it. Widgets receive x
 * offsets clamped to their width; release sends onValue and cancel sends onRelease. Each widget
 * gets the manager's listener when it is added.
 */
package com.ixnoto.game.widget;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureWrap;
import com.badlogic.gdx.Gdx;
import com.ixnoto.render.Renderer;
import com.ixnoto.render.TextureCache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class WidgetManager {
    private List widgets = new ArrayList();
    private Widget pressedWidget = null;
    /**
     * Widget pressed by each touch pointer, indexed by pointer id; ids outside 0 to 19 throw
     * ArrayIndexOutOfBoundsException.
     */
    private Widget[] pointerWidgets = new Widget[20];
    private int margin = 16;
    private final Texture texture;
    private ValueListener listener;

    public WidgetManager(String textureName, ValueListener listener) {
        this.listener = listener;
        this.texture = TextureCache.loadTextureWithOptions("data/ui/" + textureName, FileType.Internal, com.badlogic.gdx.graphics.Texture.TextureFilter.Nearest, com.badlogic.gdx.graphics.Texture.TextureFilter.Nearest, TextureWrap.ClampToEdge, TextureWrap.ClampToEdge);
    }

    public static void disable(Widget widget) {
        widget.disabled = true;
    }

    public static void enable(Widget widget) {
        widget.disabled = false;
    }

    /**
     * Returns the first enabled widget, in the order added, whose box grown by margin on each side
     * strictly contains the point. Example: a 64-wide widget at x 100 with margin 16 is hit for x
     * from 85 to 179.
     */
    private Widget findWidgetAt(int x, int y) {
        Iterator iterator = this.widgets.iterator();

        Widget w;
        do {
            if (!iterator.hasNext()) {
                return null;
            }

            w = (Widget) iterator.next();
        } while (w.disabled || x <= w.x - this.margin || y <= w.y - this.margin || x >= w.x + w.width + this.margin || y >= w.y + w.height + this.margin);

        return w;
    }

    /**
     * Sets the hit margin to 64 on every side, not only the bottom, for all widgets.
     */
    public final void setBottomMargin() {
        this.margin = 64;
    }

    /**
     * Drops every widget and every pressed state.
     */
    public final void reset() {
        this.widgets.clear();
        this.pressedWidget = null;
        Arrays.fill(this.pointerWidgets, null);
    }

    public final void addWidget(Widget widget, int x, int y) {
        widget.listener = this.listener;
        widget.x = x;
        widget.y = y;
        this.widgets.add(widget);
    }

    /**
     * Clears the remembered widget first, so a press that hits nothing leaves none. The offset
     * passed on is clamped to 0..width: a press at x 300 on a 128-wide widget at x 100 gives 200,
     * passed on as 128.
     */
    public final boolean press(int x, int y) {
        this.pressedWidget = null;
        // y is flipped by subtracting it from Gdx.graphics.getHeight() before the hit test.
        Widget w = this.findWidgetAt(x, Gdx.graphics.getHeight() - y);
        if (w != null) {
            x -= w.x;
            if (x < 0) {
                x = 0;
            }

            w.onPress(x > w.width ? w.width : x);
            this.pressedWidget = w;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Works like press, but remembers the hit widget in the slot for this pointer.
     */
    public final boolean pressPointer(int x, int y, int pointer) {
        this.pointerWidgets[pointer] = null;
        Widget w = this.findWidgetAt(x, Gdx.graphics.getHeight() - y);
        if (w != null) {
            x -= w.x;
            if (x < 0) {
                x = 0;
            }

            w.onPress(x > w.width ? w.width : x);
            this.pointerWidgets[pointer] = w;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Prefers the widget remembered by press; that reference is not cleared here, so it stays in
     * use until the next press.
     */
    public final boolean release(int x, int y) {
        y = Gdx.graphics.getHeight() - y;
        Widget w;
        if (this.pressedWidget != null) {
            w = this.pressedWidget;
        } else {
            w = this.findWidgetAt(x, y);
        }

        if (w != null) {
            x -= w.x;
            if (x < 0) {
                x = 0;
            }

            w.onValue(x > w.width ? w.width : x);
            return true;
        } else {
            return false;
        }
    }

    public final boolean releasePointer(int x, int y, int pointer) {
        y = Gdx.graphics.getHeight() - y;
        Widget w;
        if (this.pointerWidgets[pointer] != null) {
            w = this.pointerWidgets[pointer];
        } else {
            w = this.findWidgetAt(x, y);
        }

        if (w != null) {
            x -= w.x;
            if (x < 0) {
                x = 0;
            }

            w.onValue(x > w.width ? w.width : x);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sends onRelease rather than onValue, so no position is delivered: a Button reports 0 and a
     * Slider does nothing.
     */
    public final boolean cancelPointer(int x, int y, int pointer) {
        y = Gdx.graphics.getHeight() - y;
        Widget w;
        if (this.pointerWidgets[pointer] != null) {
            w = this.pointerWidgets[pointer];
        } else {
            w = this.findWidgetAt(x, y);
        }

        if (w != null) {
            w.onRelease();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Disabled widgets are skipped here, just as findWidgetAt skips them for hit tests.
     */
    public final void draw() {
        Renderer.spriteBatch.a(Renderer.uiCamera.combined);
        Iterator iterator = this.widgets.iterator();

        while (iterator.hasNext()) {
            Widget w = (Widget) iterator.next();
            if (!w.disabled) {
                this.texture.bind();
                w.draw(this.texture);
            }
        }

    }
}
