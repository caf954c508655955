/*
 * Holds a single mutable position vector, starting at the origin.
 */
package com.ixnoto.a.machines;

public final class PositionHolder {
    com.badlogic.gdx.math.Vector2 position = new com.badlogic.gdx.math.Vector2();

    public PositionHolder() {}
}
