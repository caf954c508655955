// Stand-in for libGDX's VertexAttribute (engine not available under these names).
package com.badlogic.gdx.graphics;

public class t {
	public t(int usage, int numComponents, String alias) {
	}
}
