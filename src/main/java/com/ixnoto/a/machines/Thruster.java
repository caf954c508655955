/*
 * Models a thruster actor whose body has a lower block, a nozzle and a sensor fixture that carries
 * nozzleOffset as user data. While firing, each fire call builds a vector of length
 * 500·thrust·throttle, a quarter turn from the body angle, and passes it to body.a. Each firing
 * call also adds an exhaust particle and moves this thruster's flame point. Particles and flame
 * points sit in static lists shared by every thruster, and updateParticles and drawFlames walk
 * them as batches. initBody starts firing unless the thruster is controlled, setThrottle starts or
 * stops it, and resetBody stops it.
 */
package com.ixnoto.a.machines;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.ixnoto.render.Meshes;
import com.ixnoto.render.Renderer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;
import java.util.jar.JarOutputStream;

public final class Thruster extends PhysicsActor2 {
	private static PolygonShape lowerShape;
	private static PolygonShape nozzleShape;
	private static PolygonShape topShape;
	
	private static com.badlogic.gdx.physics.box2d.BodyDef bodyDef;
	private static com.badlogic.gdx.physics.box2d.FixtureDef nozzleFixtureDef;
	private static com.badlogic.gdx.physics.box2d.FixtureDef bodyFixtureDef;
	private static com.badlogic.gdx.physics.box2d.FixtureDef sensorFixtureDef;

	private static com.badlogic.gdx.math.Vector2 tmpVecA = new com.badlogic.gdx.math.Vector2();
	private static com.badlogic.gdx.math.Vector2 tmpVecB = new com.badlogic.gdx.math.Vector2();
	
	public static Matrix4 tmpMatrix = new Matrix4();
	public static Matrix4 tmpMatrixB = new Matrix4();

	/**
	 * Set inside initShapes before the shapes are built; every constructor calls initShapes, so
	 * only the first call does the work.
	 */
	private static boolean initialized = false;
	
	static Random random = new Random();
	
	/**
	 * Shared by every thruster: fire adds one particle per firing call, and updateParticles
	 * removes it once it has fully faded.
	 */
	private static ArrayList particles = new ArrayList();
	/**
	 * Holds each firing thruster's flame point at most once; startFiring adds it and stopFiring
	 * removes it.
	 */
	private static ArrayList activeThrusters = new ArrayList();
	
	public GrabHand attachment;

	/**
	 * Attached to the sensor fixture as user data.
	 */
	private com.badlogic.gdx.math.Vector2 nozzleOffset = new com.badlogic.gdx.math.Vector2(0,1);

	/**
	 * fire updates it to the latest exhaust position; activeThrusters holds this same object for
	 * this thruster.
	 */
	private PositionHolder flame = new PositionHolder();
	
	/**
	 * When true, initBody does not start firing on its own.
	 */
	public boolean controlled = false;
	private float accumulator = 0;
	private float timer = 0;
	public float thrust = 0.5f;
	private int shots = 0;
	private boolean firing = false;
	/**
	 * Scales the vector that fire builds; initBody sets it to 1 for uncontrolled thrusters.
	 */
	private float throttle = 1.0f;
	private Fixture fixture;

	/**
	 * The shared definitions must exist before the body is made, so initShapes runs first. Both
	 * the working and the rest body types are dynamic.
	 */
	public Thruster(final World world) {	
		initShapes();

        enabled2 = false;

        colorIndex = 0;

        bodyType = com.badlogic.gdx.physics.box2d.BodyDef.BodyType.DynamicBody;
        restBodyType = com.badlogic.gdx.physics.box2d.BodyDef.BodyType.DynamicBody;

        stationary = true;

		body = world.createBody(bodyDef);
		body.createFixture(bodyFixtureDef);
		body.createFixture(nozzleFixtureDef);

		fixture = body.createFixture(sensorFixtureDef);
		fixture.setUserData(nozzleOffset);
		
		body.setUserData(this);
		
		properties = new Property[] {
			new Property("thrust", ValueType.FLOAT, new Float(0.5f)),
		};
	}

