/*
 * Keeps a dynamic box body carrying five GrabTracker nodes spaced along x, plus two extra fixtures
 * above and below it. findNearestNode picks which node a grabber may take. updateNodes then pushes
 * tension or summed switch values to the entities on held nodes, choosing its path by
 * freeNodeIndex. setPosition refreshes held joints, while removeFromWorld and onRelease release
 * them. onRelease replaces the whole body, and the constructor runs it before the nodes exist.
 */
package com.ixnoto.a.machines;

import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.ixnoto.apparatus.BodyFactory;
import com.ixnoto.render.Meshes;
import com.ixnoto.render.Renderer;

import java.io.IOException;
import java.util.jar.JarOutputStream;

public final class PlankBridge extends PhysicsActor2 {

	private static PolygonShape anchorShape;
	private static com.badlogic.gdx.physics.box2d.FixtureDef jointBodyDef;
	private Fixture[] nodeFixtures;
	private Fixture anchorFixture;
	private static boolean initialized = false;
	
	public float tension = 0.0f;
	
	private static com.badlogic.gdx.math.Vector2 tmpVec = new com.badlogic.gdx.math.Vector2();
	/**
	 * Used only for the two fixtures onRelease adds. Each is scaled by 0.7, putting them at (0,
	 * 0.7) and (0, -0.7).
	 */
	private static final com.badlogic.gdx.math.Vector2[] nodeOffsets = {
		new com.badlogic.gdx.math.Vector2( 0.0f,  1.0f),
		new com.badlogic.gdx.math.Vector2( 0.0f, -1.0f)
	};
	
	
	private GrabTracker[] nodes = null;

	private int nodeCount = 5;
	
	private static void initStatics () {
		if (!initialized) {
			initialized = true;

			anchorShape = new PolygonShape();
			jointBodyDef = new com.badlogic.gdx.physics.box2d.FixtureDef();
			jointBodyDef.e = true;
			jointBodyDef.d = 0.0f;
			jointBodyDef.a = anchorShape;
		}
	}

	private final World world;
	
	/**
	 * Returns the index field of the first node whose free flag is false. It returns 0 when every
	 * node is free, so 0 also means nothing is held.
	 */
	private int freeNodeIndex() {
		for (int i=0; i<nodes.length; i++) {
			if (!nodes[i].free) return nodes[i].index;
		}
		return 0;
	}
	
	public PlankBridge (World world) {
		if (!initialized)
			initStatics();
		if (!Wood.initialized)
			Wood.loadWoodAssets();
		
		this.world = world;
        this.colorIndex = 0;
        // Runs before nodes is assigned, so its null check skips releasing joints on this first
        // call.
        onRelease();
		body.a(this);
		
		this.enabled = false;
		this.stationary = true;
		
		this.properties = new Property[0];
		
		this.nodes = new GrabTracker[nodeCount];
		
		// Nodes are 0.5 apart and centred on the body. With 5 nodes the total is 2.5, giving x =
		// -1.0, -0.5, 0, 0.5 and 1.0.
		final float width = 0.5f;
		final float totalWidth = (float)nodeCount * width;
		for (int i=0; i<nodeCount; i++) {
			nodes[i] = new GrabTracker(this, this, new com.badlogic.gdx.math.Vector2(width/2.0f + -totalWidth/2.0f + (float)i*width, 0));
			
		}
		
		bodyType = BodyType.DynamicBody;
		restBodyType = BodyType.DynamicBody;
	}
	
