/*
 * Keeps one bridge link: a static Box2D body with a plank fixture and up to four small anchor
 * fixtures, two at each end. Changing the "size" property runs onRelease, which rebuilds the plank
 * fixture, picks the mesh tier and recreates the anchors. To join two links, connectTo matches an
 * anchor offset on each one, stores the offset between them and records the other link as partner.
 * tryConnect then moves this link by that offset and builds a BridgeSegment, which goes to the
 * level screen or is removed if it failed. refreshLinks takes attached segments down before each
 * step, before a threshold move and before removal.
 */
package com.ixnoto.a.machines;

import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.ixnoto.apparatus.ApparatusGame;
import com.ixnoto.apparatus.Factory;
import com.ixnoto.apparatus.GameState;
import com.ixnoto.apparatus.Device;
import com.ixnoto.render.Meshes;
import com.ixnoto.render.Renderer;
import com.ixnoto.render.TextureCache;

import java.io.IOException;
import java.util.jar.JarOutputStream;

public final class BridgeLink extends Prop {

	private static com.badlogic.gdx.physics.box2d.FixtureDef linkFixtureDef;
	private static PolygonShape linkShape;
	private static com.badlogic.gdx.physics.box2d.BodyDef linkBodyDef;
	
	private static com.badlogic.gdx.physics.box2d.FixtureDef anchorFixtureDef;
	private static PolygonShape anchorShape;
	/**
	 * sideA and sideB, like localVecA, localVecB, tmpAnchor and lastDirection, are static and
	 * shared by every link. connectTo writes them and tryConnect reads whatever the latest
	 * connectTo on any link left there.
	 */
	private static int sideA;
	private static int sideB;
    
	public static com.badlogic.gdx.graphics.Texture linkTexture;
	private static boolean initialized = false;
	private static com.badlogic.gdx.math.Vector2 tmpVecShared = new com.badlogic.gdx.math.Vector2();
	private static com.badlogic.gdx.math.Vector2 localVecA = new com.badlogic.gdx.math.Vector2();
	private static com.badlogic.gdx.math.Vector2 localVecB = new com.badlogic.gdx.math.Vector2();
	/**
	 * Holds the very v2 object handed to connectTo, not a copy. tryConnect passes it on to the
	 * second BridgeSegment constructor.
	 */
	private static com.badlogic.gdx.math.Vector2 lastDirection = null;
	private static com.badlogic.gdx.math.Vector2 tmpAnchor = new com.badlogic.gdx.math.Vector2();
	
	/**
	 * Corner sign pairs. Entries 0 and 1 tag the two anchors at +x, which are the left fixtures,
	 * and entries 2 and 3 tag the two at -x, the right fixtures. attachAnchor compares offsets
	 * with ==, so callers must pass these exact instances.
	 */
	private final static com.badlogic.gdx.math.Vector2[] anchorOffsets = {
		new com.badlogic.gdx.math.Vector2( 1,  1),
		new com.badlogic.gdx.math.Vector2( 1, -1),
		new com.badlogic.gdx.math.Vector2(-1,  1),
		new com.badlogic.gdx.math.Vector2(-1, -1)
	};
	
	private static float[] bevelFactors = {
		0.2f, 0.2f, 0.2f, 0.2f,
		0.5f, 0.5f, 0.5f, 0.5f,
		0.9f, 0.9f, 0.9f, 1.0f,
		10
	};
	
	private com.badlogic.gdx.math.Vector2 tmpVec = new com.badlogic.gdx.math.Vector2();
	
	public boolean leftAttached = false;
	public boolean rightAttached = false;
	/**
	 * Set by connectTo and cleared by tryConnect, which does nothing while it is null.
	 */
	private BridgeLink partner = null;
	
	/**
	 * Slots 0 and 1 hold the +y and -y anchor of that end. A null slot is rebuilt by the next
	 * attachAnchors.
	 */
	private Fixture[] leftFixtures;
	private Fixture[] rightFixtures;
	
	/**
	 * onRelease picks this from size.a. render multiplies it by 54, so tier 2 starts the mesh
	 * range at 108.
	 */
	private int tier = 2;
	
	private final World world;
	private Fixture bodyFixture;
	
