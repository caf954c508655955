/*
 * Turns level files into live objects. loadAutosave passes the selected level's autosave to the
 * level screen's load, which calls read, and only on success sets autosaveFound and switches
 * screens. read takes records from the first jar entry until the stream ends: create picks the
 * class by type byte, then the header fields, colour and properties are applied, and the object is
 * placed last.
 */
package com.ixnoto.apparatus;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.physics.box2d.World;
import com.ixnoto.a.machines.Avatar;
import com.ixnoto.a.machines.BridgeLink;
import com.ixnoto.a.machines.CircleBody;
import com.ixnoto.a.machines.Controller;
import com.ixnoto.a.machines.ControlsBody;
import com.ixnoto.a.machines.HingePlank;
import com.ixnoto.a.machines.Mine;
import com.ixnoto.a.machines.PhysicsActor;
import com.ixnoto.a.machines.PhysicsActor2;
import com.ixnoto.a.machines.Plank;
import com.ixnoto.a.machines.PlankBridge;
import com.ixnoto.a.machines.Platform;
import com.ixnoto.a.machines.Player;
import com.ixnoto.a.machines.ShapeBody;
import com.ixnoto.a.machines.Switch;
import com.ixnoto.a.machines.Thruster;
import com.ixnoto.a.machines.Wood;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.jar.JarInputStream;

/**
 * Reads level files. A level file is a jar whose one entry holds the records that
 * GameObject.save writes, one per object. A record's typeId names the class that create builds.
 */
public final class AssetLoader {
	/**
	 * Loads the autosave of GameState.selectedLevel into the level screen and shows it.
	 */
	public final void loadAutosave() {
		try {
			// For level 3 this opens /ApparatusLevels/.autosave_3.jar on external storage.
			ApparatusGame.levelScreen.load(Gdx.files.getFileHandle("/ApparatusLevels/.autosave_" + GameState.selectedLevel + ".jar", FileType.External));
		} catch (final IOException e) {
			// On failure the method returns after the message, leaving autosaveFound and the shown
			// screen as they were.
			Notifier.show(Localizer.localize("unable_to_open_level"));
			e.printStackTrace();
			return;
		}
		GameState.autosaveFound = true;
		ApparatusGame.instance.showLevelScreen();
	}

	/** Reads a level file, building its objects in the world. */
	static void read(final World world, final InputStream file, final List<PhysicsActor2> objects) throws IOException {
		final JarInputStream jar = new JarInputStream(file);
		// Only the first entry is read; any later entries are ignored.
		if (jar.getNextJarEntry() == null) {
			throw new IOException("no level in the file");
		}
		final DataInputStream in = new DataInputStream(jar);
		int typeId;
		// read() gives -1 only at a clean end between records; a record cut short throws
		// EOFException instead.
		while ((typeId = in.read()) >= 0) {
			in.readUnsignedShort();
			final int layer = in.readShort();
			final int count = in.readUnsignedByte();
			// An unknown type id throws here and ends the whole load.
			final PhysicsActor2 o = create(typeId, world);
			final float x = in.readFloat();
			final float y = in.readFloat();
			final float angle = in.readFloat();
			in.readFloat();
			o.typeId = typeId;
			o.layer = layer;
			o.colorIndex = in.readUnsignedByte();
			for (int k = 0; k < count; k++) {
				final String name = new String(bytes(in));
				// The tag after each name picks the type: 0 string, 1 int, 2 boolean (true only
				// for a byte of 1), any other float.
				switch (in.readUnsignedByte()) {
				case 0:
					o.setProperty(name, new String(bytes(in)));
					break;
				case 1:
					o.setProperty(name, Integer.valueOf(in.readInt()));
					break;
				case 2:
					o.setProperty(name, Boolean.valueOf(in.readUnsignedByte() == 1));
					break;
				default:
					o.setProperty(name, Float.valueOf(in.readFloat()));
				}
			}
			// Position comes before rotation because a cable's setRotation reads back the centre
			// that setPosition gave it; updatePose then runs on the final place.
			o.setPosition(x, y);
			o.setRotation(angle);
			o.updatePose();
			objects.add(o);
		}
	}

	private static byte[] bytes(final DataInputStream in) throws IOException {
		// A four-byte big-endian length, then exactly that many bytes, or EOFException.
		final byte[] b = new byte[in.readInt()];
		in.readFully(b);
		return b;
	}

	private static PhysicsActor2 create(final int typeId, final World w) throws IOException {
		switch (typeId) {
		case 1: return new Wood(w, 4);
		case 2: return new Plank(w);
		case 3: return new PlankBridge(w);
		case 4: return new BridgeLink(w);
		case 5: return new ControlsBody(w);
		case 6: return new Switch(w);
		case 7: return new Thruster(w);
		case 8: return new Controller(w);
		case 9: return new PhysicsActor(w);
		case 10: return new Mine(w);
		case 11: return new HingePlank(w);
		case 12: return new ShapeBody(w);
		case 13: return new CircleBody(w);
		case 14:
			// Platform's shared data is readied before the platform is built.
			Platform.initShared();
			return new Platform(w);
		case 15: return new Player(w);
		case 16: return new Avatar(w);
		}
		// typeId 0 is a custom machine, which this loader can't build
		throw new IOException("unknown object type " + typeId);
	}
}
