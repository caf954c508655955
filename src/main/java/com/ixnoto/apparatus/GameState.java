package com.ixnoto.apparatus;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.math.Plane;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.ixnoto.a.machines.BodyRef;
import com.ixnoto.a.machines.BridgeSegment;
import com.ixnoto.a.machines.ControlsBody;
import com.ixnoto.a.machines.ExplosiveObject;
import com.ixnoto.a.machines.GrabHand;
import com.ixnoto.a.machines.Hand;
import com.ixnoto.a.machines.Hinge;
import com.ixnoto.a.machines.PhysicsActor2;
import com.ixnoto.a.machines.Thruster;
import com.ixnoto.a.machines.WorldEntity;
import com.ixnoto.render.Renderer;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The level screen, and the state the whole game shares. It holds a level's World and objects and
 * runs the level while it is shown: a run starts in show() and ends when the level is cleared,
 * loaded again or shown again.
 */
public class GameState implements Screen {
	public static boolean autosaveFound = false;
	public static boolean levelModified = false;
	public static boolean levelInvalid = false;
	public static int selectedLevel = 0;

	/* camera settings */
	public static int cameraSmoothness = 50;
	public static int enableSpeed = 50;
	public static boolean cameraReset = false;

	/* graphics settings */
	public static boolean shadowsEnabled = true;
	public static boolean backgroundEnabled = true;
	public static boolean ambientOcclusionEnabled = false;
	public static boolean glowEnabled = true;
	public static boolean reflectionsEnabled = false;
	public static int graphicsQuality = 1;

	/**
	 * 0 low, 1 medium, 2 high: each step doubles the World's iterations.
	 */
	public static int physicsLevel = 1;
	public static int energy = 0;
	/** the ground plane, z = 0 */
	public static Plane groundPlane = new Plane(new Vector3(0, 0, 1), 0);
	public static Vector3 lightDirection = new Vector3(-1.8f, 2.0f, -1.0f).d();

	/** true while a run is going */
	public static boolean running = false;
	public static boolean editorActive = false;
	/** 1 building, 3 a run is going */
	public static int mode = 1;
	public static boolean recordEvents = false;
	public static List<SpawnPoint> events = new ArrayList<SpawnPoint>();

	World world = new World(new Vector2(0, -10), true);
	final ArrayList<PhysicsActor2> objects = new ArrayList<PhysicsActor2>();
	final ArrayList<BridgeSegment> links = new ArrayList<BridgeSegment>();
	/** moved by a drag on the level; the level camera follows it */
	final PlayerHand hand = new PlayerHand(Renderer.worldCamera);
	/** a finger is down, and whether a panel's widget took it */
	private boolean touching, onWidget;

	/**
	 * Clears the joints on the body before a fixture of it is replaced: a hand that holds the body
	 * lets go, which destroys the hand's joint. A hinge keeps its joint on the body and a bridge
	 * link removes its segments itself, so each joint is destroyed once, by its owner.
	 */
	public static void removeJoints(final Body body) {
		final Object o = body.j();
		if (o instanceof PhysicsActor2 && ((PhysicsActor2) o).held) {
			((PhysicsActor2) o).holder.releaseObject((PhysicsActor2) o);
		}
	}

	/** the level's own file */
	public final void loadLevel(final int n) throws IOException {
		load(Gdx.files.getFileHandle("/ApparatusLevels/level_" + n + ".jar", FileType.External));
		selectedLevel = n;
	}

	/** the level's own file, loaded as a new, unsaved level */
	public final void loadCopy(final int n) throws IOException {
		load(Gdx.files.getFileHandle("/ApparatusLevels/level_" + n + ".jar", FileType.External));
		levelModified = true;
	}

	/** the default level that ships with the game, to build level n on */
	public final void loadDefault(final int n) throws IOException {
		load(Gdx.files.getFileHandle("data/levels/default.jar", FileType.Internal));
		selectedLevel = n;
	}