	public BridgeLink(World world) {
		this.world = world;
		leftFixtures = new Fixture[2];
		rightFixtures = new Fixture[2];
		
        if (!initialized)
        	initStatics();
        
        if (!Prop.initialized)
        	Prop.initStatics();
        
        // Each construction rewrites the shared def's b field, to 0.5 when Device.density is above
        // 1 and to 0.1 otherwise. onRelease later builds fixtures with whatever value the latest
        // link left.
        if (Device.density > 1)
        	linkFixtureDef.b = 0.5f;
        else
        	linkFixtureDef.b = 0.1f;
        
        
        body = world.a(linkBodyDef);
        
        // linkShape is shared by every link, so it must be set right before each fixture is made.
        // 4.0 is half the default length of 8 set below, the same size/2 rule onRelease uses.
        linkShape.a(4.0f, 0.5f);
        bodyFixture = body.a(linkFixtureDef);
        
        body.a(this);
        
        size.a(8.0f, 1, 2.0f);
        // Only "size" is exposed, as a float. setProperty turns a change of it into onRelease.
        properties = new Property[] {
        	new Property("size", ValueType.FLOAT, size.a),
        };
        
        bodyType = BodyType.StaticBody;
        restBodyType = BodyType.StaticBody;
        scale = 0.5f;
	}
	
	/**
	 * Maps a matched corner to its companion corner on the same end: 0 pairs with 1 on the left, 2
	 * with 3 on the right. A match counts only if that corner's fixture exists. The companion is
	 * scaled by half of size.a and size.b and passed through body.b into localPos. For example,
	 * anchorOffsets[0] with size.a 8 gives side 0 and x = 4 before the transform. The return value
	 * is 0 for left, 1 for right and -1 for no match.
	 */
	private int attachAnchor(com.badlogic.gdx.math.Vector2 offset, com.badlogic.gdx.math.Vector2 localPos) {
		com.badlogic.gdx.math.Vector2 newOffset = null;
		int side = -1;
		
		if (leftFixtures[0] != null && offset == anchorOffsets[0]) {
			side = 0;
			newOffset = anchorOffsets[1];
		} else if (leftFixtures[1] != null && offset == anchorOffsets[1]) {
			side = 0;
			newOffset = anchorOffsets[0];
		} else if (rightFixtures[0] != null && offset == anchorOffsets[2]) {
			side = 1;
			newOffset = anchorOffsets[3];
		} else if (rightFixtures[1] != null && offset == anchorOffsets[3]) {
			side = 1;
			newOffset = anchorOffsets[2];
		}
		
		// With no match, side stays -1 and localPos is left as it was.
		if (newOffset != null) {
			localPos.set(newOffset);
			localPos.x *= this.size.a/2.0f;
			localPos.y *= this.size.b/2.0f;
			
			localPos.set(this.body.b(localPos));				
		}
		
		return side;
	}
	
    /**
     * Runs once, behind the constructor's initialized check. The defs and shapes built here are
     * shared by every link, so each shape is reshaped right before it yields a fixture.
     */
    public static void initStatics () {
        initialized = true;

        linkTexture = TextureCache.loadMipmapTexture("data/metal_medium.jpg");
        
        linkBodyDef = new com.badlogic.gdx.physics.box2d.BodyDef();
        linkBodyDef.a = BodyType.StaticBody;
        linkBodyDef.j = true;

        linkShape = new PolygonShape();

        linkFixtureDef = new com.badlogic.gdx.physics.box2d.FixtureDef();
        linkFixtureDef.c = 0.1f;
        linkFixtureDef.d = 1.0f;
        linkFixtureDef.a = linkShape;
        
        anchorShape = new PolygonShape();
        
        anchorFixtureDef = new com.badlogic.gdx.physics.box2d.FixtureDef();
        anchorFixtureDef.e = true;
        anchorFixtureDef.a = anchorShape;
    }
    
    // material: ambient, diffuse, specular, shininess
    public static void applyMaterial () {
        // Reads bevelFactors at offsets 0, 4, 8 and 12. The first three calls take four floats
        // each and the last takes only the trailing 10.
        Renderer.glContext.setMaterial(4608, bevelFactors, 0);
        Renderer.glContext.setMaterial(4609, bevelFactors, 4);
        Renderer.glContext.setMaterial(4610, bevelFactors, 8);
        Renderer.glContext.setMaterial(5633, bevelFactors, 12);
    }
	
