/*
 * Keeps a round plank whose body is switched between DynamicBody and StaticBody around save,
 * restore, init and reset. initBody chooses by GameState.editorActive, and resetBody and saveState
 * always end on StaticBody. onRelease rebuilds the single fixture after the shape is resized to
 * size. render and renderHighlight draw the same transform with different meshes and skip anything
 * pending removal.
 */
package com.ixnoto.a.machines;

import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.ixnoto.render.Meshes;
import com.ixnoto.render.Renderer;
import com.ixnoto.apparatus.GameState;

public final class HingePlank extends PhysicsActor {
	public HingePlank (World world) {
		super(world);
		
		this.enabled = true;
		this.bodyType = BodyType.DynamicBody;
        this.restBodyType = BodyType.StaticBody;
	}
	
	@Override
	public final void saveState() {
		// The base save runs first, and StaticBody is passed afterwards.
		super.saveState();

		body.a(BodyType.StaticBody);
	}
	
	@Override
	public final void restoreState() {
		// DynamicBody is passed before the base restore runs.
		body.a(BodyType.DynamicBody);
		super.restoreState();
	}

	@Override
	public final void initBody() {
		super.initBody();
		if (GameState.editorActive)
			body.a(BodyType.DynamicBody);
		else
			body.a(BodyType.StaticBody);
	}

	@Override
	public final void resetBody() {
		super.resetBody();
		body.a(BodyType.StaticBody);
	}
	
	@Override
	public final void render() {
        if (this.pendingRemoval)
            return;

        Renderer.glContext.push();

        final com.badlogic.gdx.math.Vector2 p = this.pose.position;

        Renderer.glContext.translate(p.x, p.y, this.colorIndex+1);
        // 57.29577951308232 is 180/π, so the radian pose.angle is turned into degrees.
        Renderer.glContext.rotate((float)(this.pose.angle * 57.29577951308232), 0, 1);
        Renderer.glContext.scale(this.size, this.size, 0.8f);
        Meshes.drawRound();
        Renderer.glContext.pop();
	}

	@Override
	public final void renderHighlight () {
        if (this.pendingRemoval)
            return;

        Renderer.glContext.push();

        final com.badlogic.gdx.math.Vector2 p = this.pose.position;

        Renderer.glContext.translate(p.x, p.y, this.colorIndex+1);
        Renderer.glContext.rotate((float)(this.pose.angle * 57.29577951308232), 0, 1);
        Renderer.glContext.scale(this.size, this.size, 0.8f);

        Meshes.drawRoundHighlight();
        Renderer.glContext.pop();
	}
	
	@Override
	public final void onRelease(){
		// The previous fixture is passed to body.a before the shape is resized to size. A new
		// fixture is then built from fixtureDef with d set to 10 and c set to 0.
		if (this.fixture != null)
			this.body.a(this.fixture);

		this.shape.a(this.size);
		this.fixtureDef.d = 10;
		this.fixtureDef.c = 0.0f;
		this.fixture = this.body.a(this.fixtureDef);
	}
}
