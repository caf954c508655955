/*
 * Builds a control-panel actor: a Box2D box body carrying a set of sockets, each paired with a UI
 * widget, where widget values drive a linked avatar's switch, thruster or held bridge. setType
 * builds the socket layout and its widgets, and onRelease builds the box body plus one extra
 * fixture per control point. The constructor calls setType before onRelease, so the sockets exist
 * before any body does. Moving the body updates the targets of occupied sockets. Removing the
 * body, changing its type or rebuilding it releases those targets first. destroy and save keep the
 * stored "type" property in step with the current layout.
 */
package com.ixnoto.a.machines;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.ixnoto.apparatus.BodyFactory;
import com.ixnoto.render.Meshes;
import com.ixnoto.render.Renderer;
import com.ixnoto.game.widget.Button;
import com.ixnoto.game.widget.Slider;
import com.ixnoto.game.widget.ValueListener;
import com.ixnoto.game.widget.Widget;
import com.ixnoto.game.widget.WidgetManager;

import java.io.IOException;
import java.util.jar.JarOutputStream;

public final class ControlsBody extends PhysicsActor2 implements ValueListener {

	private final World world;
	private Fixture[] fixtures;
	private Fixture fixture;

	public WidgetManager sprites;

	public ControlsBody(World world) {
		// Shared control shapes and the Wood assets are each loaded once, on first construction.
		if (!initialized)
			initControlShapes();

		if (!Wood.initialized)
			Wood.loadWoodAssets();

		this.world = world;
		this.colorIndex = 0;

		setType(0);
		onRelease();
		// onRelease already sets this user data; the call repeats it on the body onRelease just
		// created.
		this.body.setUserData(this);
		this.enabled2 = false;
		this.stationary = true;

		this.properties = new Property[] {
				new Property("type", ValueType.INT, 0)
		};

		this.bodyType = BodyType.DynamicBody;
		this.restBodyType = BodyType.DynamicBody;
	}

	private static PolygonShape polygonShape;
	private static FixtureDef controlFixtureDef;

	private static boolean initialized = false;

	/**
	 * setControlColors reads only offsets 0, 4, 8 and 12 of this table.
	 */
	private static float[] controlColors = {
		0.15f, 0.05f,  0.05f, 1.0f,
		0.5f,  0.25f,  0.25f, 1.0f,
		1.0f,  0.5f,   0.5f,  1.0f,
		1.5f,
		0.2f, 0.1f, 0.1f, 0.2f,
		0.5f, 0.25f, 0.25f,
		0.8f,
		10.0f,
	};

	public static void setControlColors() {
		Renderer.glContext.setMaterial(4608, controlColors, 0);
		Renderer.glContext.setMaterial(4609, controlColors, 4);
		Renderer.glContext.setMaterial(4610, controlColors, 8);
		Renderer.glContext.setMaterial(5633, controlColors, 12);
	}

	private Socket controls[] = null;

	/**
	 * Releases the target of each occupied socket. A null array is a no-op, and the array itself
	 * is kept.
	 */
	private void disposeControls() {
		if (this.controls != null) {
			for (int i = 0; i < this.controls.length; i++) {
				if (!this.controls[i].free)
					this.controls[i].target.release();
			}
		}
	}

	private static void initControlShapes() {
		if (!initialized) { // first invocation
			initialized = true;
			polygonShape = new PolygonShape();
			controlFixtureDef = new FixtureDef();
			controlFixtureDef.e = true;
			controlFixtureDef.d = 0.0f;
			controlFixtureDef.a = polygonShape;
		}
	}

	private static Vector2 controlPoints[] = {
		new Vector2( 0.0f,  1.0f),
		new Vector2( 0.0f, -1.0f),
	};

	private static Vector2 tmpVector2 = new Vector2();

	/**
	 * Considers free sockets plus occupied sockets in the same slot. Each socket position is
	 * mapped through body.b before its distance to point is measured. A strict comparison keeps
	 * the first socket when distances tie. The 1e8 starting distance means sockets farther away
	 * than that are never picked, and the result is null when nothing qualifies.
	 */
	public final Socket findNearestControl(com.badlogic.gdx.math.Vector2 point, int slotIndex) {
		Socket ret = null;
		float lastdist = 1.0E8f;

		for (int i = 0; i < this.controls.length; i++) {
			if (!this.controls[i].free && this.controls[i].slotIndex != slotIndex)
				continue;

			float dist = this.body.b(this.controls[i].position).dst(point);
			if (dist < lastdist) {
				lastdist = dist;
				ret = this.controls[i];
			}
		}

		// Can be null
		return ret;
	}