	/**
	 * An end that is attached gets no anchors. Existing slots are kept, so calling this twice adds
	 * nothing. With size.a 8, the left anchors sit at (4, ±0.5) and the right ones at (-4, ±0.5).
	 * Each fixture is tagged with its own anchorOffsets entry, the object attachAnchor later
	 * compares against.
	 */
	private void attachAnchors() {
		if (!leftAttached) {
			if (leftFixtures[0] == null) {
				anchorShape.a(0.15f, 0.15f, tmpVecShared.set(size.a/2.0f, 0.5f));
				leftFixtures[0] = body.a(anchorFixtureDef);
				leftFixtures[0].a((Object) anchorOffsets[0]);
			}
			if (leftFixtures[1] == null) {
				anchorShape.a(0.15f, 0.15f, tmpVecShared.set(size.a/2.0f, -0.5f));
				leftFixtures[1] = body.a(anchorFixtureDef);
				leftFixtures[1].a((Object) anchorOffsets[1]);
			}
		}
		
		if (!rightAttached) {
			if (rightFixtures[0] == null) {
				anchorShape.a(0.15f, 0.15f, tmpVecShared.set(-(size.a/2.0f), 0.5f));
				rightFixtures[0] = body.a(anchorFixtureDef);
				rightFixtures[0].a((Object) anchorOffsets[2]);
			}
			if (rightFixtures[1] == null) {
				anchorShape.a(0.15f, 0.15f, tmpVecShared.set(-(size.a/2.0f), -0.5f));
				rightFixtures[1] = body.a(anchorFixtureDef);
				rightFixtures[1].a((Object) anchorOffsets[3]);
			}
		}
	}
	
	/**
	 * A fixture is passed to body.a only if body.h() still contains it, but its slot is nulled
	 * either way, so attachAnchors rebuilds all four.
	 */
	private void detachAnchors() {
		if (leftFixtures[0] != null) {
			if (body.h().contains(leftFixtures[0]))
				body.a(leftFixtures[0]);
			leftFixtures[0] = null;
		}
		
		if (leftFixtures[1] != null) {
			if (body.h().contains(leftFixtures[1]))
				body.a(leftFixtures[1]);
			leftFixtures[1] = null;
		}
		
		if (rightFixtures[0] != null) {
			if (body.h().contains(rightFixtures[0]))
				body.a(rightFixtures[0]);
			rightFixtures[0] = null;
		}

		
		if (rightFixtures[1] != null) {
			if (body.h().contains(rightFixtures[1]))
				body.a(rightFixtures[1]);
			rightFixtures[1] = null;
		}
	}

	@Override
	public final void step(float dt) {
		// Runs refreshLinks before the base step, so a segment whose side flag is true is taken
		// down on every step.
		refreshLinks();
		super.step(dt);
	}
	
	@Override
	public final void setPosition(float x, float y) {
		// While either end is attached, the link moves only when the threshold test on the body's
		// point passes. It then turns dynamic and its links are rebuilt before moving. updatePose
		// runs in every case.
		if (rightAttached || leftAttached) {
			if (body.a().dst(x, y) > 1.0f) {
				body.a(BodyType.DynamicBody);
				refreshLinks();
				tmpVec.set(x, y);
				super.setPosition(x, y);
			}
		} else {
			tmpVec.set(x, y);
			super.setPosition(x, y);
		}
		
		updatePose();
	}
	
	@Override
	public final void removeFromWorld(World world) {
		// Segments leave the level screen and the world before this link's own removal.
		refreshLinks();
		super.removeFromWorld(world);
	}
	
