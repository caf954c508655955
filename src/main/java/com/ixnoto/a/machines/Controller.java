package com.ixnoto.a.machines;

import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.World;
import com.ixnoto.render.Meshes;
import com.ixnoto.render.Renderer;

/**
 * The hinge: a static pin of radius 0.25 that the revolute joint ties to its host, so the host
 * turns about it, driven by the motor while a player's cable holds the pin.
 */
public final class Controller extends Hinge {
	public Controller(World world) {
		super(world);
	}

	/**
	 * Builds the pin's body. Hinge's constructor calls this, so it reads nothing of this class.
	 */
	@Override
	protected void draw() {
		body = world.a(Physics.pinBodyDef);
		body.a(Physics.pinDef);
		body.a(this);

		bodyType = BodyType.StaticBody;
		restBodyType = BodyType.StaticBody;
	}

	@Override
	public void onMoved(float x, float y) {
		setPosition(x, y);
	}

	@Override
	public void render() {
		if (pendingRemoval)
			return;

		Renderer.glContext.push();
		Renderer.glContext.translate(pose.position.x, pose.position.y, colorIndex + 1.5f);
		Renderer.glContext.rotate(pose.angle * 57.295776f, 0, 1);
		Renderer.glContext.scale(0.25f, 0.25f, 1.0f);
		Meshes.drawRound();
		Renderer.glContext.pop();
	}
}
