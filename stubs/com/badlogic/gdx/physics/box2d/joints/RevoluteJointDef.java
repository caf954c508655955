// Stand-in for libGDX's RevoluteJointDef: a jbox2d revolute joint def.
package com.badlogic.gdx.physics.box2d.joints;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.JointDef;

public class RevoluteJointDef extends JointDef {
	private final org.jbox2d.dynamics.joints.RevoluteJointDef jointDef = new org.jbox2d.dynamics.joints.RevoluteJointDef();

	/** initialize(bodyA, bodyB, anchor) */
	public void a(Body bodyA, Body bodyB, Vector2 anchor) {
		jointDef.initialize(body(bodyA), body(bodyB), vec(anchor));
	}

	@Override
	protected org.jbox2d.dynamics.joints.JointDef def() {
		return jointDef;
	}

	@Override
	protected Joint wrap(org.jbox2d.dynamics.joints.Joint joint) {
		return new RevoluteJoint((org.jbox2d.dynamics.joints.RevoluteJoint) joint);
	}
}