	public final GrabTracker findNearestNode (com.badlogic.gdx.math.Vector2 pos, Grabber grabber) {
		GrabTracker nearestNode = null;
		float min_dist = 100000000;
		
		final int oid = grabber.getLayer();
		final int free_index = freeNodeIndex();
		
		com.badlogic.gdx.Gdx.app.log("oid", ""+oid+" ");
		
		// Proceeds only when nothing is held or the first held node's index equals the grabber
		// entity's bodyIndex. Otherwise it returns null.
		if (free_index == 0 || free_index == ((PhysicalEntity)grabber.getEntity()).bodyIndex) {
			
			// Applies only when both values are 1 and the grabber's avatar has controls.
			if (((PhysicalEntity)grabber.getEntity()).bodyIndex == 1 &&
				free_index == 1 &&
				((GrabHand)grabber).avatar.heldControls() != null) {
				// refuse if another avatar with an attachment already holds a node
				for (int i=0; i<nodes.length; i++) {
					if (!nodes[i].free && ((Avatar)nodes[i].attachedEntity).heldControls() != null &&
							((GrabHand)grabber).avatar != (Avatar)nodes[i].attachedEntity)
						return null;
				}
			}
			
			for (int i=0; i<nodes.length; i++) {
				// Candidates are free nodes or nodes whose slot equals the grabber's layer, and
				// the closest one wins. The start value 100000000 lets any realistic distance win.
				// null comes back when no node qualifies.
				if (nodes[i].free || nodes[i].slot == oid) {
					final float dist = body.b(nodes[i].offset).dst(pos);
					if (dist < min_dist) {
						min_dist = dist;
						nearestNode = nodes[i];
					}
				}
			}
		}
		
		return nearestNode;
	}
	
	@Override
	public final void setPosition (float x, float y) {
		super.setPosition(x, y);
		
		// Held joints are refreshed after the body has moved, so they follow the new position.
		for (int i=0; i<nodes.length; i++) {
			if (!nodes[i].free)
				nodes[i].grabbedJoint.update();
		}
	}

	@Override
	public final void removeFromWorld (World world) {
		// Held joints are released before the body is removed from the world.
		for (int i=0; i<nodes.length; i++)
			if (!nodes[i].free)
				nodes[i].grabbedJoint.release();
		
		super.removeFromWorld(world);
	}
	
	
	@Override
    public final void setProperty(String key, Object value) {
    	super.setProperty(key, value);
    }
	
	@Override
	public final void save (JarOutputStream fp) throws IOException {		
		super.save(fp);
	}
	
	public final boolean hasNodeOn (ControlsBody ctrl) {
		// Checks only when the first held node has index 1. It returns true when any held avatar's
		// heldControls is the same object as ctrl.
		if (freeNodeIndex() == 1) {
			for (int i=0; i<nodes.length; i++)
				if (!nodes[i].free && ((Avatar)nodes[i].attachedEntity).heldControls() == ctrl)
					return true;
		}
		return false;
	}
	
	@Override
	public final void onMoved(float x, float y) {
		setPosition(x, y);
	}
	
	@Override
	public final void resetBody() {
		super.resetBody();		
		// tension is zeroed before updateNodes, so avatars on the index-1 path get a throttle or
		// scale of 0.
		this.tension = 0;
		updateNodes();
	}

	
	@Override
	public final void render() {
		if (this.pendingRemoval)
			return;
		
		Renderer.glContext.push();
		
		com.badlogic.gdx.math.Vector2 pos = pose.position;
		
		Renderer.glContext.translate(pos.x, pos.y, colorIndex+1);
		Renderer.glContext.rotate(pose.angle * 57.295776f, 0, 1);
		Renderer.glContext.scale(2.0f, 1.2f, 0.5f);
		
		Meshes.BoxMesh.a(4);
		Renderer.glContext.pop();

		if (this.pendingRemoval)
			return;
	}
	
	public final void renderBack() {
		if (this.pendingRemoval)
			return;
		
		Renderer.glContext.push();
		
		com.badlogic.gdx.math.Vector2 pos = pose.position;
		
		Renderer.glContext.translate(pos.x, pos.y, colorIndex+1);
		Renderer.glContext.rotate(pose.angle * 57.295776f, 0, 1);
		// renderBack uses a wider, flatter box (2.5 by 0.7) than render's 2.0 by 1.2 at the same
		// depth.
		Renderer.glContext.scale(2.5f, 0.7f, 0.5f);
		
		Meshes.BoxMesh.a(4);
		Renderer.glContext.pop();
	}
	
	public final void renderNodes() {
		if (this.pendingRemoval)
			return;
		
		final com.badlogic.gdx.math.Vector2 p = pose.position;
		
		Renderer.glContext.push();
		// Nodes sit 0.25 further along z than the body. Each one is drawn at its own offset,
		// scaled to 0.4.
		Renderer.glContext.translate(p.x, p.y, colorIndex+1.25f);
		Renderer.glContext.rotate((float)(pose.angle*57.29577951308232), 0, 1);
		
		for (int i=0; i<nodes.length; i++) {
			Renderer.glContext.push();
			Renderer.glContext.translate(nodes[i].offset.x, nodes[i].offset.y, 0);
			Renderer.glContext.scale(0.4f, 0.4f, 0.25f);
			
			Meshes.BoxMesh.a(4);
			Renderer.glContext.pop();
		}
		Renderer.glContext.pop();
	}
	
