package com.ixnoto.a.machines;

import com.badlogic.gdx.graphics.Mesh;
import com.ixnoto.render.Meshes;

/**
 * Meshes of the machines that the shared meshes lack.
 */
public final class Assets {
	/**
	 * The explosive shape: its trapezoid outline, 0.5 wide on top and 1 at the bottom, as a prism 1
	 * deep and 1 high, so render's scale of (1, 0.5, 0.5) gives the body's size. Triangles, with a
	 * position and a normal per vertex.
	 */
	public static final Mesh shapeMesh = buildShape();

	private static Mesh buildShape() {
		// counter-clockwise, as in ExplosiveObject's shape
		final float[][] outline = {{0.25f, 0.5f}, {-0.25f, 0.5f}, {-0.5f, -0.5f}, {0.5f, -0.5f}};
		final float[] v = new float[12 * 3 * 6];
		int off = 0;

		// front and back faces
		for (int k = 1; k < 3; k++) {
			final float[] a = outline[0];
			final float[] b = outline[k];
			final float[] c = outline[k + 1];
			off = Meshes.vertex(v, off, a[0], a[1], 0.5f, 0, 0, 1);
			off = Meshes.vertex(v, off, b[0], b[1], 0.5f, 0, 0, 1);
			off = Meshes.vertex(v, off, c[0], c[1], 0.5f, 0, 0, 1);
			off = Meshes.vertex(v, off, a[0], a[1], -0.5f, 0, 0, -1);
			off = Meshes.vertex(v, off, c[0], c[1], -0.5f, 0, 0, -1);
			off = Meshes.vertex(v, off, b[0], b[1], -0.5f, 0, 0, -1);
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
			off = Meshes.vertex(v, off, p[0], p[1], 0.5f, nx, ny, 0);
			off = Meshes.vertex(v, off, p[0], p[1], -0.5f, nx, ny, 0);
			off = Meshes.vertex(v, off, n[0], n[1], -0.5f, nx, ny, 0);
			off = Meshes.vertex(v, off, p[0], p[1], 0.5f, nx, ny, 0);
			off = Meshes.vertex(v, off, n[0], n[1], -0.5f, nx, ny, 0);
			off = Meshes.vertex(v, off, n[0], n[1], 0.5f, nx, ny, 0);
		}

		return Meshes.build(v);
	}
}
