/*
 * Base for a hinge body that pins itself to another PhysicsActor2 through a revolute joint and can
 * drive that joint as a motor. Loaded properties set attachId, attached and dir. attachNearby then
 * finds the item whose layer equals attachId and calls attachTo, which records the host, builds
 * the joint and raises sleepMode on both bodies; detach undoes all of it. The joint definition and
 * texture are static and are created by the first constructor call. setMotor only stores scaled
 * values, updateMotor applies them, and reattach and lockJoint rebuild the joint before acting on
 * it.
 */
package com.ixnoto.a.machines;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.jar.JarOutputStream;
import com.ixnoto.apparatus.GameState;
import com.ixnoto.render.TextureCache;

public abstract class Hinge extends BaseBody {
    private static boolean initialized = false;
    private static Vector2 tmpVec = new Vector2();
    protected World world;
    private Body hostBody;
    private boolean attached = false;
    /**
     * Layer number of the host. It is set from the "oid" property or by attachTo, and attachNearby
     * compares it with each item's layer.
     */
    private int attachId = 0;
    private Vector2 offset = new Vector2();

    // the object this hinge is attached to
    public PhysicsActor2 attachedTo;
    private RevoluteJoint joint = null;
    /**
     * Shared by every hinge, so each build refills it with this hinge's body and host just before
     * the joint is created.
     */
    private static RevoluteJointDef jointDef;

    /**
     * Multiplies the motor speed. updateMotor rounds it first, so 0.6 becomes 1 and -0.7 becomes
     * -1.
     */
    public float dir = 1;
    public boolean enabled3 = true;

    private float motorSpeed = 0;
    private float motorTorque = 0;
    public static Texture texture;

    public Hinge(final World w) {
        if (!initialized) {
            initStatic();
        }
        PhysicsActor.initShared();
        Physics.init();

        world = w;

        // Subclass draw runs from here, before the subclass constructor body.
        draw();

        // The defaults are oid -1, attached false and dir 1. destroy writes the live fields back
        // into these entries.
        properties = new Property[]{
                new Property("oid", ValueType.INT, new Integer(-1)),
                new Property("attached", ValueType.BOOLEAN, Boolean.FALSE),
                new Property("dir", ValueType.FLOAT, new Float(1)),
        };
    }

    public static void initStatic() {
        if (!initialized) {
            jointDef = new RevoluteJointDef();
            jointDef.n = false;

            texture = TextureCache.loadTexture("data/dir.png");
            initialized = true;
        }
    }

    /**
     * Any existing joint is handed to the world before the replacement is built, so a hinge holds
     * at most one joint reference.
     */
    private void createJoint() {
        if (joint != null) world.a(joint);
        jointDef.a(body, hostBody, body.a());
        joint = (RevoluteJoint) world.a(jointDef);
    }

    @Override
    public void setPosition(float x, float y) {
        offset.set(x, y);
        body.a(offset, getAngle());

        super.setPosition(x, y);
    }

    public final void attachTo(final PhysicsActor2 b) {
        // A second attach is ignored until detach clears hostBody.
        if (hostBody != null) {
            return;
        }
        hostBody = b.body;
        attachId = b.layer;
        attachedTo = b;
        attached = true;
        jointDef.a(body, hostBody, body.a());
        joint = (RevoluteJoint) world.a(jointDef);

        // These increments pair with the decrements in detach, so every attach must be matched by
        // one detach.
        b.sleepMode++;
        sleepMode++;
    }

    @Override
    public final void setProperty(final String key, final Object value) {
        if (key.equals("oid")) {
            // The casts require Integer, Boolean and Float values for these keys. Every key, known
            // or not, is still forwarded to super.
            attachId = (Integer)value;
        } else if (key.equals("attached")) {
            attached = (Boolean)value;
        } else if (key.equals("dir")) {
            dir = (Float)value;
        }
        super.setProperty(key, value);
    }

    public final void attachNearby(ArrayList items) {
        // Only a hinge flagged attached, for example by a loaded property, searches. The first
        // matching layer wins, and every item must be a PhysicsActor2.
        if (!attached) {
            return;
        }

        Iterator itr = items.iterator();

        while (itr.hasNext()) {
            PhysicsActor2 o = (PhysicsActor2) itr.next();
            if (o.layer == attachId) {
                if (GameState.editorActive == false && GameState.mode == 1) {
                    o.keepStatic = true;
                }

                attachTo(o);
                break;
            }
        }
    }

    @Override
    public final void save(final JarOutputStream out) throws IOException {
        // Copies the current fields into the property table so that super.save writes up-to-date
        // values.
        this.destroy();
        super.save(out);
    }

    public final void setMotor(float s, float t) {
        // For example, s 0.5 and t 0.1 give speed 4 and torque 900. They take effect at the next
        // updateMotor.
        motorSpeed = s * 8;
        motorTorque = t * 9000;
    }

    @Override
    public void initBody() {
        super.initBody();
    }

    @Override
    public void resetBody() {
        super.resetBody();
    }

    protected abstract void draw();

    @Override
    public final Vector2 getPosition() {
        return body.a();
    }

    @Override
    public final void onRelease() {
    }

    @Override
    public final void destroy() {
        setProperty("oid", new Integer(attachId));
        setProperty("dir", new Float(dir));
        setProperty("attached", attached ? Boolean.TRUE : Boolean.FALSE);
    }


    public final void reattach() {
        if (attached) {
            createJoint();
            // The rebuilt joint carries no motor values until updateMotor reapplies them.
            updateMotor();
        }
    }

    public final void lockJoint() {
        if (attached) {
            createJoint();
            // Passes false to the rebuilt joint, the same call the idle branch of updateMotor
            // makes.
            joint.a(false);
        }
    }

    public final void detach() {
        // The joint is cleared even without a host, but the counters drop only when a host exists,
        // which keeps them paired with attachTo.
        if (joint != null) {
            world.a(joint);
            joint = null;
        }

        if (attachedTo != null) {
            attachedTo.sleepMode--;
            hostBody = null;
            attachedTo = null;
            attached = false;
            sleepMode--;
        }

        Gdx.app.log("detach", "num hinges:" + this.sleepMode);
    }

    public final void updateMotor() {
        if (!attached) {
            return;
        }

        Gdx.app.log("update motor", "update motor:" + motorSpeed + " " + motorTorque);

        // Both values must exceed 0.001, the hinge must be held, and its holder must have a switch
        // that is on or a connectable. Otherwise speed and torque are set to zero.
        if (motorSpeed > 0.001f && motorTorque > 0.001f && held == true &&
            (holder.getSwitch() != null && holder.getSwitch().on ||
             holder.getConnectable() != null)) {
            dir = Math.round(dir);

            joint.b(motorSpeed * dir);
            joint.c(motorTorque);
            // Only mode 3 passes true to the joint here.
            if (GameState.mode == 3) {
                joint.a(true);
            }
        } else {
            joint.b(0);
            joint.c(0);
            joint.a(false);
        }
    }
}
