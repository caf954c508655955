/*
 * A dynamic wooden beam of variable length, with optional end sensors and probes that find where
 * its ends meet other objects. loadWoodAssets prepares the static texture, definitions and shapes,
 * and Plank also calls it. The size property drives onRelease, which rebuilds the body fixture at
 * half of size.a, recreates both end sensors and picks the mesh frame. initBody adds the sensors
 * and resetBody removes them. The static colors array supplies material values for three lighting
 * presets.
 */
package com.ixnoto.a.machines;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

import java.io.IOException;
import java.util.jar.JarOutputStream;
import com.ixnoto.apparatus.GameState;
import com.ixnoto.render.Meshes;
import com.ixnoto.render.Renderer;
import com.ixnoto.render.TextureCache;

public final class Wood extends Prop {
    private static FixtureDef bodyFixtureDef;
    private static PolygonShape woodShape;
    public static Texture woodTexture;
    private static FixtureDef sensorDef;
    private static PolygonShape endShape;
    private static BodyDef bodyDef;
    private static Vector2 tmpVec = new Vector2();

    /**
     * Offsets: 0 ambient, 4 diffuse, 8 specular, 12 shininess 1.5, then a second set with diffuse
     * at 13, specular at 17 and shininess 10 at 21. Each apply method below reads from these
     * offsets.
     */
    private static float[] colors = {
            0.3f * 0.5f, 0.3f * 0.5f, 0.3f * 0.5f, 1, // ambient
            1 * 0.5f, 1 * 0.5f, 1 * 0.5f, 1, // diff
            1, 1, 1, 1, // specular
            3 * 0.5f, // shininess
            0.2f, 0.2f, 0.2f, 0.2f, // diff
            0.5f, 0.5f, 0.5f, 0.8f, // specular
            10, // shininess
    };

    public static boolean initialized = false;

    public Fixture leftSensor = null;
    private Fixture rightSensor = null;
    public Fixture bodyFixture = null;

    private boolean leftDisabled = false;
    private boolean rightDisabled = false;
    /**
     * onRelease sets this from size.a: 8 gives 2, 4 gives 1, anything else gives 0. render passes
     * frameIndex*54 and 54 to the mesh, so frame 1 starts at 54.
     */
    private int frameIndex = 2;

    /**
     * size.a becomes twice length, so length 2 gives 4. frameIndex stays at its default of 2 until
     * onRelease runs.
     */
    public Wood(final World world, float length) {
        if (!initialized) {
            loadWoodAssets();
        }

        enabled = false;

        body = world.a(bodyDef);

        woodShape.a(length, 0.5f * 0.5f);
        bodyFixture = body.a(bodyFixtureDef);
        body.a(this);

        size.a(2.0f * length, 0.5f, 0.5f);

        properties = new Property[1];
        // Seeds the size property with size.a so that saving can rebuild the beam.
        properties[0] = new Property("size", ValueType.FLOAT, size.a);

        colorIndex = 0;

        restBodyType = BodyDef.BodyType.DynamicBody;
        bodyType = BodyDef.BodyType.DynamicBody;
    }

    public static void loadWoodAssets() {
        // No initialized guard applies here: each call rebuilds every static, so callers check
        // initialized first.
        if (!Prop.initialized) {
            Prop.initStatics();
        }
        // Screens narrower than 600 load the smaller texture.
        if (Renderer.requestedWidth < 600) {
            woodTexture = TextureCache.loadMipmapTexture("data/wood_small.png");
        } else {
            woodTexture = TextureCache.loadMipmapTexture("data/wood.png");
        }

        bodyDef = new BodyDef();
        bodyDef.a = BodyDef.BodyType.DynamicBody;

        // physics
        woodShape = new PolygonShape();

        bodyFixtureDef = new FixtureDef();
        bodyFixtureDef.a = woodShape;
        bodyFixtureDef.b = 0.8f;
        bodyFixtureDef.d = 1.0f;
        bodyFixtureDef.c = 0.2f;

        endShape = new PolygonShape();
        sensorDef = new FixtureDef();
        sensorDef.e = true;
        sensorDef.a = endShape;

        initialized = true;
    }

