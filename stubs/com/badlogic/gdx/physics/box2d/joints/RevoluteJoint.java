// Stand-in for libGDX's RevoluteJoint: a jbox2d revolute joint.
package com.badlogic.gdx.physics.box2d.joints;

import com.badlogic.gdx.physics.box2d.Joint;

public class RevoluteJoint extends Joint {
	RevoluteJoint(org.jbox2d.dynamics.joints.RevoluteJoint joint) {
		super(joint);
	}

	private org.jbox2d.dynamics.joints.RevoluteJoint revolute() {
		return (org.jbox2d.dynamics.joints.RevoluteJoint) joint;
	}

	/** enableMotor */
	public void a(boolean flag) {
		revolute().enableMotor(flag);
	}

	/** setMotorSpeed */
	public void b(float speed) {
		revolute().setMotorSpeed(speed);
	}

	/** setMaxMotorTorque */
	public void c(float torque) {
		revolute().setMaxMotorTorque(torque);
	}
}
