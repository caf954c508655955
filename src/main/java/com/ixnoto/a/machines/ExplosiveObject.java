/*
 * Models a physics body that, once triggered, pushes nearby dynamic bodies away and spawns
 * short-lived visual effects. The first constructor call loads the shared body definition,
 * trapezoid shape and three textures into static fields that every instance reuses. explode casts
 * rays around the body, and reportRayFixture receives each hit and pushes the body struck with a
 * strength that falls off as 1/r; reportFixture does the same for query hits using body centres.
 * The effects live in three static lists that renderEffects advances by the frame time and draws
 * inside one sprite batch. resetBody and initBody clear the exploded flag so the body can explode
 * again.
 */
package com.ixnoto.a.machines;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.ixnoto.apparatus.GameState;
import com.ixnoto.apparatus.Pivot;
import com.ixnoto.render.Renderer;
import com.ixnoto.render.TextureCache;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

public abstract class ExplosiveObject extends BaseBody implements com.badlogic.gdx.physics.box2d.QueryCallback, com.badlogic.gdx.physics.box2d.RayCastCallback {
    /**
     * Guards the one-time setup of the static definitions and textures; it is set only at the very
     * end of initResources.
     */
    private static boolean initialized = false;
    private static com.badlogic.gdx.physics.box2d.BodyDef bodyDef;
    private static com.badlogic.gdx.physics.box2d.FixtureDef fixtureDef;
    private static PolygonShape shape;

    public static com.badlogic.gdx.graphics.Texture explosionTexture;
    public static com.badlogic.gdx.graphics.Texture lightTexture;
    public static com.badlogic.gdx.graphics.Texture mineTexture;

    /**
     * Fixture built from the shared fixtureDef; onRelease swaps it for a fresh one, explode passes
     * true to its a method and both reset paths pass false.
     */
    private Fixture bodyFixture = null;
    public ExplosiveObject(World world) {
        // Resources load lazily, so the first instance constructed triggers setup and later ones
        // reuse the statics.
        if (!initialized)
            initResources();

        this.enabled2 = true;

        this.body = world.a(bodyDef);
        this.bodyFixture = this.body.a(fixtureDef);
        this.body.a(this);
        this.colorIndex = 0;
        this.bodyType = com.badlogic.gdx.physics.box2d.BodyDef.BodyType.DynamicBody;
        this.restBodyType = com.badlogic.gdx.physics.box2d.BodyDef.BodyType.StaticBody;
    }

    public static void initResources() {
        if (!initialized) {

            // Scale applied to every vertex: the shape is 0.5 wide at the top, 1.0 at the bottom
            // and 0.5 tall, e.g. (1.0, -0.5) becomes (0.5, -0.25).
            float s = 0.5f;
            bodyDef = new com.badlogic.gdx.physics.box2d.BodyDef();
            bodyDef.a = com.badlogic.gdx.physics.box2d.BodyDef.BodyType.DynamicBody;

            fixtureDef = new com.badlogic.gdx.physics.box2d.FixtureDef();

            shape = new PolygonShape();
            // Vertices run counter-clockwise from the top-right corner.
            shape.a(new com.badlogic.gdx.math.Vector2[] {
                    new com.badlogic.gdx.math.Vector2(0.5f, 0.5f).mul(s), new com.badlogic.gdx.math.Vector2(-0.5f, 0.5f).mul(s),
                    new com.badlogic.gdx.math.Vector2(-1.0f, -0.5f).mul(s), new com.badlogic.gdx.math.Vector2(1.0f, -0.5f).mul(s)
            });

            fixtureDef.d = 1.f;
            fixtureDef.b = 0.9f;
            fixtureDef.c = 0.f;

            // fixtureDef holds this one shape, so every fixture created from it gets the same
            // trapezoid.
            fixtureDef.a = shape;

            explosionTexture = TextureCache.loadTexture("data/explosion.png");
            lightTexture = TextureCache.loadTexture("data/light.png");
            mineTexture = TextureCache.loadTexture("data/mine.png");

            // Set last, so if a texture load throws the flag stays false and the next constructor
            // repeats the whole setup.
            initialized = true;
        }
    }

    /**
     * Thirteen floats read as three groups of four at offsets 0, 4 and 8, plus a single value at
     * offset 12.
     */
    private static float[] colors =
    { 0.27450982f, 0.26862746f, 0.20196079f, 0.2f,
        0.49411765f, 0.48352942f, 0.3635294f, 0.9f,
        0.54901963f, 0.5372549f, 0.40392157f, 1.0f,
        10.0f};

    /**
     * Passes the shared colors array four times, each call with the offset of one group.
     */
    public static void initGlColors() {
        /* GL material parameters: ambient, diffuse, specular, shininess */
        Renderer.glContext.setParam(4608, ExplosiveObject.colors, 0);
        Renderer.glContext.setParam(4609, ExplosiveObject.colors, 4);
        Renderer.glContext.setParam(4610, ExplosiveObject.colors, 8);
        Renderer.glContext.setParam(5633, ExplosiveObject.colors, 12);
    }

