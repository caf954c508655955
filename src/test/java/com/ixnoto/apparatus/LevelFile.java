/*
 * Writes game objects one after another into a single jar entry named level, first setting each
 * typeId to its class's place in TYPES plus one, so Wood gets 1, Avatar 16 and an unlisted class
 * 0.
 */
package com.ixnoto.apparatus;

import com.ixnoto.a.machines.*;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

/** Writes objects as a level file, each with the typeId that AssetLoader.create reads (1 Wood ... 16 Avatar). */
final class LevelFile {
	private static final List<Class<?>> TYPES = Arrays.asList(Wood.class, Plank.class, PlankBridge.class, BridgeLink.class,
			ControlsBody.class, Switch.class, Thruster.class, Controller.class, PhysicsActor.class, Mine.class,
			HingePlank.class, ShapeBody.class, CircleBody.class, Platform.class, Player.class, Avatar.class);

	static void write(List<? extends GameObject> objects, OutputStream out) throws IOException {
		JarOutputStream jar = new JarOutputStream(out);
		jar.putNextEntry(new JarEntry("level"));
		for (GameObject o : objects) {
			o.typeId = TYPES.indexOf(o.getClass()) + 1;
			o.save(jar);
		}
		// finish ends the jar without closing out, which the callers close or read themselves.
		jar.finish();
	}
}
