/*
 * Receives the id of the widget that changed and its new value.
 */
package com.ixnoto.game.widget;

public interface ValueListener {
    void onValueChanged(int id, float value);
}
