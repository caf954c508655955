/*
 * Captures a Physics object's flags, friction, shape, group, category, layer and position at
 * construction. The position is copied into a new vector, so later movement leaves it unchanged.
 */
package com.ixnoto.apparatus;

import com.badlogic.gdx.math.Vector2;
import com.ixnoto.a.machines.Physics;

public final class ProbeData {
	boolean enabled;
	float friction;
	int shapeType;
	int groupIndex;
	Vector2 centre;
	int category;
	int layer;
	
	public ProbeData(final Physics phys) {
		enabled = phys.enabled;
		friction = phys.friction;
		shapeType = phys.shapeType;
		groupIndex = phys.groupIndex;
		centre = new Vector2(phys.getPosition());
		category = phys.category;
		layer = phys.layer;
	}

}
