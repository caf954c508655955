/*
 * Base for placeable game objects: holds layer, color, density, named properties and two poses,
 * and writes itself to a jar stream. Subclasses supply position, angle, rendering and destruction.
 * updatePose copies the current pose into prevPose before sampling getPosition and getAngle, so
 * the two hold consecutive samples. save writes a big-endian header, the name for custom objects,
 * position and angle as float bits, density, color and then each property tagged by its type.
 */
package com.ixnoto.a.machines;

import com.ixnoto.apparatus.DataWriter;
import java.io.IOException;
import java.util.jar.JarOutputStream;

public abstract class GameObject {
    /**
     * Saved as one byte, so only the low 8 bits survive; 0 marks a custom object whose name
     * follows the header.
     */
    public int typeId;
    /**
     * For typeId 0, save recomputes it from the name; otherwise the stored value is written as is,
     * in two bytes.
     */
    public int nameByteLength;
    public int layer;
    private String customName = "<invalid>";
    private int flags = 3;
    private int sequence = 0;
    private boolean dirty = false;
    protected float density = 0;
    public int colorIndex = 0;
    public boolean enabled = false;
    /**
     * Their count is saved as one byte, so only lengths up to 255 are recorded exactly.
     */
    public Property[] properties = new Property[0];
    public BodyState pose = new BodyState();
    public BodyState prevPose = new BodyState();

    public abstract void destroy();
    public abstract void setPosition(float x, float y);
    public abstract void setRotation(float angle);

    public abstract float getAngle();
    public abstract com.badlogic.gdx.math.Vector2 getPosition();

    public void step(float delta) {

    }
    public void updatePose() {
        prevPose.position.set(pose.position);
        prevPose.angle = pose.angle;
        pose.position.set(this.getPosition());
        pose.angle = this.getAngle();
    }
    public abstract void render();

    /**
     * Updates only the first property with a matching name; an unknown key changes nothing. The
     * value must match the property's type or the cast in save throws.
     */
    public void setProperty(String key, Object value) {
        for (Property prop : properties) {
            if (prop.name.equals(key)) {
                prop.value = value;
                break;
            }
        }
    }

    public void save(JarOutputStream out) throws IOException {
        byte[] data = new byte[12];
        int[] idata = new int[4];

        if (typeId == 0) {
            /* This is a custom machine */
            nameByteLength = customName.getBytes().length;
        }

        // Header, e.g. layer 300 becomes bytes 0x01 0x2C; only the first 6 bytes of data are
        // written.
        data[0] = (byte)(typeId & 0xff);
        data[1] = (byte)((nameByteLength >> 8) & 0xff);
        data[2] = (byte)(nameByteLength & 0xff);
        data[3] = (byte)((layer >> 8) & 0xff);
        data[4] = (byte)(layer & 0xff);
        data[5] = (byte)properties.length;

        out.write(data, 0, 6);

        if (typeId == 0) {
            com.badlogic.gdx.Gdx.app.log("BaseObject", "writing custom object: " + customName + " " + this.getClass().getName());
            out.write(customName.getBytes());
        }

        com.badlogic.gdx.math.Vector2 pos = this.getPosition();

        idata[0] = Float.floatToIntBits(pos.x);
        idata[1] = Float.floatToIntBits(pos.y);
        idata[2] = Float.floatToIntBits(this.getAngle());

        // Each float is written as its IEEE bits, most significant byte first: 1.0f (0x3F800000)
        // becomes 3F 80 00 00.
        data[0] = (byte)((idata[0] & 0xff000000) >> 24);
        data[1] = (byte)((idata[0] & 0x00ff0000) >> 16);
        data[2] = (byte)((idata[0] & 0x0000ff00) >> 8);
        data[3] = (byte)((idata[0] & 0x000000ff));

        data[4] = (byte)((idata[1] & 0xff000000) >> 24);
        data[5] = (byte)((idata[1] & 0x00ff0000) >> 16);
        data[6] = (byte)((idata[1] & 0x0000ff00) >> 8);
        data[7] = (byte)((idata[1] & 0x000000ff));

        data[8] = (byte)((idata[2] & 0xff000000) >> 24);
        data[9] = (byte)((idata[2] & 0x00ff0000) >> 16);
        data[10] = (byte)((idata[2] & 0x0000ff00) >> 8);
        data[11] = (byte)((idata[2] & 0x000000ff));

        out.write(data);

        DataWriter.writeFloat(out, density);

        // OutputStream.write(int) keeps only the low 8 bits, so colorIndex is stored as one byte.
        out.write(colorIndex);

        if (properties.length > 0) {
            for (Property prop : properties) {
                byte[] b = prop.name.getBytes();
                DataWriter.writeInt(out, b.length);
                out.write(b);

                // Tags 0 to 3 are written explicitly, so they do not depend on the declaration
                // order of ValueType.
                switch (prop.type) {
                case STRING:
                    out.write(0);
                    b = ((String)prop.value).getBytes();

                    DataWriter.writeInt(out, b.length);
                    out.write(b);
                    break;
                case INT:
                    out.write(1);
                    DataWriter.writeInt(out, ((Integer)prop.value).intValue());
                    break;
                case BOOLEAN:
                    out.write(2);
                    // A boolean is one byte: 1 for true, 0 for false.
                    if (((Boolean)prop.value).equals(Boolean.TRUE))
                        out.write(1);
                    else
                        out.write(0);
                    break;
                case FLOAT:
                    out.write(3);
                    DataWriter.writeFloat(out, ((Float)prop.value).floatValue());
                    break;
                }
            }
        }
    }
}
