// Stand-in for libGDX's JointDef: builds the jbox2d def that World hands on.
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public abstract class JointDef {
	/** collideConnected */
	public boolean n;

	/** The jbox2d def, bodies and anchors set. */
	protected abstract org.jbox2d.dynamics.joints.JointDef def();

	/** The one wrapper of the joint made from def(). */
	protected abstract Joint wrap(org.jbox2d.dynamics.joints.Joint joint);

	protected static org.jbox2d.dynamics.Body body(Body body) {
		return body.body;
	}

	protected static org.jbox2d.common.Vec2 vec(Vector2 v) {
		return Body.vec(v);
	}
}