    static Random random = new Random();
    /**
     * Effect lists are static, so effects from every explosion share them and outlive the object
     * that spawned them; each entry is removed in renderEffects once it expires.
     */
    private static ArrayList rings = new ArrayList();
    private static ArrayList sparks = new ArrayList();
    private static ArrayList flashes = new ArrayList();
    /**
     * Shared temporary vector written by rendering and by both physics callbacks; its contents
     * hold only until the next of those overwrites it.
     */
    private static com.badlogic.gdx.math.Vector2 scratch = new com.badlogic.gdx.math.Vector2();

    public static void renderEffects() {
        Iterator it_rings;
        Iterator it_sparks;
        Iterator it_li;

        rings.size();
        // One begin/end pair wraps all three passes: sparks, then rings, then flashes, so later
        // passes draw over earlier ones.
        Renderer.spriteBatch.begin();
        Renderer.spriteBatch.enableBlend();

        for (it_sparks = sparks.iterator(); it_sparks.hasNext();) {
            Spark s = (Spark)it_sparks.next();

            // drift is the spark's age in seconds; a spark lives 0.5 s and its alpha fades
            // linearly from 1 to 0, e.g. at drift 0.25 alpha is 0.5.
            s.drift += Renderer.elapsedTime;

            if (s.drift > 0.5f)
                it_sparks.remove();
            else {
                float v = 1.0f - s.drift * 2.0f;

                Renderer.spriteBatch.setColor(0.0f, 0.0f, 0.0f, v);

                // Position is origin plus velocity times 32*drift, dropped by 4.8*drift²; at drift
                // 0.25 that is origin + 8*velocity and 0.3 lower.
                scratch.set(s.velocity).mul(32*s.drift);
                scratch.y += s.drift*s.drift*-4.8f;
                scratch.add(s.origin);

                Renderer.spriteBatch.draw(explosionTexture,
                                          scratch.x,
                                          scratch.y,
                                          0.0f, 0.0f, 0.3f, 0.3f,
                                          1.f, 0.f, 0, 0, 128, 128);

            }
        }

        for (it_rings = rings.iterator(); it_rings.hasNext();) {
            Shockwave sk = (Shockwave)it_rings.next();

            // Progress rises by 6 per second of frame time.
            sk.progress += Renderer.elapsedTime * 6.0f;

            // A ring whose progress is still negative is skipped without being drawn or removed.
            if (sk.progress < 0.0f)
                continue;

            float t = sk.progress;
            float a = 1.0f;
            float x, y, z;

            // Past 1 the ring stops growing and fades: at progress 1.5, t is 1 and alpha 0.5, and
            // the ring is removed once progress reaches 2.
            if (sk.progress > 1.0f) {
                t = 1.0f;
                a = 1.0f - (sk.progress - 1.0f);

                if (a <= 0.0f) {
                    it_rings.remove();
                    continue;
                }
            }

            if (t < 0.0f)
                t = 0.0f;

            // Tint darkens as t grows; at t = 0.5, u = 0.25 gives color (0.8, 0.75, 0.5).
            float u = t*t;

            x = 1.0f - u*0.8f;
            y = 1.0f - u;
            z = 1.0f - t;

            Renderer.spriteBatch.setColor(x, y, z,a);
            Renderer.spriteBatch.draw(explosionTexture,
                                      sk.center.x,
                                      sk.center.y,
                                      0.0f, 0.0f, 2.0f, 2.0f,
                                      t, 0.f, 0, 0, 128, 128);
        }

        for (it_li = flashes.iterator(); it_li.hasNext();) {
            Offset o = (Offset)it_li.next();

            // Flashes age 8 per second, so each lasts about 0.125 s.
            o.angle += Renderer.elapsedTime * 8.0f;

            if (o.angle > 1.0f) {
                it_li.remove();
                continue;
            }
            // A 16-unit glow centred on the position fades linearly from alpha 0.5, while the
            // 4-unit core below fades as 1 - angle² and stays bright longer; at angle 0.5 they are
            // 0.25 and 0.75.
            Renderer.spriteBatch.setColor(1.0f, 1.0f, 0.95f,(1.0f-o.angle)*0.5f);
            Renderer.spriteBatch.draw(lightTexture,
                                      o.position.x-8.0f,
                                      o.position.y-8.0f,
                                      0.0f, 0.0f, 16.0f, 16.0f,
                                      1.f, 0.f, 0, 0, 32, 32);

            Renderer.spriteBatch.setColor(1.0f, 1.0f, 0.95f,1.0f-o.angle*o.angle);
            Renderer.spriteBatch.draw(lightTexture,
                                      o.position.x-2.0f,
                                      o.position.y-2.0f,
                                      0.0f, 0.0f, 4.0f, 4.0f,
                                      1.f, 0.f, 0, 0, 32, 32);

        }

        Renderer.spriteBatch.end();
    }

    /**
     * Set by explode so repeated calls do nothing; cleared by resetBody and initBody.
     */
    public boolean exploded = false;

