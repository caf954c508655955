/*
 * Base class for game objects backed by a physics body. It caches position and rotation, tracks
 * whether a player holds the object, and keeps a snapshot that saveState takes and restoreState
 * reapplies. Most methods that move the body pass BodyType.StaticBody to body.a, act, then pass
 * back the type read from body.f(). initBody applies bodyType; resetBody applies restBodyType
 * unless keepStatic is set.
 */
package com.ixnoto.a.machines;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.World;

public abstract class PhysicsActor2 extends GameObject {
	public Body body;

	public boolean held = false;

	public Player holder = null;

	public Vector2 position = new Vector2();
	public float rotation = 0.0f;

	private Vector2 savedPosition = new Vector2();
	private float savedRotation = 0.0f;
	private int savedIndex = 0;

	public boolean active = false;

	private int[] gridCell = new int[2];

	public boolean enabled2 = true;

	public int sleepMode = 0;

	public boolean stationary = false;

	public boolean rotationLocked = false;

	public boolean keepStatic = false;

	public boolean pendingRemoval = false;

	// body type applied by initBody()
	public BodyType bodyType = BodyType.DynamicBody;

	// body type applied by resetBody() unless keepStatic is set
	public BodyType restBodyType = BodyType.DynamicBody;

	private static Vector2 tmpVector = new Vector2();

	@Override
	public void step(float dt) {
		this.rotation = this.body.b();

		BodyType prevtype = this.body.f();

		this.body.a(BodyType.StaticBody);
		// snap the angle to steps of pi/8
		float snapped = Math.round((0.0f + this.rotation)*2.546479f)/2.546479f;
		this.body.a(this.body.a(), snapped);

		this.body.a(prevtype);
	}

	@Override
	public void setPosition(float cx, float cy) {
		BodyType prevtype = this.body.f();
		this.body.a(BodyType.StaticBody);
		// The angle is kept from getAngle, and the position cache is updated only after the type
		// is restored.
		this.body.a(tmpVector.set(cx, cy), this.getAngle());
		this.body.a(prevtype);
		this.position.set(cx, cy);
	}

	public void removeFromWorld(World world) {
		// The holder is told first, so releaseObject runs while the body still exists.
		if (this.held && this.holder != null) {
			this.holder.releaseObject(this);
		}
		if (this.body != null) {
			world.a(this.body);
		}
	}

	public void buildValueTypeIndex() {
		this.enabled = true;

		if (sleepMode == 0) {
			this.body.b(true);
		}
		this.active = true;
	}

	public abstract void onMoved(float cx, float cy);

	@Override
	public void setRotation(float rot) {
		this.rotation = rot;
		BodyType c = this.body.f();
		this.body.a(BodyType.StaticBody);
		// getPosition may be overridden; a grabbing Hand passes its grab point here.
		this.body.a(this.getPosition(), rot);
		this.body.a(c);
	}

	public void setAwake(boolean awake) {
		if (this.body != null) {
			this.body.a(awake);
		}
	}

	public void saveState() {
		if (this.body != null) {
			this.savedRotation = this.body.b();
			this.savedPosition.set(this.body.a());
		}
		// colorIndex is saved and restored even when there is no body.
		this.savedIndex = this.colorIndex;
	}

	public void restoreState() {
		if (this.body != null) {
			this.rotation = savedRotation;
			this.position.set(savedPosition);
		}
		this.colorIndex = savedIndex;
		this.resetBody();
	}

	/** Reset the state of this physics actor */
	public void resetBody() {
		this.body.f();
		this.body.a(BodyType.StaticBody);
		this.body.a(this.position, this.rotation);
		this.body.b(Float.POSITIVE_INFINITY);
		this.body.a(Float.POSITIVE_INFINITY);
		this.body.a(tmpVector.set(0.0f, 0.0f));
		this.body.e();

		if (this.keepStatic) {
			this.body.a(BodyType.StaticBody);
		} else {
			this.body.a(this.restBodyType);
		}
	}

	public void initBody() {
		// The caches are read after the type is applied and before the zeroing calls.
		this.body.a(this.bodyType);
		this.rotation = this.body.b();
		this.position.set(this.body.a());

		this.body.a(tmpVector.set(0.0f, 0.0f));
		this.body.e();
		this.body.b(0.0f);
		this.body.a(0.0f);

		this.setAwake(true);
		this.body.g();
	}

	public abstract void onRelease();

	@Override
	public float getAngle() {
		return this.body.b();
	}

	public void deactivate() {
		this.enabled = false;
		this.body.b(false);
		// In Hand and Platform, onMoved calls setPosition at the current spot; this happens before
		// active is cleared.
		this.onMoved(getPosition().x, getPosition().y);
		this.active = false;
	}
}
