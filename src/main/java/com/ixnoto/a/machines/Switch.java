/*
 * Models a switch actor whose body shape and extra parts depend on style, with two attachment
 * slots for GrabHand objects and an on/off state that has a short lockout between toggles. The
 * first constructor builds body and fixture definitions that all switches then share. onRelease
 * rebuilds this instance's fixtures from them whenever style changes. The values v, a, s and on
 * live both in fields and in the inherited property list, and save first copies the fields back
 * through destroy. Drawing is split across render, drawLever, drawIndicator, drawCap and
 * drawMeter, and three of these draw only for style 2.
 */
package com.ixnoto.a.machines;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.ixnoto.apparatus.GameState;
import com.ixnoto.apparatus.Pivot;
import com.ixnoto.render.Meshes;
import com.ixnoto.render.Renderer;
import com.ixnoto.render.TextureCache;

import java.io.IOException;
import java.util.jar.JarOutputStream;

public final class Switch extends PhysicsActor2 {
	/**
	 * Shared by every switch; the first constructor call loads it from data/voltage.png.
	 */
	public static com.badlogic.gdx.graphics.Texture texture;

	/**
	 * Set at the end of the first construction; later switches skip straight to creating their own
	 * body from the shared definitions.
	 */
	private static boolean initialized = false;

	private static com.badlogic.gdx.physics.box2d.BodyDef bodyDef;
	private static com.badlogic.gdx.physics.box2d.FixtureDef fixtureDef;
	/**
	 * Definition for the lever fixture, which only style 2 gets; its tiny density keeps the lever
	 * from adding noticeable mass.
	 */
	private static com.badlogic.gdx.physics.box2d.FixtureDef onFixtureDef;
	
	private static com.badlogic.gdx.math.Vector2 tmpVec = new com.badlogic.gdx.math.Vector2();

	private static Matrix4 tmpMatrixA = new Matrix4();
	private static Matrix4 tmpMatrixB = new Matrix4();
	
	/**
	 * Live state that toggle flips. savedOn is what resetBody restores and what destroy writes to
	 * the "on" property. setProperty("on") sets both together.
	 */
	public boolean on = true;
	public boolean savedOn = true;
	private Fixture bodyFixture = null;
	private Fixture springFixture = null;
	private float weight = 4512;
	private static PolygonShape offShape;
	private static PolygonShape onShape;
	private static PolygonShape bodyShape;
	/**
	 * Style 2 builds the large body with a lever fixture and enables lever, indicator and meter
	 * drawing. Any other value gets the small box and no lever. setMode only picks 1 or 2, but
	 * setProperty("s") accepts any integer.
	 */
	public int style = 2;
	public float voltage = 0.5f;
	public float amplitude = 0.5f;
	/**
	 * Time in milliseconds of the last accepted toggle; it starts at 0, so the first toggle is
	 * accepted.
	 */
	private long lastToggleTime = 0;
	/**
	 * Parallel to attached: only attachSlot and releaseSlot write these flags, and each sets the
	 * flag together with the matching hand entry.
	 */
	private boolean[] slotUsed = new boolean[2];

	private GrabHand[] attached = new GrabHand[2];
	
	/**
	 * Written by setScale; releaseSlot puts it back to 1 outside mode 3.
	 */
	float scale = 1;

    /**
     * Builds the shared definitions on first use, then creates this switch's body. The body must
     * exist before onRelease, which attaches fixtures for the current style.
     */
    public Switch (final World world) {
        if (!initialized) {
        	if (!initialized) {
	            texture = TextureCache.loadTexture("data/voltage.png");
        	}
            
            bodyDef = new com.badlogic.gdx.physics.box2d.BodyDef();
            bodyDef.type = com.badlogic.gdx.physics.box2d.BodyDef.BodyType.DynamicBody;
            
            fixtureDef = new com.badlogic.gdx.physics.box2d.FixtureDef();
           
            bodyShape = new PolygonShape();
            // Half-extents 1.125 by 0.9 describe a 2.25 by 1.8 box.
            bodyShape.setAsBox(1.125f, 0.90000004f);
            fixtureDef.density = 3f;
            fixtureDef.friction = 0.5f;
            fixtureDef.restitution = 0.0f;
            fixtureDef.shape = bodyShape;
           
            offShape = new PolygonShape();
            // Half-extents 0.5 describe a 1 by 1 box.
            offShape.setAsBox(0.5f, 0.5f);

            onFixtureDef = new com.badlogic.gdx.physics.box2d.FixtureDef();
            onShape = new PolygonShape();
            // The centre argument (-0.5, 0.8) is the same offset drawLever uses.
            onShape.a(0.5f, 0.25f, new com.badlogic.gdx.math.Vector2(-0.5f, 0.8f));
            onFixtureDef.density = 0.0001f;
            onFixtureDef.friction = 0.1f;
            onFixtureDef.restitution = 0.0f;
            onFixtureDef.shape = onShape;
            
            initialized = true;
        }
        

        enabled2 = true;

        body = world.createBody(bodyDef);
        
        onRelease();

        body.setUserData(this);

        colorIndex = 0;

        // Defaults mirror the field initializers: voltage 0.5, amplitude 0.5, style 2 and on true.
        properties = new Property[] {
        		new Property("v", ValueType.FLOAT, new Float(0.5f)),
        		new Property("a", ValueType.FLOAT, new Float(0.5f)),
        		new Property("s", ValueType.INT, new Integer(style)),
        		new Property("on", ValueType.BOOLEAN, new Boolean(true)),
        };
        
        stationary = true;

        bodyType = com.badlogic.gdx.physics.box2d.BodyDef.BodyType.DynamicBody;
        // resetBody later sets the body static or dynamic from GameState.running, and initBody
        // always makes it dynamic.
        restBodyType = com.badlogic.gdx.physics.box2d.BodyDef.BodyType.StaticBody;
    }

