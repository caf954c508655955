// Stand-in for libGDX's Fixture: one wrapper per jbox2d fixture (kept in its user data); the game's user data stays here.
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public class Fixture {
	final org.jbox2d.dynamics.Fixture fixture;
	private final Body body;
	private Object userData;

	Fixture(Body body, org.jbox2d.dynamics.Fixture fixture) {
		this.body = body;
		this.fixture = fixture;
		fixture.setUserData(this);
	}

	/** setUserData */
	public void a(Object userData) {
		this.userData = userData;
	}

	public void setUserData(Object userData) {
		this.userData = userData;
	}

	/** setSensor */
	public void a(boolean sensor) {
		fixture.setSensor(sensor);
	}

	/** testPoint */
	public boolean a(Vector2 point) {
		return fixture.testPoint(Body.vec(point));
	}

	/** getBody */
	public Body c() {
		return body;
	}

	/** getUserData */
	public Object d() {
		return userData;
	}
}