	/**
	 * Replaces the level with the one in the file, then attaches the hinges to their hosts and the
	 * cables' ends to what they hold. On an error the level is left empty.
	 */
	final void load(final FileHandle file) throws IOException {
		clear();
		final InputStream in = file.read();
		try {
			AssetLoader.read(world, in, objects);
		} catch (final IOException e) {
			clear();
			throw e;
		} finally {
			in.close();
		}
		for (final PhysicsActor2 o : objects) {
			if (o instanceof Hinge) {
				((Hinge) o).attachNearby(objects);
			} else if (o instanceof WorldEntity) {
				((WorldEntity) o).attachNearby(objects);
			}
		}
	}

	/** Ends the run and drops the level. */
	public final void clear() {
		stop();
		objects.clear();
		links.clear();
		world = new World(new Vector2(0, -10), true);
	}

	public final void addLink(final BridgeSegment link) {
		links.add(link);
	}

	public final void removeLink(final BridgeSegment link) {
		links.remove(link);
	}

	/** Applies the graphics settings that the level screen reads: the background colour. */
	public final void showLevelScreen() {
		if (backgroundEnabled) {
			Renderer.setClearColor(0.6f, 0.75f, 0.9f);
		} else {
			Renderer.setClearColor(0, 0, 0);
		}
	}

	/** Applies the level's settings and starts a run of it. */
	@Override
	public void show() {
		showLevelScreen();
		stop();
		editorActive = false;
		mode = 3;
		running = true;
		// Grabs asked for before the run are made first, so the machines start held.
		for (final PhysicsActor2 o : objects) {
			if (o instanceof BodyRef) {
				beforeStep(((BodyRef) o).bodyA);
				beforeStep(((BodyRef) o).bodyB);
			}
		}
		for (final PhysicsActor2 o : objects) {
			o.initBody();
		}
	}

	/** Puts every object back where the run started; the cables ask for their holds again. */
	final void stop() {
		if (!running) {
			return;
		}
		running = false;
		mode = 1;
		for (final PhysicsActor2 o : objects) {
			o.resetBody();
		}
		for (final PhysicsActor2 o : objects) {
			if (o instanceof WorldEntity) {
				((WorldEntity) o).holdAgain(objects);
			}
		}
	}

	/** One step of the run. */
	@Override
	public void update() {
		if (!running) {
			return;
		}
		touch(Gdx.input);
		for (final PhysicsActor2 o : objects) {
			beforeStep(o);
			if (o instanceof BodyRef) {
				beforeStep(((BodyRef) o).bodyA);
				beforeStep(((BodyRef) o).bodyB);
			}
		}
		world.step(1 / 60f, 4 << physicsLevel, 2 << physicsLevel);
		for (final PhysicsActor2 o : objects) {
			o.updatePose();
		}
		hand.update();
	}

	/**
	 * Hands a touch down and up to each panel's widgets; a drag that no widget took adds to the
	 * hand's velocity, 16 pixels a unit.
	 */
	private void touch(final Input in) {
		if (in.justTouched()) {
			touching = true;
			onWidget = false;
			for (final PhysicsActor2 o : objects) {
				if (o instanceof ControlsBody) {
					onWidget |= ((ControlsBody) o).sprites.press(in.getX(), in.getY());
				}
			}
		} else if (touching && !onWidget) {
			hand.setVelocity(in.getDeltaX() / 16f, -in.getDeltaY() / 16f);
		}
		if (touching && !in.isTouched()) {
			touching = false;
			for (final PhysicsActor2 o : objects) {
				if (o instanceof ControlsBody) {
					((ControlsBody) o).sprites.release(in.getX(), in.getY());
				}
			}
		}
	}

	private static void beforeStep(final PhysicsActor2 o) {
		if (o instanceof Thruster) {
			((Thruster) o).fire();
		} else if (o instanceof Hand) {
			((Hand) o).updateGrab();
		} else if (o instanceof GrabHand) {
			((GrabHand) o).tryGrab();
		}
	}

	@Override
	public void draw() {
		Renderer.clearScreen();
		Renderer.glContext.glEnable(GL10.GL_DEPTH_TEST);
		for (final PhysicsActor2 o : objects) {
			o.render();
		}
		for (final PhysicsActor2 o : objects) {
			if (o instanceof ControlsBody) {
				((ControlsBody) o).sprites.draw();
			}
		}
		Thruster.updateParticles();
		if (glowEnabled) {
			Thruster.drawFlames();
		}
		ExplosiveObject.renderEffects();
	}
}