	/**
	 * Moves the body and updates the targets of the attached controls.
	 */
	@Override
	public void setPosition (float x, float y){
		// Assumes controls is non-null, which the constructor's setType call guarantees.
		super.setPosition(x, y);
		for (int i = 0; i < this.controls.length; i++) {
			if (!this.controls[i].free)
				this.controls[i].target.update();
		}
	}

	public static int variant = 2;

	public void setType(int type) {
		// Every call creates a fresh widget manager, so widgets from the previous layout are not
		// reused.
		this.sprites = new WidgetManager("uicontrols.png", this);

		this.sprites.reset();
		this.disposeControls();

		int i = 0;

		switch (type) {
			case 0:
				// Type 0 builds three sockets along y = -0.2 at x = -0.6, 0 and 0.6.
				this.controls = new Socket[3];
				this.controls[i++] = new Socket(this, this, 0, 0, 0, new Vector2(-0.6f, -0.2f));
				this.controls[i++] = new Socket(this, this, 1, 2, 2, new Vector2( 0.0f, -0.2f));
				this.controls[i++] = new Socket(this, this, 2, 2, 3, new Vector2( 0.6f, -0.2f));
				break;

			case 1:
				// Type 1 builds two sockets at x = -0.6 and 0.6.
				this.controls = new Socket[2];
				this.controls[i++] = new Socket(this, this, 0, 2, 0, new Vector2(-0.6f, -0.2f));
				this.controls[i++] = new Socket(this, this, 1, 2, 2, new Vector2( 0.6f, -0.2f));
				break;
		}

		for (i = 0; i < this.controls.length; i++) {
			// Each socket's widget is registered at its size, with each dimension truncated to an
			// int.
			this.sprites.addWidget(this.controls[i].store,
					(int)this.controls[i].size.x,
					(int)this.controls[i].size.y);
		}

		this.type = type;
	}

	@Override
	public void onValueChanged (int index, float value){
		Socket control = this.controls[index];

		// -10 is the reset value that initBody sends, and here it becomes -1. The value is then
		// mapped through (value + 1) / 2, so -1 gives 0, 0 gives 0.5 and 1 gives 1. Only the first
		// of switch, thruster or held bridge that the avatar has is driven.
		if (control.kind == 0) { // slider
			if (value == -10.0f)
				value = -1.0f;

			Avatar avatar = control.level;
			if (avatar != null) {
				Switch swtch;
				Thruster thruster;
				PlankBridge tether;
				if ((swtch = avatar.getSwitch()) != null) {
					swtch.setScale((value + 1.0f) * (float)0.5);
				} else if ((thruster = avatar.getThruster()) != null) {
					thruster.setThrottle((value + 1.0f) * (float)0.5);
				} else if ((tether = avatar.heldBridge()) != null) {
					tether.tension = (value + 1.0f) * (float)0.5;
					tether.updateNodes();
				}
			}

		} else if (control.kind == 2 || control.kind == 1) {

			// For kinds 1 and 2, reset maps to 0, zero gives 0, and any other value gives full
			// output (1).
			if (value == -10.0f)
				value = 0.0f;

			Avatar avatar = control.level;
			if (avatar != null) {
				Switch swtch;
				Thruster thruster;
				PlankBridge tether;
				if ((swtch = avatar.getSwitch()) != null) {
					if (value == 0.0f)
						swtch.setScale(0.0f);
					else
						swtch.setScale(1.0f);
				} else if ((thruster = avatar.getThruster()) != null) {
					if (value == 0.0f)
						thruster.setThrottle(0.0f);
					else
						thruster.setThrottle(1.0f);
				} else if ((tether = avatar.heldBridge()) != null) {
					tether.tension = (value == 0.0f) ? 0 : 1;
					tether.updateNodes();
				}
			}

		}
	}

	@Override
	public void removeFromWorld(final World world) {
		int i;
		for (i = 0; i < this.controls.length; i++) {
			if (!this.controls[i].free) {
				// Targets are released while the body still exists, before the parent removes it
				// from the world.
				this.controls[i].target.release();
		    }
        }
		super.removeFromWorld(world);
	}

	@Override
	public void setProperty (String key, Object value){
		// The value must be an Integer; any other object throws ClassCastException. The sockets
		// are rebuilt before the parent stores the property.
		if (key.equals("type"))
			this.setType(((Integer) value).intValue());

		super.setProperty(key, value);
	}

	public int type = 0;

	/**
	 * Returns the widget of the first occupied socket on the given side, or null if there is none.
	 */
	public final Widget findControlSprite (int side){
		for (int i = 0; i < this.controls.length; i++) {
        	if (!this.controls[i].free && this.controls[i].side == side)
        		return this.controls[i].store;
        }
		return null;
	}

	@Override
	public void onMoved (float x, float y){
		this.setPosition(x, y);
	}

