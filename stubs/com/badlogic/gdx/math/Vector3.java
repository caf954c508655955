// Stand-in for libGDX's Vector3 (engine not available under these names); real arithmetic, the members live in i.
package com.badlogic.gdx.math;

public class Vector3 extends i {
	public Vector3() {
	}

	public Vector3(float x, float y, float z) {
		super(x, y, z);
	}

	public Vector3(i v) {
		super(v);
	}
}
