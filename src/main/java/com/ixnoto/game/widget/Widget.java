/*
 * Common position, size, id, disabled flag and listener fields for widgets.
 */
package com.ixnoto.game.widget;

public abstract class Widget implements Pressable {
    public int x;
    public int y;
    public int value = 0;
    boolean disabled = false;
    int width;
    int height;
    ValueListener listener;
}
