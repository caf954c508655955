/*
 * Builds a static physics actor from four fixture definitions applied in turn through one shared
 * PolygonShape, and draws it as boxes scaled to match. initShared must run first, since the
 * constructor reshapes the shared shape and uses the shared definitions. buildValueTypeIndex hands
 * BodyType.DynamicBody to body.a, while initBody and deactivate hand it StaticBody.
 */
package com.ixnoto.a.machines;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.ixnoto.render.Meshes;
import com.ixnoto.render.Renderer;

public final class Platform extends PhysicsActor2 {
	private final Mesh[] sprites = new Mesh[3];
	private static BodyDef bodyDef;
	private static FixtureDef groundFixtureDef;
	private static FixtureDef boxFixtureDef;
	private static PolygonShape groundShape;
	private static boolean initialized = false;

	private float unusedLimit = 1232131f;

	public Platform(World world) {
		this.enabled2 = true;

		this.body = world.a(bodyDef);

		// The shape is reshaped before each body.a call, so each fixture takes the sizes set just
		// above it. The values are half of render's scales: 2.0 by 0.25 here against the 4.0 by
		// 0.5 slab drawn at (0, -1).
		groundShape.a(2.0f, 0.25f, new Vector2(0.0f, -1.0f));
		this.body.a(groundFixtureDef);

		groundShape.a(0.25f, 1.15f, new Vector2(-2.0f, -0.16f));
		this.body.a(groundFixtureDef);

		groundShape.a(0.25f, 1.15f, new Vector2(2.0f, -0.16f));
		this.body.a(groundFixtureDef);

		// This last shape has no offset and goes to boxFixtureDef, whose e flag is set.
		groundShape.a(1.8f, 1.0f);
		this.body.a(boxFixtureDef);

		body.a(this);

		colorIndex = 0;

		// Both types are static, so initBody and resetBody leave the platform static.
		bodyType = BodyType.StaticBody;
		restBodyType = BodyType.StaticBody;
	}

	@Override
	public final void buildValueTypeIndex() {
		super.buildValueTypeIndex();
		body.a(BodyType.DynamicBody);
		Gdx.app.log("set to dynamic", "");
	}

	@Override
	public final void destroy() {
	}

	public static void initShared() {
		if (initialized == false) {
			// The flag is set first; later calls do nothing.
			initialized = true;

			bodyDef = new BodyDef();
			bodyDef.a = BodyType.StaticBody;

			groundShape = new PolygonShape();

			groundFixtureDef = new FixtureDef();
			groundFixtureDef.c = 0.2f;
			groundFixtureDef.b = 0.2f;
			groundFixtureDef.d = 0.7f;
			groundFixtureDef.a = groundShape;

			boxFixtureDef = new FixtureDef();
			boxFixtureDef.a = groundShape;
			boxFixtureDef.e = true;
			boxFixtureDef.d = 0.01f;
		}
	}

	@Override
	public final void onMoved(float x, float y) {
		this.setPosition(x, y);
	}

	@Override
	public final void onRelease() {
	}

	@Override
	public final void initBody() {
		body.a(BodyType.StaticBody);
		super.initBody();
	}

	@Override
	public final void render() {
		Vector2 pos = this.pose.position;
		float angle = this.pose.angle;
		Renderer.glContext.c();
		// Depth is colorIndex + 0.5, so index 0 draws at 0.5, and the angle is converted from
		// radians to degrees. Every bare c() here is closed by a b(), the first one by the final
		// line.
		Renderer.glContext.c(pos.x, pos.y, colorIndex + 0.5f);
		Renderer.glContext.a((float)(angle*57.29577951308232), 0, 1);
		Renderer.glContext.c();
		Renderer.glContext.c(0, -1, 0);
		Renderer.glContext.b(4.0f, 0.5f, 1.8f);
		Meshes.BoxMesh.a(4);
		Renderer.glContext.b();

		Renderer.glContext.c();
		Renderer.glContext.c(-2.0f, -0.16f, 0);
		Renderer.glContext.b(0.5f, 2.30f, 1.9f);
		Meshes.BoxMesh.a(4);
		Renderer.glContext.b();

		Renderer.glContext.c();
		Renderer.glContext.c(2.0f, -0.16f, 0);
		Renderer.glContext.b(0.5f, 2.30f, 1.9f);
		Meshes.BoxMesh.a(4);
		Renderer.glContext.b();

		Renderer.glContext.c();
		Renderer.glContext.c(0, 0.5f, 1.0f);

		Renderer.glContext.b(3.8f, 0.45f, 0.25f);
		Meshes.BoxMesh.a(4);
		Renderer.glContext.b();

		Renderer.glContext.c();
		Renderer.glContext.c(0.0f, 0.0f, 1.0f);
		Renderer.glContext.b(3.8f, 0.45f, 0.25f);
		Meshes.BoxMesh.a(4);
		Renderer.glContext.b();

		Renderer.glContext.c();
		Renderer.glContext.c(0.0f, -0.5f, 1.0f);
		Renderer.glContext.b(3.8f, 0.45f, 0.25f);
		Meshes.BoxMesh.a(4);
		Renderer.glContext.b();

		Renderer.glContext.b();
	}

	@Override
	public final void deactivate() {
		super.deactivate();
		body.a(BodyType.StaticBody);
	}

	@Override
	public final Vector2 getPosition() {
		// Reads the body directly instead of the position cache.
		return body.a();
	}

	private static Vector2 tmpVector3 = new Vector2();
}