	/**
	 * v1 is this link's corner and v2 the other's, both exact anchorOffsets instances. The result
	 * is tmpAnchor, the other link's scaled v2 point minus this link's scaled v1 point, which is
	 * the shift tryConnect adds to this body's position.
	 */
	public final void connectTo(BridgeLink other, com.badlogic.gdx.math.Vector2 v1, com.badlogic.gdx.math.Vector2 v2) {
		lastDirection = v2;
		sideA = attachAnchor(v1, localVecA);
		sideB = other.attachAnchor(v2, localVecB);
		
		com.badlogic.gdx.math.Vector2 r = tmpAnchor;
		r.set(v2);
		r.x *= other.size.a/2.0f;
		r.y *= other.size.b/2.0f;
		
		r.set(other.body.b(r));

		// Copied because v1 must stay the shared table instance. Scaling it in place would change
		// the entries attachAnchor compares with ==.
		com.badlogic.gdx.math.Vector2 offset = v1.cpy();
		offset.x *= size.a/2.0f;
		offset.y *= size.b/2.0f;
		
		r.sub(body.b(offset));

		// A partner is kept only for a side not yet attached. Side -1, or an attached side, leaves
		// partner as it was.
		if (sideA == 0 && !leftAttached) {
			partner = other;
		} else if (sideA == 1 && !rightAttached) {
			partner = other;
		}
	}
    
	@Override
    public final void setProperty(String key, Object value) {
    	if (key.equals("size")) {
    		// A non-Float value throws ClassCastException and a null one throws
    		// NullPointerException.
    		final float new_size = ((Float)value).floatValue();
    		boolean changed = new_size != size.a;
    		
    		size.a = new_size;
    		
    		// Only a real change rebuilds anything. For example, 8 to 4 runs onRelease and sets
    		// tier 1, while 8 to 8 skips it.
    		if (changed)
    			onRelease();
    	}
    	
    	super.setProperty(key, value);
    }
    
    @Override
    public final void save (JarOutputStream fp) throws IOException {
    	destroy();
        super.save(fp);
    }

    @Override
    public final void buildValueTypeIndex () {
        active = true;
        body.a(BodyType.DynamicBody);
    }
    
    @Override
    public final void onMoved (float x, float y) {
        // Goes through setPosition, so the attached-end threshold also applies here.
        setPosition(x, y);
    }

    @Override
    public final void initBody () {
        // Anchors are added before the base initBody runs.
        attachAnchors();
        super.initBody();
    }

    @Override
    public final void resetBody () {
        // Anchors go first, then StaticBody is passed before the base reset.
        detachAnchors();
        body.a(BodyType.StaticBody);
        super.resetBody();
    }

    public final void renderSelected () {
        com.badlogic.gdx.math.Vector2 p = pose.position;
        float r = pose.angle;

        Renderer.glContext.push();
        
        // Depth grows with colorIndex: 0 gives 0.5 and 1 gives 2.0. The selection mesh is then
        // stretched to size.a by size.b.
        Renderer.glContext.translate(p.x, p.y, 0.5f + colorIndex * 1.5f);
        Renderer.glContext.rotate((float)Math.toDegrees(r), 0, 1);
        
        Renderer.glContext.scale(size.a, size.b, 2.0f);
        Meshes.selectionMesh.a(4);

        Renderer.glContext.pop();
    }
    

    @Override
    public final void render () {
        com.badlogic.gdx.math.Vector2 p = pose.position;
        float r = pose.angle;

        Renderer.glContext.push();
        Renderer.glContext.translate(p.x, p.y, 0.5f+ colorIndex*1.5f);
        Renderer.glContext.rotate((float)Math.toDegrees(r), 0, 1);
        
        // colorIndex 1 halves the depth scale.
        if (colorIndex == 1)
        	Renderer.glContext.scale(1.0f, 1.0f, 0.5f);
        
        Meshes.linkMesh.a(4, tier*54, 54);
        Renderer.glContext.pop();
    }
    
	/**
	 * For each attached side, the segment is taken off the level screen and then removed from the
	 * world. leftLink or rightLink must be set whenever its flag is true.
	 */
	public final void refreshLinks() {
		if (leftAttached) {
			ApparatusGame.levelScreen.removeLink(leftLink);
			leftLink.removeFromWorld(world);
		}
		if (rightAttached) {
			ApparatusGame.levelScreen.removeLink(rightLink);
			rightLink.removeFromWorld(world);
		}
	}
	
	public final void resetAnchors() {
		detachAnchors();
		attachAnchors();
	}
	
