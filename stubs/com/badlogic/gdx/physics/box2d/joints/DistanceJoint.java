// Stand-in for libGDX's DistanceJoint: a jbox2d distance joint.
package com.badlogic.gdx.physics.box2d.joints;

import com.badlogic.gdx.physics.box2d.Joint;

public class DistanceJoint extends Joint {
	DistanceJoint(org.jbox2d.dynamics.joints.Joint joint) {
		super(joint);
	}
}
