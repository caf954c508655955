// Stand-in for libGDX's World: hands every call on to a jbox2d world; bodies, fixtures and joints come back as their one wrapper.
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import org.jbox2d.common.Vec2;

public class World {
	private final org.jbox2d.dynamics.World world;

	public World(Vector2 gravity, boolean doSleep) {
		world = new org.jbox2d.dynamics.World(Body.vec(gravity));
		world.setAllowSleep(doSleep);
	}

	static org.jbox2d.dynamics.BodyType type(BodyDef.BodyType type) {
		return org.jbox2d.dynamics.BodyType.values()[type.ordinal()];
	}

	public void step(float timeStep, int velocityIterations, int positionIterations) {
		world.step(timeStep, velocityIterations, positionIterations);
	}

	/** createBody */
	public Body a(BodyDef def) {
		// Only the type and fixed rotation reach the engine; libGDX's createBody also passes the
		// def's position, angle, velocities and damping.
		org.jbox2d.dynamics.BodyDef bodyDef = new org.jbox2d.dynamics.BodyDef();
		bodyDef.type = type(def.type != null ? def.type : def.a);
		bodyDef.fixedRotation = def.j;
		return new Body(world.createBody(bodyDef));
	}

	public Body createBody(BodyDef def) {
		return a(def);
	}

	/** destroyBody */
	public void a(Body body) {
		world.destroyBody(body.body);
	}

	public void destroyBody(Body body) {
		a(body);
	}

	/** createJoint */
	public Joint a(JointDef def) {
		org.jbox2d.dynamics.joints.JointDef jointDef = def.def();
		jointDef.collideConnected = def.n;
		return def.wrap(world.createJoint(jointDef));
	}

	/** destroyJoint */
	public void a(Joint joint) {
		world.destroyJoint(joint.joint);
	}

	/** rayCast(callback, point1, point2) */
	public void a(final RayCastCallback callback, Vector2 point1, Vector2 point2) {
		world.raycast(new org.jbox2d.callbacks.RayCastCallback() {
			@Override
			public float reportFixture(org.jbox2d.dynamics.Fixture fixture, Vec2 point, Vec2 normal, float fraction) {
				// The callback gets only the fixture and point; libGDX's reportRayFixture also
				// gets the normal and fraction.
				return callback.reportRayFixture((Fixture) fixture.getUserData(), new Vector2(point.x, point.y));
			}
		}, Body.vec(point1), Body.vec(point2));
	}

	public void QueryAABB(final QueryCallback callback, float lowerX, float lowerY, float upperX, float upperY) {
		world.queryAABB(new org.jbox2d.callbacks.QueryCallback() {
			@Override
			public boolean reportFixture(org.jbox2d.dynamics.Fixture fixture) {
				return callback.reportFixture((Fixture) fixture.getUserData());
			}
		}, new org.jbox2d.collision.AABB(new Vec2(lowerX, lowerY), new Vec2(upperX, upperY)));
	}
}