	@Override
	public final void deactivate() {
		// The body is made dynamic only for the move so setPosition can place it. It is then
		// static and inactive again.
		body.a(BodyType.DynamicBody);
		setPosition(body.a().x, body.a().y);
        body.a(BodyType.StaticBody);
        active = false;
	}
	
	@Override
	public final com.badlogic.gdx.math.Vector2 getPosition() {
		return body.a();
	}
	
	@Override
	public final void onRelease() {
		// The order matters: joints and segments come off first, then the old plank fixture is
		// passed to body.a only if it is still on the body. Only then is the shared linkShape
		// resized for the new fixture.
		GameState.removeJoints(body);
		refreshLinks();
		if (bodyFixture != null)
			if (body.h().contains(bodyFixture))
				body.a(bodyFixture);
		
        linkShape.a(size.a/2.0f, 0.5f);
        bodyFixture = body.a(linkFixtureDef);
        density = 1.2321321E07f;
        
        // mesh segment depends on plank length
        tier = (size.a==8.0f ? 2 : (size.a==4.0f ? 1 : 0));
        
        // Anchors are rebuilt at ±size.a/2 for the new length.
        resetAnchors();
	}
	
    protected BridgeSegment leftLink = null;
    protected BridgeSegment rightLink = null;
	
	public final void tryConnect() {
		if (partner != null) {
			// localVecA, the companion corner from attachAnchor, is shifted by the same tmpAnchor
			// the snap adds. dist then compares it with the partner's companion corner in
			// localVecB.
			localVecA.add(tmpAnchor);

			partner.body.b();
			body.b();
			
			final double a1 = partner.body.b() % (2*Math.PI);
			final double a2 = body.b() % (2*Math.PI);
			
			double c = Math.abs(a1-a2);
			double dist = localVecA.dst(localVecB);
			
			// Two branches, no match otherwise. dist 2.0 with c 0.0005 takes the first branch,
			// because either test is enough. dist 0.5 with c 0.2 takes the second branch. dist 2.0
			// with c 0.2 builds nothing.
			if (dist < 0.1f || c < 0.001f) {
				// The position is saved before snapping, apart from the position field that
				// setPosition overwrites, so a failed segment can move the link back.
				final com.badlogic.gdx.math.Vector2 back = new com.badlogic.gdx.math.Vector2(body.a());
				com.badlogic.gdx.math.Vector2 anchor = body.a().add(tmpAnchor);
				setPosition(anchor.x, anchor.y);
				
	            // This branch passes only the two sides. The next branch also passes lastDirection
	            // and both corner vectors.
	            final BridgeSegment link = (BridgeSegment) Factory.pool.add(new BridgeSegment(
	            		    world,
	            		    this,
	            		    partner,
	            		    sideA,
	            		    sideB));
	            
	            if (!link.failed) {
	            	ApparatusGame.levelScreen.addLink(link);
	            } else {
	            	link.removeFromWorld(world);
	            	
	            	setPosition(back.x, back.y);
	            }
			} else if (dist < 1.2f) {
				final com.badlogic.gdx.math.Vector2 back = new com.badlogic.gdx.math.Vector2(body.a());
				com.badlogic.gdx.math.Vector2 anchor = body.a().add(tmpAnchor);
				setPosition(anchor.x, anchor.y);
				
	            final BridgeSegment link = (BridgeSegment) Factory.pool.add(new BridgeSegment(
	            		    world,
	            		    this,
	            		    partner,
	            		    lastDirection,
	            		    localVecA,
	            		    localVecB,
	            		    sideA,
	            		    sideB));
	            
	            if (!link.failed) {
	            	ApparatusGame.levelScreen.addLink(link);
	            } else {
	            	link.removeFromWorld(world);
	            	
	            	setPosition(back.x, back.y);
	            }
			}

            // Cleared on every path that had a partner, so each connectTo gets one attempt.
            partner = null;
			
		}
	}
	
	@Override
	public final void destroy() {
		// Passes the current size back. It equals size.a, so setProperty skips onRelease and only
		// the base setProperty runs; save relies on this before writing.
		setProperty("size", size.a);
	}
}
