/*
 * Draws an ExplosiveObject as a flattened box mesh at its body's position and angle. It draws
 * nothing once the object is exploded or pending removal. Moves go straight to setPosition, and
 * destroy does nothing.
 */
package com.ixnoto.a.machines;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.ixnoto.render.Renderer;

public final class ShapeBody extends ExplosiveObject {

	public ShapeBody(World world) {
		super(world);
	}

	@Override
	public void onMoved (float x, float y){
		this.setPosition(x, y);
	}

	@Override
	public void render() {
		if (this.pendingRemoval || this.exploded)
			return;

		Vector2 position = this.body.a();
		// Position comes straight from the body's a(), and the angle comes from getAngle().
		float angle = this.getAngle();

		Renderer.glContext.pushMatrix();
		Renderer.glContext.translate(position.x, position.y, 1.0f + this.colorIndex);
		Renderer.glContext.rotate(
				(float) (angle * 57.29577951308232), 0.0f, 1.0f);

		// Halves the mesh in y and z at depth 1 above colorIndex.
		Renderer.glContext.scale(1.0f, 0.5f, 0.5f);

		Assets.shapeMesh.a(4);
		Renderer.glContext.popMatrix();
	}

	@Override
	public void destroy() {

	}
	
}
