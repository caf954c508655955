/*
 * A round, dynamic physics actor whose single fixture is rebuilt from its size. The actor shares
 * one body definition, one fixture definition and one shape across all instances, and `initShared`
 * creates them once. `initShared` also builds a 24-sided cylinder outline at three scales. The
 * constructor makes the body and calls `onRelease` to attach the first fixture. Changing the
 * "size" property repeats that rebuild. Both render methods draw at the body's pose, scaled by
 * size.
 */
package com.ixnoto.a.machines;

import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.World;
import com.ixnoto.apparatus.Edge;
import com.ixnoto.apparatus.GameState;
import com.ixnoto.apparatus.Mesh;
import com.ixnoto.apparatus.Settings;
import com.ixnoto.apparatus.Vertex;
import com.ixnoto.render.Meshes;
import com.ixnoto.render.Renderer;

import java.io.IOException;
import java.util.jar.JarOutputStream;

public class PhysicsActor extends PhysicsActor2 {
    protected static CircleShape shape;
    protected static com.badlogic.gdx.physics.box2d.FixtureDef fixtureDef;
    private static com.badlogic.gdx.physics.box2d.BodyDef bodyDef;
    /**
     * Guards `initShared` so the shared definitions and meshes are built only on the first
     * construction.
     */
    private static boolean initialized = false;
    private static com.badlogic.gdx.math.Vector2 tmp = new com.badlogic.gdx.math.Vector2();
    private static com.badlogic.gdx.graphics.Mesh smallMesh = null;
    private static com.badlogic.gdx.graphics.Mesh mediumMesh = null;
    private static com.badlogic.gdx.graphics.Mesh largeMesh = null;
    private static Mesh baseMesh = null;
    /* physics */
    protected Fixture fixture = null;

    /* properties */
    public float size;

    public PhysicsActor(World w) {
        if (!initialized)
            initShared();

        if (!com.ixnoto.a.machines.Wood.initialized)
            com.ixnoto.a.machines.Wood.loadWoodAssets();

        // The size must be set before `onRelease`, which reads it to configure the shared shape.
        this.size = 1.0f;

        this.layer = 0;

        this.body = w.a(bodyDef);
        // On this first call `fixture` is still null, so no old fixture is removed before the new
        // one is attached.
        this.onRelease();
        this.body.a(this);

        this.enabled = false;

        this.properties = new Property[] {
            new Property("size", ValueType.FLOAT, this.size),
        };

        this.bodyType = com.badlogic.gdx.physics.box2d.BodyDef.BodyType.DynamicBody;
        this.restBodyType = com.badlogic.gdx.physics.box2d.BodyDef.BodyType.DynamicBody;
    }

    public static void initShared() {
        if (initialized)
            return;

        bodyDef = new com.badlogic.gdx.physics.box2d.BodyDef();
        fixtureDef = new com.badlogic.gdx.physics.box2d.FixtureDef();
        shape = new CircleShape();

        bodyDef.a = com.badlogic.gdx.physics.box2d.BodyDef.BodyType.DynamicBody;
        fixtureDef.d = 1.0f; //density
        fixtureDef.b = 0.8f; //friction
        fixtureDef.a = shape;

        // The flag is set before the meshes are built, so a failure below is not retried by later
        // constructions.
        initialized = true;

        /* build a 24-sided cylinder: side edges first, then the rim edges of both caps */
        int sides = 24;
        // Counts edges, not vertices: 24 side edges plus 48 rim edges fill all 72 slots.
        int vcount = 0;

        com.badlogic.gdx.math.Vector3 transform = new com.badlogic.gdx.math.Vector3(GameState.lightDirection);
        transform.d();
        transform.a(-1.0f);

        Edge[] edges = new Edge[sides*3];
        // 26 slots: indices 0–23 hold ring points, index 24 holds (0,0,-1) and index 25 holds
        // (0,0,1).
        Vertex[] verts = new Vertex[sides+1+1];

        // PI/12 is 2·PI/24, so this step must change together with `sides`.
        double step = Math.PI/12.0;
        float x, y, a, b;

        for (int i=0; i<sides; i++) {
            a = (float)Math.cos(i*step);
            b = (float)Math.sin(i*step);
            // Side edge i is tagged with ring indices i-1 and i; edge 0 wraps around to pair 0
            // with 23.
            if (i == 0)
                edges[vcount++] = new Edge(new com.badlogic.gdx.math.Vector3(a, b, -0.25f),
                                  new com.badlogic.gdx.math.Vector3(a, b,  0.25f),
                                  i, sides-1);
            else
                edges[vcount++] = new Edge(new com.badlogic.gdx.math.Vector3(a, b, -0.25f),
                                  new com.badlogic.gdx.math.Vector3(a, b,  0.25f),
                                  i-1, i);

            verts[i] = new Vertex(new com.badlogic.gdx.math.Vector3(a, b, 0));
        }

        for (int i=0; i<sides; i++) {
            a = (float)Math.cos(i*step);
            b = (float)Math.sin(i*step);
            // At i = 23 the next angle is 24·PI/12 = 2·PI, which closes the ring back onto point
            // 0.
            x = (float)Math.cos((i+1)*step);
            y = (float)Math.sin((i+1)*step);

            // Top rim edges pair ring index i with the z=1 vertex at index 25; bottom rim edges
            // pair it with index 24 (z=-1).
            edges[vcount++] = new Edge(new com.badlogic.gdx.math.Vector3(a, b, 0.25f),
                              new com.badlogic.gdx.math.Vector3(x, y, 0.25f),
                              i, sides+1);

            edges[vcount++] = new Edge(new com.badlogic.gdx.math.Vector3(a, b, -0.25f),
                              new com.badlogic.gdx.math.Vector3(x, y, -0.25f),
                              i, sides);
        }

        verts[sides+1] = new Vertex(new com.badlogic.gdx.math.Vector3(0, 0, 1));
        verts[sides]   = new Vertex(new com.badlogic.gdx.math.Vector3(0, 0, -1));
        baseMesh = new Mesh(edges, verts);

        // Only the footprint changes between sizes (0.5, 1 and 2), while height is scaled by 1.6
        // in all three.
        Mesh s = baseMesh.scaled(0.5f, 0.5f, 1.6f);
        s.shade(transform);
        smallMesh = s.createMesh(transform);

        Mesh m = baseMesh.scaled(1.0f, 1.0f, 1.6f);
        m.shade(transform);
        mediumMesh = m.createMesh(transform);

        Mesh l = baseMesh.scaled(2.0f, 2.0f, 1.6f);
        l.shade(transform);
        largeMesh = l.createMesh(transform);
    }

