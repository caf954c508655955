/*
 * A small dynamic plank that, on its first press, triggers the avatar it is attached to. It
 * toggles the avatar's switch, or when there is none, starts the avatar's thruster at full
 * throttle. onRelease, which the constructor also runs, builds a new body from BodyFactory plus
 * one extra fixture from a static definition that is configured once. initBody and resetBody clear
 * the lowered flag that press sets, and renderLowered draws the plank lower while that flag is
 * set. Removing an attached plank from the world releases its slot.
 */
package com.ixnoto.a.machines;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

import java.io.IOException;
import java.util.jar.JarOutputStream;
import com.ixnoto.apparatus.BodyFactory;
import com.ixnoto.render.Meshes;
import com.ixnoto.render.Renderer;

public final class Plank extends PhysicsActor2 {
    private static PolygonShape shape;
    private static FixtureDef fixtureDef;

    private static boolean initialized = false;
    private static Vector2 tmpVec = new Vector2();
    private Fixture shapeFixture;
    private Fixture sensorFixture;
    private int index = 0;
    public boolean attached = false;
    private boolean lowered = false;
    /**
     * While attached is true, press reads level and removeFromWorld calls slot, so both must be
     * set then.
     */
    public Avatar level = null;
    public GrabHand slot = null;
    private final World world;

    public Plank(World w) {
        if (!initialized) {
            initShared();
        }

        // Makes sure the shared wood assets exist before the plank is used.
        if (!Wood.initialized) {
            Wood.loadWoodAssets();
        }

        world = w;

        colorIndex = 0;

        // Builds the body here, since body is still null at this point.
        onRelease();

        enabled = false;

        stationary = true;

        properties = new Property[0];

        bodyType = BodyDef.BodyType.DynamicBody;
        restBodyType = BodyDef.BodyType.DynamicBody;
    }

    private static void initShared() {
        if (!initialized) {
            shape = new PolygonShape();
            shape.a(0.8f * 0.5f, 0.2f * 0.5f, new Vector2(0, 0.4f * 0.5f));

            fixtureDef = new FixtureDef();
            fixtureDef.a = shape;
            fixtureDef.d = 0;
            fixtureDef.b = 0.1f;
            fixtureDef.c = 0;

            initialized = true;
        }
    }

    @Override
    public final void setPosition(float x, float y) {
        super.setPosition(x, y);
    }

    @Override
    public final void removeFromWorld(final World world) {
        if (attached) {
            // The slot is released before super removes the body.
            slot.release();
        }

        super.removeFromWorld(world);
    }

    @Override
    public final void setProperty(final String key, final Object value) {
        super.setProperty(key, value);
    }

    @Override
    public final void save(final JarOutputStream out) throws IOException {
        super.save(out);
    }

    @Override
    public final void onMoved(final float x, final float y) {
        super.setPosition(x, y);
    }

    @Override
    public final void initBody() {
        super.initBody();
        lowered = false;
    }

    @Override
    public final void resetBody() {
        super.resetBody();
        lowered = false;
    }

    @Override
    public final void render() {
        // Planks pending removal draw nothing.
        if (pendingRemoval) {
            return;
        }

        Renderer.glContext.pushMatrix();
        Vector2 pos = pose.position;
        Renderer.glContext.translate(pos.x, pos.y, (1 + colorIndex));
        // 57.295776 converts radians to degrees: an angle of 1.5708 rotates by 90.
        Renderer.glContext.rotate(pose.angle * 57.295776f, 0, 1);
        Renderer.glContext.scale(1, 0.5f, 0.5f);
        Meshes.BoxMesh.render(4);
        Renderer.glContext.popMatrix();
    }

    public final void renderLowered() {
        if (pendingRemoval) {
            return;
        }

        Vector2 pos = pose.position;
        float ang = pose.angle;

        Renderer.glContext.pushMatrix();
        Renderer.glContext.translate(pos.x, pos.y, colorIndex + 1.0f);
        Renderer.glContext.rotate((float) (ang * 57.29577951308232), 0, 1);
        // A lowered plank is lifted 0.15 instead of 0.25, so it draws 0.1 lower after a press.
        if (lowered) {
            Renderer.glContext.translate(0, 0.3f * 0.5f, 0);
        } else {
            Renderer.glContext.translate(0, 0.5f * 0.5f, 0);
        }
        Renderer.glContext.scale(0.8f, 0.5f * 0.5f, 0.8f * 0.5f);
        Meshes.BoxMesh.render(4);
        Renderer.glContext.popMatrix();

    }

    @Override
    public final Vector2 getPosition() {
        return body.a();
    }

    @Override
    public final void onRelease() {
        initShared();

        // An existing body is handed to the world before a new one replaces it.
        if (body != null)
            world.a(body);

        body = BodyFactory.createBox(world, 1 * 0.5f, 0.5f * 0.5f, 1, 0);

        sensorFixture = body.a(fixtureDef);
        // The plank itself is passed to the extra fixture and to the body. shapeFixture is the
        // first fixture in the body's list.
        sensorFixture.a(this);
        shapeFixture = body.h().get(0);
        body.a(this);
    }

    public final void press() {
        // Only the first press acts. initBody and resetBody clear lowered so the plank can be
        // pressed again.
        if (lowered) return;
        lowered = true;

        if (attached) {
            final Switch sw = level.getSwitch();
            // A switch takes priority over a thruster. With neither present, only lowered changes.
            if (sw != null) {
                sw.toggle();
            } else {
                final Thruster th = level.getThruster();
                if (th != null) {
                    th.setThrottle(1);
                    th.startFiring();
                }
            }
        }
    }

    @Override
    public final void destroy() {
    }
}
