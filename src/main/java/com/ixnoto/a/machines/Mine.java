/*
 * A round physical actor drawn as a mesh through the GL transform stack. render and
 * renderHighlight apply the same translate, rotate and scale from the current pose, so the two
 * must change together; onRelease rebuilds the fixture at the current size.
 */
package com.ixnoto.a.machines;

import com.badlogic.gdx.physics.box2d.World;
import com.ixnoto.apparatus.GameState;
import com.ixnoto.render.Meshes;
import com.ixnoto.render.Renderer;

public final class Mine extends PhysicsActor {
    /**
     * Three groups of four floats at offsets 0, 4 and 8 plus one value at 12, sent by
     * initGlParams.
     */
    private static float[] shadowParams = new float[]{ 0.15f, 0.f, 0.f, 1.f, 0.40f, 0.f, 0.f, 1.f, 0.80f, 0.f, 0.f, 1.f, 1.50f } ;

    public Mine(World world) {
        super(world);

        this.size = 1.f;
        // Both body type fields are dynamic, unlike ExplosiveObject, which sets restBodyType to
        // static.
        this.bodyType = com.badlogic.gdx.physics.box2d.BodyDef.BodyType.DynamicBody;
        this.restBodyType = com.badlogic.gdx.physics.box2d.BodyDef.BodyType.DynamicBody;
    }

    public static void initGlParams() {
        /* GL material parameters: ambient, diffuse, specular, shininess */
        Renderer.glContext.setParam(4608, Mine.shadowParams, 0);
        Renderer.glContext.setParam(4609, Mine.shadowParams, 4);
        Renderer.glContext.setParam(4610, Mine.shadowParams, 8);
        Renderer.glContext.setParam(5633, Mine.shadowParams, 12);
    }

    @Override
    public final void initBody() {
        super.initBody();
    }

    @Override
    public final void render() {
        Renderer.glContext.push();

        BodyState bs = this.pose;
        // Depth is 1 + colorIndex, e.g. colorIndex 2 draws at z = 3; the angle is converted from
        // radians to degrees.
        Renderer.glContext.translate(bs.position.x, bs.position.y, 1+(float)colorIndex);
        Renderer.glContext.rotate((float) (bs.angle * 57.29577951308232), 0.0f, 1.0f);
        // Width and height follow size; depth is fixed at 0.8.
        Renderer.glContext.scale(size, size, 0.8f);

        Meshes.drawRound();

        Renderer.glContext.pop();
    }

    @Override
    public final void renderHighlight() {
        Renderer.glContext.push();

        BodyState bs = this.pose;
        
        Renderer.glContext.translate(bs.position.x, bs.position.y, 1+(float)colorIndex);
        Renderer.glContext.rotate((float) (bs.angle * 57.29577951308232), 0.0f, 1.0f);
        Renderer.glContext.scale(size, size, 0.8f);

        Meshes.drawRoundHighlight();

        Renderer.glContext.pop();
    }

    @Override
    public final void onRelease() {
        // Joints go first, then the old fixture; shape and fixtureDef are set before
        // this.body.a(fixtureDef) builds the replacement.
        GameState.removeJoints(this.body);
        // The null check skips removal when there is no fixture yet.
        if (this.fixture != null)
            this.body.a(this.fixture);

        shape.a(this.size);
        fixtureDef.d = 0.5f;
        fixtureDef.c = 0.4f;
        this.fixture = this.body.a(fixtureDef);
    }
}
