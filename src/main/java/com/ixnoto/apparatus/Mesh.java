package com.ixnoto.apparatus;

import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.math.Vector3;

/**
 * The edges and faces of a closed shape, from which a shadow volume is built: the silhouette
 * edges, those between a lit face and an unlit one, drawn out 20 units along the light.
 */
public final class Mesh {
	private final Edge[] edges;
	private final Vertex[] faces;

	public Mesh(Edge[] edges, Vertex[] faces) {
		this.edges = edges;
		this.faces = faces;
	}

	/**
	 * A copy scaled by sx, sy and sz. Normals take the inverse scale, so they stay normal to their
	 * faces.
	 */
	public Mesh scaled(float sx, float sy, float sz) {
		final Edge[] e = new Edge[edges.length];
		for (int k = 0; k < edges.length; k++) {
			final Edge edge = edges[k];
			e[k] = new Edge(new Vector3(edge.a.a * sx, edge.a.b * sy, edge.a.c * sz),
					new Vector3(edge.b.a * sx, edge.b.b * sy, edge.b.c * sz), edge.faceA, edge.faceB);
		}

		final Vertex[] f = new Vertex[faces.length];
		for (int k = 0; k < faces.length; k++) {
			final Vector3 n = faces[k].normal;
			f[k] = new Vertex(new Vector3(n.a / sx, n.b / sy, n.c / sz).d());
		}
		return new Mesh(e, f);
	}

	/**
	 * Marks each face lit when it faces against dir, the direction the light travels.
	 */
	public void shade(Vector3 dir) {
		for (Vertex face : faces) {
			face.lit = face.normal.e(dir) < 0.0f;
		}
	}

	/**
	 * The shadow volume for the faces that shade marked: each silhouette edge, and the same edge
	 * moved 20 along dir, as two triangles wound with the lit face on the left.
	 */
	public com.badlogic.gdx.graphics.Mesh createMesh(Vector3 dir) {
		int count = 0;
		for (Edge edge : edges) {
			if (faces[edge.faceA].lit != faces[edge.faceB].lit)
				count++;
		}

		final float[] v = new float[count * 6 * 3];
		final Vector3 far = new Vector3(dir).a(20.0f);
		int off = 0;
		for (Edge edge : edges) {
			if (faces[edge.faceA].lit == faces[edge.faceB].lit)
				continue;

			final Vector3 p = faces[edge.faceA].lit ? edge.a : edge.b;
			final Vector3 r = faces[edge.faceA].lit ? edge.b : edge.a;
			final Vector3 pf = new Vector3(p).b(far);
			final Vector3 rf = new Vector3(r).b(far);
			off = put(v, off, p);
			off = put(v, off, r);
			off = put(v, off, rf);
			off = put(v, off, p);
			off = put(v, off, rf);
			off = put(v, off, pf);
		}

		final com.badlogic.gdx.graphics.Mesh mesh = new com.badlogic.gdx.graphics.Mesh(true, count * 6, new VertexAttribute[] {
				new VertexAttribute(0, 3, "a_position")
		});
		mesh.a(v);
		return mesh;
	}

	private static int put(float[] v, int off, Vector3 p) {
		v[off] = p.a;
		v[off + 1] = p.b;
		v[off + 2] = p.c;
		return off + 3;
	}
}
