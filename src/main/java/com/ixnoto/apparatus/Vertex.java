package com.ixnoto.apparatus;

import com.badlogic.gdx.math.i;

/**
 * A face of a shadow-casting mesh, given by its normal. Mesh.shade sets lit.
 */
public final class Vertex {
	final i normal;
	boolean lit = false;

	public Vertex(i normal) {
		this.normal = normal;
	}
}
