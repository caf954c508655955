// Stand-in for libGDX's DistanceJointDef (engine not available under these names): a jbox2d distance joint def.
package com.badlogic.gdx.physics.box2d.joints;

import com.badlogic.gdx.math.j;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.JointDef;

public class o extends JointDef {
	/** frequencyHz, dampingRatio */
	public float d, e;
	private final org.jbox2d.dynamics.joints.DistanceJointDef jointDef = new org.jbox2d.dynamics.joints.DistanceJointDef();

	/** initialize(bodyA, bodyB, anchorA, anchorB) */
	public void a(Body bodyA, Body bodyB, j anchorA, j anchorB) {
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
		return new f(joint);
	}
}