    public static void applyWoodColors() {
        Renderer.glContext.material(4608, colors, 0); // GL_AMBIENT
        Renderer.glContext.material(4609, colors, 4); // GL_DIFFUSE
        Renderer.glContext.material(4610, colors, 8); // GL_SPECULAR
        Renderer.glContext.material(5633, colors, 12); // GL_SHININESS
    }

    public static void applyWoodColorsHalf() {
        Renderer.glContext.material(4609, colors, 13); // GL_DIFFUSE
        Renderer.glContext.material(4610, colors, 17); // GL_SPECULAR
        Renderer.glContext.material(5633, colors, 21); // GL_SHININESS
    }

    public static void applyWoodColorsAlt() {
        Renderer.glContext.material(4609, colors, 4); // GL_DIFFUSE
        Renderer.glContext.material(4610, colors, 8); // GL_SPECULAR
        Renderer.glContext.material(5633, colors, 12); // GL_SHININESS
    }

    /**
     * The left sensor sits at +(size.a/2+0.5) and the right at its negative, so size.a 4 gives
     * ±2.5. The shared endShape is refilled before each fixture, and existing or disabled sensors
     * are skipped, so repeated calls add no duplicates.
     */
    private void attachSensors() {
        if (!leftDisabled && leftSensor == null) {
            Vector2 pos;
            pos = tmpVec.set(size.a / 2.0f + 0.5f, 0);
            endShape.a(0.5f, 0.5f * 0.5f, pos);
            leftSensor = body.a(sensorDef);
        }

        if (!rightDisabled && rightSensor == null) {
            Vector2 pos;
            pos = tmpVec.set(-(size.a / 2.0f + 0.5f), 0);
            endShape.a(0.5f, 0.5f * 0.5f, pos);
            rightSensor = body.a(sensorDef);
        }
    }

    private void detachSensors() {
        if (leftSensor != null) {
            // A fixture is removed only while it is still in the body's list. The field is nulled
            // either way, so attachSensors builds a fresh one.
            if (body.h().contains(leftSensor) == true) {
                body.a(leftSensor);
            }
            leftSensor = null;
        }

        if (rightSensor != null) {
            if (body.h().contains(rightSensor) == true) {
                body.a(rightSensor);
            }
            rightSensor = null;
        }
    }


    /**
     * Static and shared by every Wood. Both probes return scratchB itself, so a caller must copy
     * the result before any later probe call.
     */
    private static final Vector2 scratchA = new Vector2();
    private static final Vector2 scratchB = new Vector2();
    private static final Vector2 scratchC = new Vector2();
    private static final Vector2 scratchD = new Vector2();
    private static final Vector2 scratchE = new Vector2();


    // Returns the probe point if it lies in both the given fixture and the other object's probe fixture, else null
    public final Vector2 probeNeighbor(Fixture fix, PhysicsActor other) {
        scratchB.set(size.a / 2.0f + 0.5f, 0);
        scratchB.set(body.b(scratchB));
        if (fix.a(scratchB)) {
            if (other.fixture.a(scratchB)) {
                return scratchB;
            } else {
                return null;
            }
        }

        scratchB.set(-size.a / 2.0f - 0.5f, 0);
        scratchB.set(body.b(scratchB));
        if (fix.a(scratchB)) {
            if (other.fixture.a(scratchB)) {
                return scratchB;
            } else {
                return null;
            }
        }

        scratchB.set(size.a / 2.0f + 0.5f / 2, 0);
        scratchB.set(body.b(scratchB));
        if (fix.a(scratchB)) {
            if (other.fixture.a(scratchB)) {
                return scratchB;
            } else {
                return null;
            }
        }

        scratchB.set(-size.a / 2.0f - 0.5f / 2, 0);
        scratchB.set(body.b(scratchB));
        if (fix.a(scratchB)) {
            if (other.fixture.a(scratchB)) {
                return scratchB;
            } else {
                return null;
            }
        }

        return null;
    }