	/**
	 * Calls release on the hand in each used slot, so every slot marked used must hold a non-null
	 * hand. The flags themselves are not changed here.
	 */
	private void detachAll() {
		for (int i = 0 ; i < this.slotUsed.length; ++i) {
			if (slotUsed[i]) {
				attached[i].release();
			}
		}
	}

	@Override
	public final void setPosition(float x, float y) {
		// The body moves first, so the hands below follow it to its new pose.
		super.setPosition(x,	y);

		// Each attached hand is updated against the new position.
		for (int i = 0 ; i < this.slotUsed.length; ++i) {
			if (slotUsed[i]) {
				attached[i].update();
			}
		}

		// keep whichever end of the holder points at this switch in sync
		if (held) {
			// While held, both ends of the holder are cast to Hand. Only the end whose target
			// is this switch gets synced.
			if (((Hand) this.holder.bodyA).target == this)
				((Hand) this.holder.bodyA).update();
			else if (((Hand) this.holder.bodyB).target == this)
				((Hand) this.holder.bodyB).update();
		}
	}

	/**
	 * Indexes outside 0..1 are ignored. Clearing a slot resets scale to 1 unless GameState.mode is
	 * 3.
	 */
	public final void releaseSlot (int which) {
		if (which >= slotUsed.length || which < 0)
			return;

		slotUsed[which] = false;
		attached[which] = null;
		
		if (GameState.mode != 3) {
			setScale(1);
		}
	}

	/**
	 * Indexes outside 0..1 are ignored. A hand already in the slot is replaced without being
	 * released.
	 */
	public final void attachSlot (int which, GrabHand obj) {
		if (which >= slotUsed.length || which < 0)
			return;

		slotUsed[which] = true;
		attached[which] = obj;
	}

	@Override
	public final void removeFromWorld (World w) {
		// Hands are released while the body still exists, then the base class removes it.
		detachAll ();
		super.removeFromWorld (w);
	}

    @Override
	public final void setProperty (String key, Object value) {
		// Each value must be the boxed type for its key: a wrong type throws ClassCastException,
		// and null throws NullPointerException on unboxing. Every key, known or not, then reaches
		// the base class.
		if (key.equals("v"))
			voltage = (Float) value;
		else if (key.equals("a"))
			amplitude = (Float) value;
		else if (key.equals("on"))
			on = savedOn = (Boolean) value;
		else if (key.equals("s")) { // style
			style = (Integer) value;
			// A new style needs different fixtures, so they are rebuilt at once.
			onRelease ();
		}

		super.setProperty (key, value);
	}

    @Override
    public final void save (JarOutputStream zos) throws IOException {
    	// destroy copies the fields into the property list so the base save writes current values.
    	// It also resets on to savedOn and rebuilds the fixtures.
    	destroy();
    	super.save (zos);
    }


	/**
	 * Returns the lowest free slot index, or -1 when both are used; with slot 0 taken and slot 1
	 * free it returns 1.
	 */
	public final int findFreeSlot () {
		int slot = -1;

		for (int i = 0 ; i < slotUsed.length; ++i) {
			if (!slotUsed[i]) {
				slot = i;
				break;
			}
		}

		return slot;
    }

	public final void setScale (float f) {
		scale = f;
		// When held, the holder's updateState runs after every scale change.
		if (held) {
			holder.updateState();
		}
	}

    @Override
    public final void buildValueTypeIndex() {
    	// Only marks the switch active.
    	this.active = true;
    }

