// Stand-in for libGDX's Mesh (engine not available under these names): accepts the calls, draws nothing.
package com.badlogic.gdx.graphics;

public class q {
	public q(boolean isStatic, int maxVertices, t... attributes) {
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
