package com.ixnoto.apparatus;

import com.badlogic.gdx.math.Vector3;

/**
 * An edge of a shadow-casting mesh: its two end points and the two faces that meet on it, as
 * indexes into the mesh's Vertex array.
 */
public final class Edge {
	final Vector3 a;
	final Vector3 b;
	final int faceA;
	final int faceB;

	public Edge(Vector3 a, Vector3 b, int faceA, int faceB) {
		this.a = a;
		this.b = b;
		this.faceA = faceA;
		this.faceB = faceB;
	}
}
