// Stand-in for libGDX's QueryCallback.
package com.badlogic.gdx.physics.box2d;

public interface QueryCallback {
	/** return false to stop the query */
	boolean reportFixture(Fixture fixture);
}
