// Stand-in for libGDX's Joint: one wrapper per jbox2d joint.
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public class Joint {
	protected final org.jbox2d.dynamics.joints.Joint joint;

	protected Joint(org.jbox2d.dynamics.joints.Joint joint) {
		this.joint = joint;
	}

	/** getReactionForce(inv_dt) */
	public Vector2 a(float invDt) {
		org.jbox2d.common.Vec2 force = new org.jbox2d.common.Vec2();
		joint.getReactionForce(invDt, force);
		return new Vector2(force.x, force.y);
	}
}
