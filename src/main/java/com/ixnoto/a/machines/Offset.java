/*
 * Holds a copied position vector and an angle starting at zero.
 */
package com.ixnoto.a.machines;

import com.badlogic.gdx.math.Vector2;

public final class Offset {
    Vector2 position = new Vector2();
    float angle;
    public Offset(Vector2 offset) {
        position.set(offset);
        angle = 0;
    }
}
