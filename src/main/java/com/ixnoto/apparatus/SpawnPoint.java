/*
 * Stores a spawn position and kind; kind 0 gets weight 1 and every other kind gets weight 0.
 */
package com.ixnoto.apparatus;

public final class SpawnPoint {
	float posX;
	float posY;
	float weight = 0;
	int kind;
	
	public SpawnPoint(final int kind, final float x, final float y) {
		if (kind == 0) {
			weight = 1.0f;
		} else {
			weight = 0.0f;
		}
		
		posX = x;
		posY = y;
		this.kind = kind;
	}
}
