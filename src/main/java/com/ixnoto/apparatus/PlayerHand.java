package com.ixnoto.apparatus;

import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.Vector2;
import com.ixnoto.a.machines.GameObject;
import com.ixnoto.render.Renderer;

/**
 * Moves a hand either in step with an attached object or freely, and keeps the camera following
 * it.
 */
public final class PlayerHand {
    /**
     * Velocity of the hands
     */
    final Vector3 velocity = new Vector3(0,0,0);

    private GameObject target;
    /**
     * Offset from the target object's position
     */
    private final Vector3 targetOffset = new Vector3(0,0,0);
    /**
     * The position of the hand in world coordinates
     */
    public final Vector3 position = new Vector3(0,0,0);


    /* temporaries */
    private Vector3 cameraOrigin = new Vector3(0,0,0);
    private Vector3 force = new Vector3(0,0,0);
    private Vector3 screenCenter = new Vector3(0,0,0);
    /**
     * The camera steered by the hand
     */
    final PerspectiveCamera camera;

    private final Vector3 savedPosition = new Vector3(0,0,0);
    private Vector3 restOffset = new Vector3(0.7f, -0.9f, 0);

    public PlayerHand(PerspectiveCamera camera) {
        this.camera = camera;
        position.a(camera.position);
        cameraOrigin.a(camera.direction);
    }

    /**
     * Release the hand from the target object
     */
    public final void detach() {
        // Velocity is cleared as well, so the hand does not keep drifting once it is free.
        target = null;
        targetOffset.a(0,0,0);
        velocity.a(0,0,0);
    }

    /**
     * Add to the velocity of the hands
     */
    public final void setVelocity(final float x, final float y) {
        velocity.b(x,y,0);
    }

    public final void attach(final GameObject obj) {
        target = obj;
        // Each attach resets the offset to (3,-3,0), whatever it was before; velocity is kept.
        targetOffset.a(3,-3,0);
    }

    public final void update() {
        // When attached, each force component is multiplied by its own absolute value, which keeps
        // its sign: 5 gives 5*5*.0064 = .16 and -5 gives -.16.
        if (target != null) {
            final Vector2 t = target.getPosition();

            // The factor falls as the frame time grows. At elapsedTime .1 it is 1 - .1/4*18*.9 =
            // .595, and it is clamped to 0 from about .247 upward.
            velocity.a(Math.max(1.0f - ((Renderer.elapsedTime / 4.0F * 18.0F) * 0.9f), 0f));

            // Remainders under the .1 threshold are zeroed, so the hand settles instead of
            // creeping.
            if (velocity.c() < .1f) {
                velocity.a(0,0,0);
            }

            /* calc target offset */
            targetOffset.b(velocity.a().a(.08f));


            /* eq1: force toward next pos */
            force.a(t.x, t.y, 0).b(targetOffset.a, targetOffset.b, 0);

            /* screen center: in world coordinates */
            Intersector.intersectRayPlane(Renderer.worldCamera.getPickRay(Renderer.requestedWidth/2, Renderer.requestedHeight/2), GameState.groundPlane, screenCenter);

            /* eq2: pull toward the screen center */
            force.c(screenCenter.a, screenCenter.b, 0f);

            /* add the forces */
            position.b(
                    force.a * Math.abs(force.a) * .08f * .08f,
                    force.b * Math.abs(force.b) * .08f * .08f,
                    0
            );
        } else {
            int energy = GameState.energy;
            // The cap keeps (100-energy)/100 at .2 or more. At energy 80 and elapsedTime .1 the
            // factor is 1 - .2*.45 = .91.
            if (energy > 80) energy = 80;
            velocity.a(Math.max(1.0f - ((100f-energy)/100f*(Renderer.elapsedTime/4.0F*18.0F)), 0f));

            if (velocity.c() < .1f) {
                velocity.a(0,0,0);
            }

            position.b(velocity.a().a(.08f));
        }

        // This runs every frame in both modes, so the camera follows the hand whatever moved it:
        // it looks from its own position toward a point offset from the hand.
        force.a(position.a, position.b, position.c-4f).c(restOffset).c(camera.position).d();

        camera.direction.a(force);
    }

    /**
     * There is one save slot. Calling restore before any save returns the hand to the
     * zero-initialised savedPosition.
     */
    public final void save() {
        savedPosition.a(position);
    }

    public final void restore() {
        position.a(savedPosition);
    }
}
