package com.ixnoto.apparatus;

import com.badlogic.gdx.math.j;
import com.ixnoto.a.machines.Physics;

public final class ProbeData {
	boolean enabled;
	float friction;
	int shapeType;
	int groupIndex;
	j centre;
	int category;
	int layer;
	
	/**
	 * Fields are read once here; later changes to phys are not reflected.
	 */
	public ProbeData(final Physics phys) {
		enabled = phys.enabled;
		friction = phys.friction;
		shapeType = phys.shapeType;
		groupIndex = phys.groupIndex;
		centre = new j(phys.getPosition());
		category = phys.category;
		layer = phys.layer;
	}

}
