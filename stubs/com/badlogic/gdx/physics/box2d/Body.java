// Stand-in for libGDX's Body: hands every call on to a jbox2d body (one wrapper per body, kept in its user data); fixtures listed in creation order; vectors returned are fresh copies.
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import org.jbox2d.common.Vec2;

public class Body {
	final org.jbox2d.dynamics.Body body;
	private final java.util.ArrayList<Fixture> fixtures = new java.util.ArrayList<Fixture>();
	private Object userData;

	Body(org.jbox2d.dynamics.Body body) {
		this.body = body;
		body.setUserData(this);
	}

	static Vec2 vec(Vector2 v) {
		return new Vec2(v.x, v.y);
	}

	private static Vector2 vector(Vec2 v) {
		return new Vector2(v.x, v.y);
	}

	/** getPosition */
	public Vector2 a() {
		// A fresh vector on each call, here and in getWorldPoint and getWorldCenter; libGDX
		// returns vectors it reuses, which the next call overwrites.
		return vector(body.getPosition());
	}

	/** destroyFixture */
	public void a(Fixture fixture) {
		body.destroyFixture(fixture.fixture);
		fixtures.remove(fixture);
	}

	public void destroyFixture(Fixture fixture) {
		a(fixture);
	}

	/** createFixture */
	public Fixture a(FixtureDef def) {
		Fixture fixture = new Fixture(this, body.createFixture(def.toJbox()));
		fixtures.add(fixture);
		return fixture;
	}

	public Fixture createFixture(FixtureDef def) {
		return a(def);
	}

	/** setUserData */
	public void a(Object userData) {
		this.userData = userData;
	}

	public void setUserData(Object userData) {
		this.userData = userData;
	}

	/** setType */
	public void a(BodyDef.BodyType type) {
		body.setType(World.type(type));
	}

	public void setType(BodyDef.BodyType type) {
		a(type);
	}

	/** setTransform */
	public void a(Vector2 position, float angle) {
		body.setTransform(vec(position), angle);
	}

	public void setTransform(Vector2 position, float angle) {
		a(position, angle);
	}

	/** applyForce(force, point) */
	public void a(Vector2 force, Vector2 point) {
		body.applyForce(vec(force), vec(point));
	}

	/** setLinearVelocity */
	public void a(Vector2 velocity) {
		body.setLinearVelocity(vec(velocity));
	}

	/** setLinearDamping */
	public void a(float damping) {
		body.setLinearDamping(damping);
	}

	/** setAwake */
	public void a(boolean awake) {
		body.setAwake(awake);
	}

	/** getAngle */
	public float b() {
		return body.getAngle();
	}

	/** setActive */
	public void b(boolean active) {
		body.setActive(active);
	}

	/** setAngularDamping */
	public void b(float damping) {
		body.setAngularDamping(damping);
	}

	/** getWorldPoint */
	public Vector2 b(Vector2 localPoint) {
		return vector(body.getWorldPoint(vec(localPoint)));
	}

	/** applyLinearImpulse(impulse, point) */
	public void b(Vector2 impulse, Vector2 point) {
		body.applyLinearImpulse(vec(impulse), vec(point));
	}

	/** getWorldCenter */
	public Vector2 c() {
		return vector(body.getWorldCenter());
	}

	/** resetMassData */
	public void e() {
		body.resetMassData();
	}

	/** getType */
	public BodyDef.BodyType f() {
		return BodyDef.BodyType.values()[body.getType().ordinal()];
	}

	/** isAwake */
	public boolean g() {
		return body.isAwake();
	}

	/** getFixtureList, in creation order */
	public java.util.ArrayList<Fixture> h() {
		return fixtures;
	}

	/** getUserData */
	public Object j() {
		return userData;
	}
}