	/**
	 * Also callable on its own; it loads the ExplosiveObject resources whose textures the particle
	 * and flame drawing use.
	 */
	public static void initShapes () {
        if (!initialized) {
        	// Initialize some stuff we need for flame particles 
        	ExplosiveObject.initResources();
        	
        	tmpMatrix.setToTranslation (0, 1.1f);
        	tmpMatrixB.setToTranslation (0, 1.6f);

        	initialized = true;
        	
			topShape = new PolygonShape();
			topShape.a(0.5f, 0.25f, new com.badlogic.gdx.math.Vector2(0, 1.25f));

			sensorFixtureDef = new com.badlogic.gdx.physics.box2d.FixtureDef();
			// A sensor fixture reports contacts without colliding, and density 0 adds no mass.
			sensorFixtureDef.isSensor = true;
			sensorFixtureDef.density = 0;
			sensorFixtureDef.shape = topShape;

			bodyDef = new com.badlogic.gdx.physics.box2d.BodyDef();
			bodyDef.type = com.badlogic.gdx.physics.box2d.BodyDef.BodyType.DynamicBody;

			lowerShape = new PolygonShape();
			lowerShape.a(0.5f, 0.75f, new com.badlogic.gdx.math.Vector2(0, -0.75f));
			
			nozzleShape = new PolygonShape();
			nozzleShape.a(0.5f, 0.5f, new com.badlogic.gdx.math.Vector2(0, 0.5f));
			
			bodyFixtureDef = new com.badlogic.gdx.physics.box2d.FixtureDef();
			bodyFixtureDef.density = 1f;
			bodyFixtureDef.restitution = 0.0f;
			bodyFixtureDef.friction = 0.4f;
			bodyFixtureDef.shape = lowerShape;
			
			nozzleFixtureDef = new com.badlogic.gdx.physics.box2d.FixtureDef();
			nozzleFixtureDef.density = 2f;
			nozzleFixtureDef.restitution = 0.0f;
			nozzleFixtureDef.friction = 0.4f;
			nozzleFixtureDef.shape = nozzleShape;
        }
	}

	/**
	 * Advances and draws every particle in one batch; does nothing when the list is empty.
	 */
	public static void updateParticles() {
		if (particles.size() > 0) {
			Renderer.spriteBatch.c();
			Renderer.spriteBatch.a();

			Iterator it = particles.iterator();

			while (it.hasNext()) {
				Particle p = (Particle)it.next();
				
				// Age grows by six times Renderer.elapsedTime, while position moves by 0.08 of
				// velocity on each call regardless of elapsed time.
				p.age += Renderer.elapsedTime * 6.0f;

				p.position.x += p.velocityX * 0.08f;
				p.position.y += p.velocityY * 0.08f;

				// A particle with negative age still moves but is not drawn yet.
				if (p.age < 0f) {
					continue;
				}
				
				float scale = p.age;

				// fade out once the particle has reached full size
				float alpha = 1.0f;
				if (scale > 1.0f) {
					// Alpha falls from 1 once age passes 1 and reaches 0 at age 2. Age 1.25 gives
					// alpha 0.75 and scale 1, and age 2 or more removes the particle.
					alpha = 1.0f - ((scale - 1.0f));
					scale = 1.0f;
					if (alpha <= 0.0f) {
						it.remove();
						continue;
					}
				}
				
				if (scale < 0.0f)
					scale = 0.0f;

				float sq = scale*scale;
				
				// The r, g and b terms shrink as scale grows: scale 0.5 gives 0.8, 0.75 and 0.5,
				// and scale 1 gives 0.2, 0 and 0.
				float r = 1 - 0.8f*sq;
				float g = 1 - sq;
				float b = 1 - scale;

				Renderer.spriteBatch.a (r, g, b, alpha);
				
				Renderer.spriteBatch.a(
					ExplosiveObject.explosionTexture,
					p.position.x-0.5f,
					p.position.y-0.5f,
					0.25f,
					0.25f,
					1,
					1,
					scale,
					0,
					0,
					0,
					128,
					128
				);
			}
			Renderer.spriteBatch.b();
		}
	}
	
	/**
	 * Draws one sprite per flame point in activeThrusters, each with a random size.
	 */
	public static void drawFlames () {
		if (!activeThrusters.isEmpty()) {
			Renderer.spriteBatch.c();
			Renderer.spriteBatch.a();

			for (Object o : activeThrusters) {
				PositionHolder holder2 = (PositionHolder)o;
				
				Renderer.spriteBatch.a (1.0f, 0.99f, 0.99f, 0.3f);
				
				// nextFloat is in [0, 1), so sz lies in [5, 7); half of sz is subtracted from each
				// coordinate.
				float sz = 5 + random.nextFloat()*2;
				
				Renderer.spriteBatch.a(
					ExplosiveObject.lightTexture,
					holder2.position.x-sz/2,
					holder2.position.y-sz/2,
					0,
					0,
					sz,
					sz,
					1,
					0,
					0,
					0,
					32,
					32
				);
			}
			Renderer.spriteBatch.b();
		}
	}

	/**
	 * Removes this thruster's flame from the shared list and ignores any exception from the
	 * removal; firing ends either way.
	 */
	private void stopFiring () {
		try {
			activeThrusters.remove(flame);
		} catch (Exception e) {
			
		}
		this.firing = false;
	}

	@Override
	public final void removeFromWorld (World w) {
		if (attachment != null) {
			attachment.release();
		}
		super.removeFromWorld (w);
	}

	@Override
	public final void setProperty (String key, Object value) {
		// A non-Float value throws ClassCastException and null throws NullPointerException; every
		// key also reaches the base class.
		if (key.equals("thrust"))
			this.thrust = ((Float)value).floatValue();

		super.setProperty(key, value);
	}