	@Override
	public final void onMoved (float x, float y) {
		setPosition (x, y);
	}

	public final void setMode (int mode) {
        // Hands are released before the style and the fixtures change.
        this.detachAll();

		// Mode 1 selects style 1; every other mode, including 0 and negative values, selects style
		// 2.
		switch (mode) {
		case 1:
			style = 1;
			break;

		default:
			style = 2;
			break;
		}

		onRelease();
	}

    @Override
    public final void resetBody() {
    	super.resetBody();
    	
    	// The live state returns to its saved value. The body is dynamic while GameState.running
    	// is true and static otherwise.
    	on = savedOn;
    	if (GameState.running)
    		body.setType (com.badlogic.gdx.physics.box2d.BodyDef.BodyType.DynamicBody);
    	else	
    		body.setType(com.badlogic.gdx.physics.box2d.BodyDef.BodyType.StaticBody);
    }
    
    @Override
    public final void initBody() {
    	super.initBody();
    	
    	// A held switch sends its current state to the holder as powerOn or powerOff before the
    	// body becomes dynamic.
    	if (held) {
    		if (on) {
    			holder.powerOn();
    		} else {
    			holder.powerOff();
    		}
    	}

    	body.setType (com.badlogic.gdx.physics.box2d.BodyDef.BodyType.DynamicBody);
    }

    @Override
	public final void render () {
    	// Switches pending removal are not drawn; the same guard opens each draw method.
    	if (pendingRemoval) return;
    	
		final com.badlogic.gdx.math.Vector2 pos = pose.position;
		final float angle = pose.angle;

        Renderer.glContext.c();
        Renderer.glContext.c(pos.x, pos.y, colorIndex + 0.5f);
        // Radians to degrees, using 180/π ≈ 57.2958.
        Renderer.glContext.a((float)(angle * 57.29577951308232), 0, 1);

        // Style 1 passes 1, 1, the size of offShape. Other styles pass 2.25, 1.8, the size of
        // bodyShape.
        if (style == 1) {
        	Renderer.glContext.b(1, 1, 1.001f);
        } else {
        	Renderer.glContext.b(2.25f, 1.8000001f, 1.001f);
        }

        Meshes.BoxMesh.a(4);
        Renderer.glContext.b();
	}
	
	public final void drawLever () {
		if (pendingRemoval) return;
		// Only style 2 has a lever to draw.
		if (style != 2) return;

		final com.badlogic.gdx.math.Vector2 pos = pose.position;
		final float angle = pose.angle;

        Renderer.glContext.c();
        Renderer.glContext.c (pos.x, pos.y, colorIndex + 0.5f);
    	Renderer.glContext.a((float)(angle * 57.29577951308232), 0, 1);
   		// Same (-0.5, 0.8) offset as the onShape centre.
   		Renderer.glContext.c (-0.5f, 0.8f, 0);
   		// Passes +15 when on and -15 when off, in the same degree units as the converted body
   		// angle above.
   		Renderer.glContext.a (on ? 15 : -15, 0, 1);
    	Renderer.glContext.b(1.f, 0.5f, 0.5f);
        Meshes.BoxMesh.a(4);
        Renderer.glContext.b();
	}

	public final void drawIndicator () {
		if (pendingRemoval) return;
		if (style != 2) return;

        Renderer.glContext.c();
		Renderer.glContext.c (pose.position.x, pose.position.y, 1.01f);
        Renderer.glContext.a((float)(pose.angle * 57.29577951308232), 0, 1);
   		// The same (0.7, -0.55) offset that drawMeter uses for the square whose values depend on
   		// on.
   		Renderer.glContext.c (0.7f, -0.55f, 0);
    	Renderer.glContext.b (0.5f, 0.38f, 1.f);
    	Meshes.QuadMesh.a(6);
        Renderer.glContext.b();
	}

	public final void drawCap () {
        if (pendingRemoval) return;
        
        Renderer.glContext.c();
		Renderer.glContext.c (pose.position.x, pose.position.y, 1.01f);
        Renderer.glContext.a((float)(pose.angle * 57.29577951308232), 0, 1);
        // Style 2 uses offset (-0.4, 0.2) with 0.6 arguments. Any other style uses (0, 0.1) with
        // half those arguments.
        if (style == 2) {
	   		Renderer.glContext.c (-0.4f, 0.2f, 0);
	    	Renderer.glContext.b (0.6f, 0.6f, 1.f);
        } else {
	   		Renderer.glContext.c (-0.0f, 0.1f, 0);
	    	Renderer.glContext.b (0.3f, 0.3f, 1.f);
        }
    	Meshes.QuadMesh.a(6);
        Renderer.glContext.b();
	}

