package com.ixnoto.a.machines;

public final class Spark {
    float drift = 0.0f;
    com.badlogic.gdx.math.j origin = new com.badlogic.gdx.math.j();
    com.badlogic.gdx.math.j velocity = new com.badlogic.gdx.math.j();

    /**
     * Velocity is a unit vector with a random angle in [0, 2*PI).
     */
    public Spark(com.badlogic.gdx.math.j origin) {
        this.origin.a(origin);
        float angle = (float)(ExplosiveObject.random.nextFloat() * Math.PI*2);
        this.velocity.a((float)Math.cos(angle), (float)Math.sin(angle));
    }
}
