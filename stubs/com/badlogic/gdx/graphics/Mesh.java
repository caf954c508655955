// Stand-in for libGDX's Mesh (some calls are made under obfuscated names): accepts the calls, draws nothing.
package com.badlogic.gdx.graphics;

public class Mesh {
	public Mesh(boolean isStatic, int maxVertices, VertexAttribute... attributes) {
	}

	/** setVertices */
	public void a(float[] vertices) {
	}

	/** render */
	public void a(int primitiveType) {
	}

	/** render */
	public void a(int primitiveType, int offset, int count) {
	}

	public void render(int primitiveType) {
	}

	public void render(int primitiveType, int offset, int count) {
	}
}
