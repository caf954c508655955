// Stand-in for libGDX's DistanceJointDef (its members are called under obfuscated names): a jbox2d distance joint def.
package com.badlogic.gdx.physics.box2d.joints;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.JointDef;

public class DistanceJointDef extends JointDef {
	/** frequencyHz, dampingRatio */
	public float d, e;
	private final org.jbox2d.dynamics.joints.DistanceJointDef jointDef = new org.jbox2d.dynamics.joints.DistanceJointDef();

	/** initialize(bodyA, bodyB, anchorA, anchorB) */
	public void a(Body bodyA, Body bodyB, Vector2 anchorA, Vector2 anchorB) {
		jointDef.initialize(body(bodyA), body(bodyB), vec(anchorA), vec(anchorB));
	}

	@Override
	protected org.jbox2d.dynamics.joints.JointDef def() {
		jointDef.frequencyHz = d;
		jointDef.dampingRatio = e;
		return jointDef;
	}

	@Override
	protected Joint wrap(org.jbox2d.dynamics.joints.Joint joint) {
		return new DistanceJoint(joint);
	}
}