	public final void drawMeter () {
		if (pendingRemoval) return;
		if (style != 2) return;

        Renderer.glContext.c();
		Renderer.glContext.c (pose.position.x, pose.position.y, 1.01f);
        Renderer.glContext.a((float)(pose.angle * 57.29577951308232), 0, 1);
        
        Renderer.glContext.a (0.05f, 0.05f, 0.05f, 1);

        Renderer.glContext.c();
   		// Two bars at y 0.5 and 0.1, the same rows the voltage and amplitude bars below reuse.
   		Renderer.glContext.c (0.65f, 0.5f, 0);
    	Renderer.glContext.b (0.3f, 0.0925f, 1.f);
    	Meshes.QuadMesh.a(6);
        Renderer.glContext.b();

        Renderer.glContext.c();
   		Renderer.glContext.c (0.65f, 0.1f, 0);
    	Renderer.glContext.b (0.3f, 0.0925f, 1.f);
    	Meshes.QuadMesh.a(6);
        Renderer.glContext.b();

        Renderer.glContext.a (0.95f, 0.95f, 1f, 1);
        
        Renderer.glContext.c();
   		// The offset and the first argument of the next call both grow linearly with voltage. At
   		// 0.5 they are 0.4875 and 0.1625; at 1.0 they are 0.65 and 0.325, the same as the fixed
   		// bar above.
   		Renderer.glContext.c (0.325f + 0.325f*voltage, 0.5f, 0);
    	Renderer.glContext.b (0.325f*voltage, 0.0925f, 1.f);
    	Meshes.QuadMesh.a(6);
        Renderer.glContext.b();
        
        Renderer.glContext.c();
   		// Same mapping as the voltage bar, driven by amplitude on the lower row.
   		Renderer.glContext.c (0.325f + 0.325f*amplitude, 0.1f, 0);
    	Renderer.glContext.b (0.325f*amplitude, 0.0925f, 1.f);
    	Meshes.QuadMesh.a(6);
        Renderer.glContext.b();
        
        // The square at (0.7, -0.55) gets (0.8, 1, 0.8) when on and all zeros when off.
        if (on) {
        	Renderer.glContext.a (0.8f, 1.f, 0.8f, 1);
        } else {
        	Renderer.glContext.a (0.0f, 0.f, 0.f, 1);
        }
        Renderer.glContext.c();
   		Renderer.glContext.c (0.7f, -0.55f, 0);
    	Renderer.glContext.b (0.2f, 0.14f, 1.f);
    	Meshes.QuadMesh.a(6);
        Renderer.glContext.b();

        Renderer.glContext.b();
	}
	
	@Override
	public final void deactivate () {
        this.active = false;
	}

	@Override
	public final com.badlogic.gdx.math.Vector2 getPosition () {
		return this.body.a();
	}

    /**
     * Destroys this switch's previous fixtures and creates new ones for the current style.
     * fixtureDef is shared by all switches, so its shape is set right before each createFixture.
     * Only the lever fixture carries this switch as user data.
     */
    @Override
    public final void onRelease() {
		if (bodyFixture != null) {
			this.body.destroyFixture(bodyFixture);
		}
		if (springFixture != null) {
			this.body.destroyFixture(springFixture);
		}
        
    	if (style == 2) {
			springFixture = this.body.createFixture(onFixtureDef);
			springFixture.setUserData(this);
			fixtureDef.shape = bodyShape;
    	} else {
    		// Other styles have no lever, so springFixture stays null and the next rebuild skips
    		// destroying it.
    		springFixture = null;
			fixtureDef.shape = offShape;
    	}
    	
		bodyFixture = this.body.createFixture(fixtureDef);
    }

	/**
	 * Toggles at most once per 800 ms. If a toggle is accepted at 1000 ms, a call at 1500 ms is
	 * ignored and one at 1801 ms flips the state again.
	 */
	public final void toggle () {
		long now = System.currentTimeMillis();
		if (now-lastToggleTime > 800) {
			on = !on;
			lastToggleTime = now;
			// After an accepted toggle, a held switch's holder runs updateState, then
			// Pivot.refresh runs whether the switch is held or not.
			if (held) {
	    		holder.updateState();
	    	}
			Pivot.refresh();
		}
	}

	/**
	 * Writes the fields back through setProperty so the property list matches them. Because "on"
	 * is given savedOn, any toggle since the last reset is undone. The "s" call also rebuilds the
	 * fixtures.
	 */
	@Override
	public final void destroy() {
		setProperty ("a", new Float(amplitude));
		setProperty ("v", new Float(voltage));
		setProperty ("on", new Boolean(savedOn));
		setProperty ("s", new Integer(style));
	}

}
