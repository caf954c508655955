// Stand-in for libGDX's RayCastCallback (engine not available under these names): fixture and hit point only.
package com.badlogic.gdx.physics.box2d;

public interface m {
	/** reportRayFixture: -1 ignores the fixture, 0 stops, a fraction clips the ray, 1 goes on */
	float a(Fixture fixture, com.badlogic.gdx.math.j point);
}