    @Override
    public final void setProperty(String key, Object v) {
        if (key.equals("size")) {
            // A value that is not a Float throws ClassCastException here. The fixture is rebuilt
            // at once to match the new size.
            this.size = ((Float) v).floatValue();
            this.onRelease();
        }
        super.setProperty(key, v);
    }

    @Override
    public final void save(JarOutputStream out) throws IOException {
        // Writes the live size into the stored properties before the superclass serialises them.
        this.destroy();
        super.save(out);
    }

    @Override
    public final void onMoved(float dx, float dy) {
        this.setPosition(dx, dy);
    }

    @Override
    public void render() {
        Renderer.glContext.c();
        final BodyState bs = this.pose;
        final com.badlogic.gdx.math.Vector2 pos = bs.position;
        Renderer.glContext.c(pos.x, pos.y, this.layer+1.0f);
        // The body angle is in radians; for example, PI/2 becomes 90 degrees here.
        Renderer.glContext.a((float)(bs.angle * (180f/Math.PI)), 0, 1);
        Renderer.glContext.b(this.size, this.size, 0.8f);
        Meshes.drawRound();
        Renderer.glContext.b();
    }

    /**
     * Uses exactly the same pose transform as `render`, so the highlight lines up with the drawn
     * shape.
     */
    public void renderHighlight() {
        Renderer.glContext.c();
        final BodyState bs = this.pose;
        final com.badlogic.gdx.math.Vector2 pos = bs.position;
        Renderer.glContext.c(pos.x, pos.y, this.layer+1.0f);
        Renderer.glContext.a((float)(bs.angle * (180f/Math.PI)), 0, 1);
        Renderer.glContext.b(this.size, this.size, 0.8f);
        Meshes.drawRoundHighlight();
        Renderer.glContext.b();
    }

    @Override
    public final com.badlogic.gdx.math.Vector2 getPosition() {
        return this.body.a();
    }

    @Override
    public void onRelease() {
        GameState.removeJoints(this.body);

        // The old fixture is removed before the new one is added, so the body never holds two
        // fixtures.
        if (this.fixture != null)
            this.body.a(this.fixture);

        // The shape and fixture definition are shared, so they must be set and consumed within
        // this one call.
        shape.a(this.size);
        fixtureDef.d = 1.0f;
        // Levels of version 5 and later get 0.1 here; older levels keep 0.0.
        if (Settings.levelVersion >= 5) {
            fixtureDef.c = 0.1f;
        } else {
            fixtureDef.c = 0.0f;
        }

        this.fixture = this.body.a(fixtureDef);
    }

    @Override
    public final void destroy() {
        // Passes the current size to the superclass setter, skipping this class's override so no
        // fixture rebuild happens.
        super.setProperty("size", this.size);
    }
}
