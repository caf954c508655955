// Stand-in for libGDX's VertexAttribute; one type with t.
package com.badlogic.gdx.graphics;

public class VertexAttribute extends t {
	public VertexAttribute(int usage, int numComponents, String alias) {
		super(usage, numComponents, alias);
	}
}
