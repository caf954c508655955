package com.ixnoto.a.machines;

public final class Particle {
    com.badlogic.gdx.math.j position = new com.badlogic.gdx.math.j();
    float age = 0.0f;
    float velocityX;
    float velocityY;

    public Particle(com.badlogic.gdx.math.j position, float angle) {
        this.position.a(position);
        // nextFloat is in [0,1), so each axis shifts by an amount in [-0.125, 0.375).
        this.position.c += (Thruster.random.nextFloat() + -0.25f)*0.5f;
        this.position.d += (Thruster.random.nextFloat() + -0.25f)*0.5f;

        this.age = 0;

        // A unit vector pointing opposite to angle, which is in radians.
        this.velocityX = -(float) Math.cos(angle);
        this.velocityY = -(float) Math.sin(angle);
    }
}