	@Override
	public void save (JarOutputStream out) throws IOException {
		// destroy writes the current type into the properties, so the saved data carries the live
		// layout.
		this.destroy();
		super.save(out);
	}

	@Override
	public void initBody() {
		// The parent setup runs first; the socket reset below then works on the prepared body.
		super.initBody();

		// Occupied sockets reset their linked object through the -10 value, enable their widget and
		// clear its shown state. Free sockets get their widget disabled.
		for (int i = 0; i < this.controls.length; i++) {
			if (!this.controls[i].free) {
				this.onValueChanged(i, -10.0f);
				WidgetManager.enable(this.controls[i].store);
				switch (this.controls[i].kind) {
				case 0:
					((Slider)this.controls[i].store).value2 = -1.0f;
					break;
				case 1:
					break;
				case 2:
					((Button)this.controls[i].store).pressed = false;
					break;
				}
			} else
				WidgetManager.disable(this.controls[i].store);
		}
	}
	
	@Override
	public void render() {
		if (this.pendingRemoval) return;

		Renderer.glContext.pushMatrix();

			Vector2 position = this.pose.position;

			Renderer.glContext.translate(
					position.x, position.y, 1 + this.colorIndex);

			Renderer.glContext.rotate(
					this.pose.angle * 57.295776f, 0.0f, 1.0f);

			// Scaled to 2 by 1.2 by 0.5, the same box drawSelection draws.
			Renderer.glContext.scale(2.0f, 1.2f, 0.5f);
			Meshes.BoxMesh.a(4);
		Renderer.glContext.popMatrix();

		if (this.pendingRemoval) return;
	}
	
	public final void drawSelection() {
		if (this.pendingRemoval) return;

		Renderer.glContext.pushMatrix();

		Vector2 position = this.pose.position;

		Renderer.glContext.translate(
				position.x, position.y, 1 + this.colorIndex);

		Renderer.glContext.rotate(
				this.pose.angle * 57.295776f, 0.0f, 1.0f);

		Renderer.glContext.scale(2.0f, 1.2f, 0.5f);
		Meshes.BoxMesh.a(4);
		Renderer.glContext.popMatrix();		
	}

	public final void drawControls() {
		if (this.pendingRemoval) return;

		Vector2 position = this.pose.position;
		Renderer.glContext.pushMatrix();

		Renderer.glContext.translate(
				position.x, position.y, 1.25f + this.colorIndex);

		Renderer.glContext.rotate(
				(float) (this.pose.angle * 57.29577951308232), 0.0f, 1.0f);

		// Each socket gets its own push and pop, so one socket's offset does not add onto the
		// next. The sockets are drawn as half-size boxes at their positions, relative to the
		// body's pose.
		for (int i = 0; i < this.controls.length; i++) {
			Renderer.glContext.pushMatrix();

				Renderer.glContext.translate(
						this.controls[i].position.x,
						this.controls[i].position.y,
						0.0f);

				Renderer.glContext.scale(0.5f, 0.5f, 0.25f);
				Meshes.BoxMesh.a(4);
			Renderer.glContext.popMatrix();

		}
		Renderer.glContext.popMatrix();		
	}

	@Override
	public Vector2 getPosition (){
		return this.body.a();
	}

	@Override
	public void destroy() {
		// Calls the parent's setProperty directly so the type is recorded without going through
		// this class's override, which would rebuild the sockets.
		super.setProperty("type", new Integer(this.type));
	}

	@Override
	public void onRelease() {
		initControlShapes();

		this.disposeControls();

		this.fixtures = new Fixture[controlPoints.length];

		// An existing body is destroyed first, so repeated calls leave only one body in the world.
		if (this.body != null)
			this.world.destroyBody(this.body);
		this.body = BodyFactory.createBox(this.world, 1.0f, 0.6f, 0.2f, 0.1f);
		// Keeps the box's first fixture, the one BodyFactory created.
		this.fixture = (Fixture) this.body.h().get(0);
		this.body.setUserData(this);

		for (int i = 0; i < controlPoints.length; i++) {
			if (this.fixtures[i] != null) {
				if (body.h().contains(this.fixtures[i]))
					this.body.destroyFixture(this.fixtures[i]);
				this.fixtures[i] = null;
			}
		}

		for (int i = 0; i < controlPoints.length; i++) {

			// The one shared shape is set again for each point. For both (0, 1) and (0, -1) the
			// arguments come out as 1.5 and 0.25, centred on that point.
			polygonShape.a(0.5f * Math.abs(controlPoints[i].y)+1.0f, 0.5f * Math.abs(controlPoints[i].x) + 0.25f, controlPoints[i]);

			this.fixtures[i] = this.body.createFixture(controlFixtureDef);
			// Each extra fixture is tagged with its control point.
			this.fixtures[i].setUserData((Object)controlPoints[i]);
		}
	}
}