    /**
     * Pushes each dynamic body a ray hits, other than this one, away from this body with strength
     * 8/r, where r is the distance from this body to the hit point; at r = 2 the vector has length
     * 4. Bodies whose user data is Anchored, Hand or GrabHand are skipped, as are hits within 0.1,
     * which also avoids dividing by a near-zero r.
     */
    @Override
    public final float reportRayFixture(Fixture fixture, com.badlogic.gdx.math.Vector2 point) {
        Body otherBody = fixture.c();
        if (otherBody != this.body && otherBody.f() == com.badlogic.gdx.physics.box2d.BodyDef.BodyType.DynamicBody) {
            ExplosiveObject.scratch.set(this.body.a());
            ExplosiveObject.scratch.sub(point);
            float r = ExplosiveObject.scratch.len();
            ExplosiveObject.scratch.nor();

            Object userData = otherBody.j();
            if (!(userData instanceof Anchored || userData instanceof Hand || userData instanceof GrabHand) && r > 0.1f) {
                ExplosiveObject.scratch.x = 1.0f/r * ExplosiveObject.scratch.x;
                ExplosiveObject.scratch.y = 1.0f/r * ExplosiveObject.scratch.y;
                // Dividing the unit vector by r and negating turns it from pointing at this body
                // to pointing away, with length 8/r; it goes with the hit point to otherBody.b.
                ExplosiveObject.scratch.mul(-8.0f);
                otherBody.b(ExplosiveObject.scratch, point);
            }
        }

        return 1;
    }

    /**
     * Same push for query hits but measured between body centres, with length 20000/r, e.g. 5000
     * at r = 4, passed to otherBody.a together with otherBody.c().
     */
    @Override
    public final boolean reportFixture(Fixture fixture) {
        Body otherBody = fixture.c();
        if (otherBody != this.body && otherBody.f() == com.badlogic.gdx.physics.box2d.BodyDef.BodyType.DynamicBody) {
            ExplosiveObject.scratch.set(this.body.a());
            ExplosiveObject.scratch.sub(otherBody.a());
            float r = ExplosiveObject.scratch.len();
            ExplosiveObject.scratch.nor();

            if (r > 0.1f) {
                ExplosiveObject.scratch.x = 2.0f/r * ExplosiveObject.scratch.x;
                ExplosiveObject.scratch.y = 2.0f/r * ExplosiveObject.scratch.y;
                ExplosiveObject.scratch.mul(-10000.0f);

                com.badlogic.gdx.Gdx.app.log("tmp2", ""+ExplosiveObject.scratch);

                otherBody.a(ExplosiveObject.scratch, otherBody.c());
            }
        }
        // Returning true keeps the query reporting further fixtures.
        return true;
    }

    /**
     * Acts once per reset: casts 24 rays of length 5 from the body's position, adds 30 rings, 10
     * sparks and one flash there, then calls bodyFixture.a(true) and makes the body static.
     */
    public final void explode(World world) {
        if (!exploded) {
            com.badlogic.gdx.math.Vector2 mycenter = this.body.a();
            this.exploded = true;

            /* cast 24 rays outward from the center to push nearby bodies */
            for (int i = 0; i < 24; i++) {
                // Rays step by pi/12 (15 degrees) to cover the full circle; cpy() gives each end
                // point its own vector because reportRayFixture overwrites scratch during the
                // cast.
                world.a(this, mycenter,
                        ExplosiveObject.scratch.cpy().set((float)(Math.cos(i*0.2617993877991494)*5.0),
                                (float)(Math.sin(i*0.2617993877991494)*5.0)).add(mycenter));
            }

            for (int i = 0; i < 30; i++) {
                rings.add(new Shockwave(i, this.body.a()));
            }

            for (int i = 0;i<10; i++) {
                sparks.add(new Spark(this.body.a()));
            }

            flashes.add(new Offset(this.body.a()));
            Pivot.refresh();

            this.bodyFixture.a(true);
            // Static after exploding, so the spent body stays put until resetBody or initBody sets
            // its type again.
            this.body.a(com.badlogic.gdx.physics.box2d.BodyDef.BodyType.StaticBody);
        }
    }

    @Override
    public final void resetBody() {
        // Passes false where explode passed true, before the base reset runs.
        this.bodyFixture.a(false);
        super.resetBody();

        // The reset type follows GameState.running: dynamic while it is true, static otherwise.
        if (GameState.running)
            this.body.a(com.badlogic.gdx.physics.box2d.BodyDef.BodyType.DynamicBody);
        else
            this.body.a(com.badlogic.gdx.physics.box2d.BodyDef.BodyType.StaticBody);

        this.exploded = false;
    }

    @Override
    public final void initBody() {
        this.bodyFixture.a(false);
        this.exploded = false;
        super.initBody();
        // Unlike resetBody, initBody always ends with a dynamic body.
        this.body.a(com.badlogic.gdx.physics.box2d.BodyDef.BodyType.DynamicBody);
    }

    @Override
    public final com.badlogic.gdx.math.Vector2 getPosition() {
        return this.body.a();
    }

    @Override
    public final void onRelease() {
        // Hands the current fixture to body.a, then stores a new fixture built from fixtureDef so
        // bodyFixture tracks the live one.
        this.body.a(this.bodyFixture);
        this.bodyFixture = this.body.a(fixtureDef);
    }
}
