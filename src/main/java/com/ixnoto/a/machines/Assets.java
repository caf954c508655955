package com.ixnoto.a.machines;

import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.q;

/**
 * Meshes of the machines that the shared meshes lack.
 */
public final class Assets {
	/**
	 * The explosive shape: its trapezoid outline, 0.5 wide on top and 1 at the bottom, as a prism 1
	 * deep and 1 high, so render's scale of (1, 0.5, 0.5) gives the body's size. Triangles, with a
	 * position and a normal per vertex.
	 */
	public static final q shapeMesh = buildShape();

	private static q buildShape() {
		// counter-clockwise, as in ExplosiveObject's shape
		final float[][] outline = {{0.25f, 0.5f}, {-0.25f, 0.5f}, {-0.5f, -0.5f}, {0.5f, -0.5f}};
		final float[] v = new float[12 * 3 * 6];
		int off = 0;

		// front and back faces
		for (int k = 1; k < 3; k++) {
			off = vertex(v, off, outline[0], 0.5f, 0, 0, 1);
			off = vertex(v, off, outline[k], 0.5f, 0, 0, 1);
			off = vertex(v, off, outline[k + 1], 0.5f, 0, 0, 1);
			off = vertex(v, off, outline[0], -0.5f, 0, 0, -1);
			off = vertex(v, off, outline[k + 1], -0.5f, 0, 0, -1);
			off = vertex(v, off, outline[k], -0.5f, 0, 0, -1);
		}

		// sides, each facing out along (dy, -dx) of its edge
		for (int k = 0; k < 4; k++) {
			final float[] p = outline[k];
			final float[] n = outline[(k + 1) % 4];
			final float dx = n[0] - p[0];
			final float dy = n[1] - p[1];
			final float len = (float)Math.sqrt(dx * dx + dy * dy);
			final float nx = dy / len;
			final float ny = -dx / len;
			off = vertex(v, off, p, 0.5f, nx, ny, 0);
			off = vertex(v, off, p, -0.5f, nx, ny, 0);
			off = vertex(v, off, n, -0.5f, nx, ny, 0);
			off = vertex(v, off, p, 0.5f, nx, ny, 0);
			off = vertex(v, off, n, -0.5f, nx, ny, 0);
			off = vertex(v, off, n, 0.5f, nx, ny, 0);
		}

		final q mesh = new q(true, 36, new VertexAttribute[] {
				new VertexAttribute(0, 3, "a_position"),
				new VertexAttribute(2, 3, "a_normal")
		});
		mesh.a(v);
		return mesh;
	}

	private static int vertex(float[] v, int off, float[] xy, float z, float nx, float ny, float nz) {
		v[off] = xy[0];
		v[off + 1] = xy[1];
		v[off + 2] = z;
		v[off + 3] = nx;
		v[off + 4] = ny;
		v[off + 5] = nz;
		return off + 6;
	}
}
