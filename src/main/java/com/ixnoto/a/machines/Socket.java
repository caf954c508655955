/*
 * A control slot that binds a GrabHand to an on-screen widget. The constructor picks the widget by
 * kind (0 gives a slider, 2 a button, anything else none) and the size by side. claim takes the
 * grab's layer and avatar and marks the slot taken, and release clears them. Each is a no-op when
 * the slot is already in that state.
 */
package com.ixnoto.a.machines;

import com.badlogic.gdx.math.Vector2;
import com.ixnoto.game.widget.Button;
import com.ixnoto.game.widget.Slider;
import com.ixnoto.game.widget.Widget;
import com.ixnoto.render.Renderer;

public final class Socket {
    Avatar level;
    GrabHand target;
    private ControlsBody owner;
    private ControlsBody anchor;
    Vector2 position, size;
    int slotIndex;
    boolean free;
    public int side;
    public int kind;

    Widget store;

    public Socket(ControlsBody owner, ControlsBody anchor, int index, int kind, int side, Vector2 position) {
        this.owner = owner;
        this.position = new Vector2();
        this.size = new Vector2();
        // The anchor argument is assigned just below, after the defaults are set.
        this.anchor = null;
        slotIndex = -1;
        free = true;

        this.anchor = anchor;
        this.position.set(position);
        this.side = side;

        switch (kind) {
        case 0:
            store = new Slider(index, 256);
            break;
        case 2:
            store = new Button(index);
            break;
        }

        switch (side) {
        case 0:
            size.set(64, 64);
            break;
        case 1:
            size.set(64, 192);
            break;
        case 2:
            if (kind == 0) {
                // Wide sides span the screen minus margins. With requestedWidth 800, a slider gets
                // 800-64-256 = 480 and other kinds get 672.
                size.set(Renderer.requestedWidth - 64 - 256, 64);
            } else {
                size.set(Renderer.requestedWidth - 64 - 64, 64);
            }
            break;
        case 3:
            if (kind == 0) {
                size.set(Renderer.requestedWidth - 64 - 256, 192);
            } else {
                size.set(Renderer.requestedWidth - 64 - 64, 192);
            }
            break;
        }

        this.kind = kind;
    }

    public final void release() {
        if (free) {
            return;
        }

        level = null;
        target = null;
        slotIndex = -1;
        free = true;
    }

    public final void claim(GrabHand grab) {
        if (!free) {
            return;
        }

        slotIndex = grab.layer;
        target = grab;
        level = grab.avatar;
        free = false;
    }
}