	/**
	 * The path depends on the first held node's index. Index 2 sums voltage×scale and
	 * amplitude×scale over switches that are on, and counts in n the held players with an
	 * attachment but no switch on. Index 1 pushes tension to each held avatar's thruster, or to
	 * its switch when it has no thruster. The final loop gives every held bodyIndex-2 player with
	 * an attachment the sums divided by n. For example, two on switches with voltage 2 and scale
	 * 0.5, and n = 1, give a speed of 2.
	 */
	public final void updateNodes () {
		float totalMotorSpeed = 0.0f;
		float totalTorque = 0.0f;
		
		final int oid = freeNodeIndex();
		int n = 0;
		
		com.badlogic.gdx.Gdx.app.log("update", "update");
		
		if (oid == 2) {
			for (int i=0; i<nodes.length; i++) {
				if (!nodes[i].free) {
					final Switch swtch = ((Player)nodes[i].attachedEntity).getSwitch();
					
					if (swtch != null && swtch.on) {
						totalMotorSpeed += swtch.voltage * swtch.scale;
						totalTorque += swtch.amplitude * swtch.scale;
					} else {
						if (((Player)nodes[i].attachedEntity).getAttachment() != null)
							n++;
					}
				}
			}
		} else if (oid == 1) {
			for (int i=0; i<nodes.length; i++) {
				if (!nodes[i].free) {
					final Avatar dude = ((Avatar)nodes[i].attachedEntity);
					
					final Thruster thruster = dude.getThruster();
					if (thruster != null)
						thruster.setThrottle(tension);
					else {
						final Switch swtch = dude.getSwitch();
						if (swtch != null)
							swtch.setScale(tension);
					}
				}
			}
		}
		
		for (int i=0; i<nodes.length; i++) {
			if (!nodes[i].free) {
				final PhysicalEntity e = nodes[i].attachedEntity;
				if (e.bodyIndex == 2) {
					final Controller ctrl = ((Player)e).getAttachment();
					if (ctrl != null) {
						ctrl.setMotor((totalMotorSpeed/n), (totalTorque/n));
						ctrl.updateMotor();
					}
				}
			}
		}
	}

	@Override
	public final com.badlogic.gdx.math.Vector2 getPosition () {
		return this.body.a();
	}
	
	@Override
    public final void onRelease () {
        this.initStatics();

        // Joints on held nodes are released before the old body is passed to world.a and replaced.
        if (this.nodes != null)
            for (int n = 0; n < this.nodes.length; n ++)
                if (!this.nodes[n].free)
                    this.nodes[n].grabbedJoint.release();

        this.nodeFixtures = new Fixture[nodeOffsets.length];

        if (this.body != null)
            this.world.a(this.body);

        this.body = BodyFactory.createBox(this.world, 1.25f, 0.35f, 0.2f, 0.1f);
        // Takes the first entry of the new body's fixture list from body.h().
        this.anchorFixture = (Fixture) this.body.h().get(0);
        this.body.a(this);

        for (int i=0; i<this.nodeOffsets.length; i++) {
            if (this.nodeFixtures[i] != null) {
                if (this.body.h().contains(this.nodeFixtures[i]))
                    this.body.a(this.nodeFixtures[i]);
                this.nodeFixtures[i] = null;
            }
            
        }

        // The arguments are derived from each offset. Both (0, 1) and (0, -1) give 1.5 and 0.25,
        // centred at (0, 0.7) and (0, -0.7). Each fixture is tagged with its nodeOffsets entry.
        for (int i=0; i<this.nodeOffsets.length; i++) {
            this.anchorShape.a(
                1.0f+Math.abs(this.nodeOffsets[i].y)*0.5f,
                0.25f+Math.abs(this.nodeOffsets[i].x)*0.5f,
                this.nodeOffsets[i].cpy().mul(0.7f));
            
            this.nodeFixtures[i] = this.body.a(this.jointBodyDef);
            this.nodeFixtures[i].a((Object) this.nodeOffsets[i]);
        }
    }

	@Override
    public final void destroy () {
    }
}
