package com.ixnoto.apparatus;

import com.badlogic.gdx.math.Vector3;

/**
 * A face of a shadow-casting mesh, given by its normal. Mesh.shade sets lit.
 */
public final class Vertex {
	final Vector3 normal;
	boolean lit = false;

	public Vertex(Vector3 normal) {
		this.normal = normal;
	}
}
