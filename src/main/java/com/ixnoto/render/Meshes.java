package com.ixnoto.render;

import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.ixnoto.apparatus.GameState;

/**
 * The shared meshes. Every vertex is x, y, z and a normal. Boxes and quads are unit sized and
 * centred on 0; the round mesh has radius 1 and depth 1.
 */
public final class Meshes
{
    /** unit box, drawn as triangles */
    public static Mesh BoxMesh;
    /** unit quad, drawn as a triangle fan */
    public static Mesh QuadMesh;
    /** three link lengths (2, 4 and 8), 54 vertices each, drawn as triangles */
    public static Mesh linkMesh;
    /** flat unit quad, drawn as triangles */
    public static Mesh selectionMesh;

    private static Mesh roundMesh;
    private static Mesh roundHighlightMesh;

    // face normals, then the four corners of each face of a unit box (+1 or -1 per axis)
    private static final int[][] FACES = {
        {0, 0, 1,   -1, -1, 1,   1, -1, 1,   1, 1, 1,   -1, 1, 1},
        {0, 0, -1,  -1, 1, -1,   1, 1, -1,   1, -1, -1, -1, -1, -1},
        {1, 0, 0,   1, -1, -1,   1, 1, -1,   1, 1, 1,   1, -1, 1},
        {-1, 0, 0,  -1, -1, 1,   -1, 1, 1,   -1, 1, -1, -1, -1, -1},
        {0, 1, 0,   -1, 1, 1,    1, 1, 1,    1, 1, -1,  -1, 1, -1},
        {0, -1, 0,  -1, -1, -1,  1, -1, -1,  1, -1, 1,  -1, -1, 1},
    };

    public static void init()
    {
        float[] box = new float[36 * 6];
        box(1, 1, 1, 0, box);
        BoxMesh = build(box);

        QuadMesh = build(new float[] {
            -0.5f, -0.5f, 0, 0, 0, 1,
            0.5f, -0.5f, 0, 0, 0, 1,
            0.5f, 0.5f, 0, 0, 0, 1,
            -0.5f, 0.5f, 0, 0, 0, 1});

        selectionMesh = build(quad(new float[6 * 6], 0, 1, 1, 0));

        // Each length is a box of that length and three plates on its front face: both ends and
        // the middle.
        float[] links = new float[3 * 54 * 6];
        for (int tier = 0; tier < 3; tier++)
        {
            float length = 2 << tier;
            int off = box(length, 0.5f, 0.5f, tier * 54 * 6, links);
            off = plate(links, off, -length / 2 + 0.25f);
            off = plate(links, off, 0);
            plate(links, off, length / 2 - 0.25f);
        }
        linkMesh = build(links);

        buildRound();
    }

    /**
     * Builds the meshes that depend on the graphics settings again: the round mesh has more sides
     * at a higher graphicsQuality.
     */
    public static void rebuild()
    {
        buildRound();
    }

    /** A unit quad centred on 0. */
    public static void drawOverlay()
    {
        QuadMesh.a(6);
    }

    public static void drawBox()
    {
        BoxMesh.a(4);
    }

    public static void drawRound()
    {
        roundMesh.a(4);
    }

    public static void drawRoundHighlight()
    {
        roundHighlightMesh.a(6);
    }

    private static void buildRound()
    {
        int n = 12 * (1 + GameState.graphicsQuality);
        // per side: two triangles of the wall and one of each cap
        float[] round = new float[n * 12 * 6];
        float[] rim = new float[(n + 2) * 6];
        int off = 0;
        vertex(rim, 0, 0, 0, 0.5f, 0, 0, 1);
        for (int i = 0; i < n; i++)
        {
            double a0 = Math.PI * 2 * i / n;
            double a1 = Math.PI * 2 * (i + 1) / n;
            float x0 = (float)Math.cos(a0), y0 = (float)Math.sin(a0);
            float x1 = (float)Math.cos(a1), y1 = (float)Math.sin(a1);
            off = vertex(round, off, x0, y0, -0.5f, x0, y0, 0);
            off = vertex(round, off, x1, y1, -0.5f, x1, y1, 0);
            off = vertex(round, off, x1, y1, 0.5f, x1, y1, 0);
            off = vertex(round, off, x0, y0, -0.5f, x0, y0, 0);
            off = vertex(round, off, x1, y1, 0.5f, x1, y1, 0);
            off = vertex(round, off, x0, y0, 0.5f, x0, y0, 0);
            off = vertex(round, off, 0, 0, 0.5f, 0, 0, 1);
            off = vertex(round, off, x0, y0, 0.5f, 0, 0, 1);
            off = vertex(round, off, x1, y1, 0.5f, 0, 0, 1);
            off = vertex(round, off, 0, 0, -0.5f, 0, 0, -1);
            off = vertex(round, off, x1, y1, -0.5f, 0, 0, -1);
            off = vertex(round, off, x0, y0, -0.5f, 0, 0, -1);
            vertex(rim, (i + 1) * 6, x0, y0, 0.5f, 0, 0, 1);
        }
        vertex(rim, (n + 1) * 6, 1, 0, 0.5f, 0, 0, 1);
        roundMesh = build(round);
        roundHighlightMesh = build(rim);
    }

    /** Writes a w x h x d box centred on 0 as 36 vertices at off and returns the next offset. */
    private static int box(float w, float h, float d, int off, float[] v)
    {
        for (int[] f : FACES)
        {
            int[] order = {0, 1, 2, 0, 2, 3};
            for (int k : order)
            {
                off = vertex(v, off, f[3 + k * 3] * w / 2, f[4 + k * 3] * h / 2, f[5 + k * 3] * d / 2, f[0], f[1], f[2]);
            }
        }
        return off;
    }

    /** Writes a w x h quad facing +z at depth z, centred on 0, as 6 vertices. */
    private static float[] quad(float[] v, int off, float w, float h, float z)
    {
        int[] order = {0, 1, 2, 0, 2, 3};
        for (int k : order)
        {
            int[] c = FACES[0];
            off = vertex(v, off, c[3 + k * 3] * w / 2, c[4 + k * 3] * h / 2, z, 0, 0, 1);
        }
        return v;
    }

    /** A 0.5 x 0.5 plate centred on x, just in front of a link's face. */
    private static int plate(float[] v, int off, float x)
    {
        float[] p = quad(new float[36], 0, 0.5f, 0.5f, 0.26f);
        for (int i = 0; i < 36; i += 6)
        {
            p[i] += x;
        }
        System.arraycopy(p, 0, v, off, 36);
        return off + 36;
    }

    /** Writes a vertex, its position and normal, at off and returns the next offset. */
    public static int vertex(float[] v, int off, float x, float y, float z, float nx, float ny, float nz)
    {
        v[off] = x;
        v[off + 1] = y;
        v[off + 2] = z;
        v[off + 3] = nx;
        v[off + 4] = ny;
        v[off + 5] = nz;
        return off + 6;
    }

    /** A static mesh of the vertices, six floats each. */
    public static Mesh build(float[] vertices)
    {
        Mesh mesh = new Mesh(true, vertices.length / 6, new VertexAttribute[] {new VertexAttribute(0, 3, "a_position"), new VertexAttribute(2, 3, "a_normal")});
        mesh.a(vertices);
        return mesh;
    }
}
