// Stand-in for libGDX's RayCastCallback: fixture and hit point only.
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public interface RayCastCallback {
	/** -1 ignores the fixture, 0 stops, a fraction clips the ray, 1 goes on */
	float reportRayFixture(Fixture fixture, Vector2 point);
}