    // returns the end point of the given end sensor if it lies in the other wood's body fixture, else null
    public final Vector2 probeJoint(Fixture fix, Wood wood) {
        float dir;

        // Only this wood's own sensors qualify: left points along the angle, right against it.
        if (fix == leftSensor) {
            dir = 1;
        } else if (fix == rightSensor) {
            dir = -1;
        } else {
            return null;
        }

        float wl = size.a / 2.0f; // half wood length

        float a = getAngle();
        scratchA.set((float)Math.cos(a), (float)Math.sin(a));
        // With angle 0, size.a 4, position (1,0) and the left sensor, this gives (3.5,0).
        scratchB.set(dir * scratchA.x * (wl + 0.5f),
                dir * scratchA.y * (wl + 0.5f));
        scratchB.add(body.a());

        if (wood.bodyFixture.a(scratchB)) {
            return scratchB;
        } else {
            return null;
        }
    }

    @Override
    public final void setProperty(final String key, final Object value) {
        if (key.equals("size")) {
            // Changing size rebuilds the fixtures at once. destroy also sets size, so saving
            // rebuilds them too.
            size.a = (Float)value;
            onRelease();
        }

        // Any key other than size goes only to super.
        super.setProperty(key, value);
    }

    @Override
    public final void save(final JarOutputStream out) throws IOException {
        // destroy re-sets size, so the fixtures are rebuilt before super writes the properties.
        destroy();
        super.save(out);
    }

    @Override
    public final void onMoved(final float x, final float y) {
        setPosition(x, y);
    }

    @Override
    public final void initBody() {
        // Sensors are added before super.initBody and removed before super.resetBody.
        attachSensors();
        super.initBody();
    }

    @Override
    public final void resetBody() {
        detachSensors();
        super.resetBody();
    }

    @Override
    public final void render() {
        BodyState pos = pose;
        Vector2 p = pos.position;
        float a = pos.angle;

        Renderer.glContext.pushMatrix();

        Renderer.glContext.translate(p.x, p.y, (1 + colorIndex));
        Renderer.glContext.rotate((float) Math.toDegrees(a), 0, 1);

        Meshes.linkMesh.render(4, frameIndex * 54, 54);

        Renderer.glContext.popMatrix();
    }

    public final void renderFlat() {
        BodyState pos = pose;
        Vector2 p = pos.position;
        float a = pos.angle;

        Renderer.glContext.pushMatrix();

        Renderer.glContext.translate(p.x, p.y, (1 + colorIndex));
        Renderer.glContext.rotate((float) Math.toDegrees(a), 0, 1);

        Renderer.glContext.scale(size.a, size.b, 0.5f);
        Meshes.selectionMesh.render(4);

        Renderer.glContext.popMatrix();
    }

    @Override
    public final Vector2 getPosition() {
        return body.a();
    }

    @Override
    public final void onRelease() {
        // Runs before the fixtures are replaced. The old body fixture is removed only if the body
        // still holds it.
        GameState.removeJoints(body);

        if (bodyFixture != null && body.h().contains(bodyFixture) == true) {
            body.a(bodyFixture);
        }

        woodShape.a(size.a / 2.0f, 0.25f);

        // Detaching first forces the sensors to be recreated at the new length.
        detachSensors();
        attachSensors();

        // The body type is switched to kinematic while the fixture is added, then set back to
        // dynamic.
        body.a(BodyDef.BodyType.KinematicBody);
        bodyFixture = body.a(bodyFixtureDef);
        body.a(BodyDef.BodyType.DynamicBody);

        density = 1.231321E06f;
        // Uses exact float equality, so only sizes of exactly 8 and 4 pick frames 2 and 1.
        frameIndex = (size.a == 8) ? 2 : ((size.a == 4) ? 1 : 0);
    }

    @Override
    public final void destroy() {
        // Routes size through setProperty, which runs onRelease and forwards the value to super.
        setProperty("size", Float.valueOf(size.a));
    }
}
