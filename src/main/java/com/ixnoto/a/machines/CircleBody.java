/*
 * Builds a circular physics actor whose Box2D body definition, fixture, shape and mesh are static
 * objects created once and shared by every instance. The constructor runs initShared on first use,
 * then creates a body from the shared static BodyDef with the shared fixture. Later lifecycle
 * calls switch that body between dynamic and static. render draws the shared mesh at the actor's
 * pose, and the two color methods load one of two material tables into the renderer.
 */
package com.ixnoto.a.machines;

import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.ixnoto.apparatus.GameState;
import com.ixnoto.render.Meshes;
import com.ixnoto.render.Renderer;

public final class CircleBody extends PhysicsActor2 {

	public CircleBody(World world) {
		// initShared sets the flag itself, so only the first instance builds the shared shape,
		// fixture and mesh.
		if (!initialized)
			initShared();

		this.body = world.createBody(staticBodyDef);
		this.body.createFixture(fixtureDef);
		// Storing the actor as user data lets code that holds only the Box2D body get back to this
		// object.
		this.body.setUserData(this);
		this.bodyType = BodyType.DynamicBody;
		this.restBodyType = BodyType.StaticBody;
		this.rotationLocked = true;
	}

	private static BodyDef staticBodyDef;
	private static CircleShape circleShape;
	private static FixtureDef fixtureDef;
	private static Mesh mesh;

	private static boolean initialized = false;

	/**
	 * Unlike the constructor, this method does not check the flag, so a direct second call
	 * rebuilds every shared object.
	 */
	public static void initShared() {
		/* set up our shared state */
		initialized = true;
		staticBodyDef = new BodyDef();
		staticBodyDef.a = BodyType.StaticBody;

		circleShape = new CircleShape();
		circleShape.setRadius(0.5f);

		fixtureDef = new FixtureDef();
		fixtureDef.a = circleShape;
		fixtureDef.b = 0.1f;
		fixtureDef.d = 1.0f;
		fixtureDef.c = 0.3f;

		Matrix4 transform;
		Vector3 plus_k = new Vector3(0, 0, 1);
		// The angle from +z to the direction, in degrees, taken before f turns plus_k into the axis.
		float angle2 = (float)(Math.acos(plus_k.e(GameState.lightDirection) / GameState.lightDirection.c()) * 57.29577951308232);
		plus_k.f(GameState.lightDirection);
		transform = new Matrix4();
		transform.setToRotation(plus_k, angle2);

		mesh = new Mesh(true, 34, new VertexAttribute[] {
				new VertexAttribute(0, 3, "a_position")
				});

		// The array holds 34 vertices of 3 floats each. Each of the 17 steps writes two vertices,
		// which are six floats starting at i * 6.
		final float[] arr = new float[34 * 3];
		final float radius = 0.5f;
		final int num_segments = 17;
		final Vector3 normal = new Vector3(GameState.lightDirection);
		final Vector3 vertex = new Vector3();
		int i = 0;

		for (i = 0; i < num_segments; i++) {
			// Dividing by num_segments - 1 lets the last step reach a full turn: i = 16 gives 2π,
			// so the ring closes on its first point.
			double theta = (Math.PI * 2.0) *
					((double)i / (double)(num_segments - 1));

			vertex.a(
					(float) Math.cos(theta) * radius,
					(float) Math.sin(theta) * radius,
					0.0f);

			// Rotates the rim point by the matrix that turns +z toward the light direction.
			vertex.a(transform);

			arr[i * 3 * 2 + 0] = vertex.a;
			arr[i * 3 * 2 + 1] = vertex.b;
			arr[i * 3 * 2 + 2] = vertex.c;

			// The second vertex of each pair is built from the light direction, the factor -20 and
			// the rim point just stored, and fills floats i * 6 + 3 through i * 6 + 5.
			vertex.a(normal).a(-20.0f).b(
					arr[i * 3 * 2 + 0],
					arr[i * 3 * 2 + 1],
					arr[i * 3 * 2 + 2]);

			arr[i * 3 * 2 + 3] = vertex.a;
			arr[i * 3 * 2 + 4] = vertex.b;
			arr[i * 3 * 2 + 5] = vertex.c;

		}

		mesh.a(arr);
	}

	private static float[] activeColors = {
		0.058f, 0.11000001f, 0.166f, 1.0f,
		0.145f, 0.275f, 0.415f, 1.0f,
		1.0f,   1.0f,   1.0f,   1.0f,
		40.0f,
	};

	private static float[] inactiveColors = {
		0.058f, 0.11000001f, 0.166f, 1.0f,
		0.145f, 0.275f, 0.415f, 1.0f,
		0.174f, 0.33f,  0.498f, 1.0f,
		20.0f,
	};

	/**
	 * Each call reads this 13-float table at offsets 0, 4, 8 and 12. The two tables share their
	 * first two groups and differ in the third group and the final value.
	 */
	public static void setActiveColors() {
		Renderer.glContext.setMaterial(4608, activeColors, 0);
		Renderer.glContext.setMaterial(4609, activeColors, 4);
		Renderer.glContext.setMaterial(4610, activeColors, 8);
		Renderer.glContext.setMaterial(5633, activeColors, 12);
	}

	public static void setInactiveColors() {
		Renderer.glContext.setMaterial(4608, inactiveColors, 0);
		Renderer.glContext.setMaterial(4609, inactiveColors, 4);
		Renderer.glContext.setMaterial(4610, inactiveColors, 8);
		Renderer.glContext.setMaterial(5633, inactiveColors, 12);
	}

	@Override
	public void buildValueTypeIndex (){
		// Makes the body dynamic so it takes part in the simulation, and flags the actor as
		// active.
		this.body.setType(BodyType.DynamicBody);
		this.active = true;
	}

	@Override
	public void onMoved (float x, float y){
		this.setPosition(x, y);
	}

	@Override
	public void onRelease() {

	}

	@Override
	public void resetBody() {
		super.resetBody();

		// After the parent reset, the body stays dynamic only while the game is running; otherwise
		// it is fixed as static.
		if (GameState.running)
			this.body.setType(BodyType.DynamicBody);
		else
			this.body.setType(BodyType.StaticBody);
	}

	@Override
	public void initBody (){
		// The type is switched before the parent's setup runs, so that setup sees a dynamic body.
		this.body.setType(BodyType.DynamicBody);
		super.initBody();
	}

	@Override
	public void render() {
		Vector2 position = this.pose.position;
		float angle = this.pose.angle;

		Renderer.glContext.pushMatrix();
		// Depth is 0.75 above colorIndex, a quarter unit below where ControlsBody and ShapeBody
		// draw at the same index.
		Renderer.glContext.translate(position.x, position.y, 0.75f + colorIndex);
		// Box2D angles are in radians; multiplying by 57.29… degrees per radian converts them for
		// the renderer.
		Renderer.glContext.rotate(
				(float) (angle * 57.29577951308232), 0.0f, 1.0f);

		mesh.a(5);

		Renderer.glContext.popMatrix();
	}

	@Override
	public void destroy() {
	}

	@Override
	public void deactivate (){
		this.active = false;
		// Writes back the values from body.a() and body.b(); a() is the same value getPosition
		// returns.
		this.body.setTransform(this.body.a(), this.body.b());
	}

	@Override
	public Vector2 getPosition (){
		return this.body.a();
	}
	
}
