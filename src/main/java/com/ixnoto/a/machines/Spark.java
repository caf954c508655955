/*
 * A spark that stores its own copy of a start point and a velocity of length one in a random
 * direction.
 */
package com.ixnoto.a.machines;

public final class Spark {
    float drift = 0.0f;
    com.badlogic.gdx.math.Vector2 origin = new com.badlogic.gdx.math.Vector2();
    com.badlogic.gdx.math.Vector2 velocity = new com.badlogic.gdx.math.Vector2();

    public Spark(com.badlogic.gdx.math.Vector2 origin) {
        this.origin.set(origin);
        // Takes a uniform angle in [0, 2·PI) from the shared random source.
        float angle = (float)(ExplosiveObject.random.nextFloat() * Math.PI*2);
        this.velocity.set((float)Math.cos(angle), (float)Math.sin(angle));
    }
}