    @Override
    public final void save (JarOutputStream zos) throws IOException {
    	// destroy copies thrust into the property list first, so the saved properties match the
    	// field.
    	destroy();
    	super.save (zos);
    }

	@Override
	public final void onMoved (float x, float y) {
		setPosition (x, y);
	}
	
	/**
	 * Zero or a negative value stops firing. Any positive value starts it and scales the vector
	 * fire builds, so 0.3 gives 30 percent of its full length.
	 */
	public final void setThrottle (float throttle) {
		this.throttle = throttle;
		
		if (throttle <= 0) {
			stopFiring ();
		} else {
			startFiring ();
		}
	}

    @Override
    public final void resetBody() {
    	// Firing stops before the base reset so the flame leaves the shared list.
    	stopFiring ();
    	super.resetBody();
    }
    
    @Override
    public final void initBody() {
    	// A thruster that no control cable holds starts at full throttle; a held one waits for setThrottle.
    	if (!controlled) {
    		this.throttle = 1.0f;
    		startFiring ();
    	}
    	super.initBody();
    }

    @Override
	public final void render () {
    	if (pendingRemoval) return;
    	
		final com.badlogic.gdx.math.Vector2 pos = pose.position;
		final float angle = pose.angle;

        Renderer.glContext.c();
    	Renderer.glContext.c(pos.x, pos.y, colorIndex + 1f);
    	// Radians to degrees, using 180/π.
    	Renderer.glContext.a((float)(angle * 57.29577951308232), 0, 1);
        Renderer.glContext.b(1, 2, 0.8f);
        Meshes.BoxMesh.a(4);
        Renderer.glContext.b();
        
        Renderer.glContext.c();
    	Renderer.glContext.c(pos.x, pos.y, colorIndex + 1f);
    	Renderer.glContext.a((float)(angle * 57.29577951308232), 0, 1);
        // This draw and the next mirror each other at x offsets -0.4 and 0.4, both at y -1 from
        // the body pose.
        Renderer.glContext.c(-0.4f, -1, 0);
        Renderer.glContext.b(0.2f, 1, 0.5f);
        Meshes.BoxMesh.a(4);
        Renderer.glContext.b();

        Renderer.glContext.c();
    	Renderer.glContext.c(pos.x, pos.y, colorIndex + 1f);
    	Renderer.glContext.a((float)(angle * 57.29577951308232), 0, 1);
        Renderer.glContext.c(0.4f, -1, 0);
        Renderer.glContext.b(0.2f, 1, 0.5f);
        Meshes.BoxMesh.a(4);
        Renderer.glContext.b();
	}

	@Override
	public final com.badlogic.gdx.math.Vector2 getPosition () {
		return this.body.a();
	}

	@Override
	public final void onRelease() {
		
	}

	public final void drawNozzle () {
		if (pendingRemoval) return;
		
        Renderer.glContext.c();

		final com.badlogic.gdx.math.Vector2 pos = pose.position;
		
		Renderer.glContext.c(pos.x, pos.y, colorIndex + 1f);
    	// Same degree conversion as render, using a float constant.
    	Renderer.glContext.a(pose.angle * 57.295776f, 0, 1);
		
		Renderer.glContext.c(0, 0.752f, 0);
		Renderer.glContext.b(1.2f, 0.5f, 1);

    	Meshes.BoxMesh.a(4);

        Renderer.glContext.b();
	}
	

	@Override
	public final void destroy() {
		// Keeps the property list in step with the field before saving.
		setProperty ("thrust", new Float(this.thrust));
	}

	/**
	 * Does nothing while not firing; shots is counted before throttle is checked.
	 */
	public final void fire () {
		if (firing) {
			shots++;

			if (throttle<=0)
				return;
			
			// Adding π/2 turns the vector a quarter turn from the body angle. At angle 0 it is (0,
			// 500·thrust·throttle), so thrust 0.5 and throttle 1 give (0, 250).
			float angle = (float)(pose.angle + 1.5707963267948966);

			tmpVecA.set ((float)(Math.cos(angle)*500 * this.thrust * throttle), (float)(Math.sin(angle)*500 * this.thrust * throttle));
			this.body.a(tmpVecA, this.body.c());
			
			// spawn exhaust particles just below the nozzle
			tmpVecA.set (0, -1.5f);
			// tmpVecA is reused for the point (0, -1.5). The body.b result seeds the new particle
			// and is copied into the flame position by Vector2.set.
			com.badlogic.gdx.math.Vector2 vel = body.b (tmpVecA);
			
			particles.add (new Particle(vel, angle));
			
			flame.position.set (vel);
		}
	}

	/**
	 * The contains check keeps duplicates out of activeThrusters, so repeated setThrottle calls
	 * add the flame only once.
	 */
	final void startFiring () {
		if (!activeThrusters.contains (flame)) {
			activeThrusters.add (flame);
		}
		this.firing = true;
	}
}
