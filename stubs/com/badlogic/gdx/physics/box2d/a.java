// Stand-in for libGDX's QueryCallback (engine not available under these names).
package com.badlogic.gdx.physics.box2d;

public interface a {
	/** reportFixture: return false to stop the query */
	boolean a(Fixture fixture);
}
