/*
 * Spawns a particle near a point, moving opposite to an angle. Each coordinate shifts by (r -
 * 0.25) * 0.5 for r in [0, 1) from Thruster's shared random, a range of -0.125 to 0.375; angle 0
 * gives velocity (-1, 0).
 */
package com.ixnoto.a.machines;

public final class Particle {
    com.badlogic.gdx.math.Vector2 position = new com.badlogic.gdx.math.Vector2();
    float age = 0.0f;
    float velocityX;
    float velocityY;

    public Particle(com.badlogic.gdx.math.Vector2 position, float angle) {
        this.position.set(position);
        this.position.x += (Thruster.random.nextFloat() + -0.25f)*0.5f;
        this.position.y += (Thruster.random.nextFloat() + -0.25f)*0.5f;

        this.age = 0;

        this.velocityX = -(float) Math.cos(angle);
        this.velocityY = -(float) Math.sin(angle);
    }
}
