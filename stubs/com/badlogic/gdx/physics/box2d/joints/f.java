// Stand-in for libGDX's DistanceJoint (engine not available under these names): a jbox2d distance joint.
package com.badlogic.gdx.physics.box2d.joints;

import com.badlogic.gdx.physics.box2d.Joint;

public class f extends Joint {
	f(org.jbox2d.dynamics.joints.Joint joint) {
		super(joint);
	}
}
