/*
 * Lets an avatar's hand hold one object at a time, of five kinds, through a single distance joint
 * between the hand's body and the held object's body. A grab takes two steps: attach or holdAgain
 * only queues pendingTarget, and the next tryGrab claims a slot, socket, node or flag on that
 * object, records grabType and the object's layer, then builds the joint at the computed grab
 * point. While holding, tryGrab lets go when the joint's strain passes a limit that depends on the
 * mode, setPosition lets go or swaps sockets and nodes as the hand is dragged, and update keeps
 * recomputing the grab point. release undoes the claim for the current grabType and clears the
 * target fields. The fixture and joint definitions are static, so every hand shares them.
 */
package com.ixnoto.a.machines;

import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.World;
import com.ixnoto.apparatus.GameState;
import com.ixnoto.apparatus.SpawnPoint;
import com.ixnoto.render.Meshes;
import com.ixnoto.render.Renderer;

public final class GrabHand extends PhysicsActor2 implements Grabber {
    /**
     * Built once, by the first constructor to run, and then reused by every hand; rebuildJoint
     * refills its bodies and anchors before each use, so between calls it holds whatever the last
     * hand to grab put there.
     */
    private static com.badlogic.gdx.physics.box2d.joints.DistanceJointDef jointDef;
    /**
     * Shared across hands: the constructor sets its e flag again on each construction, and
     * onRelease builds a fresh fixture from it.
     */
    private static com.badlogic.gdx.physics.box2d.FixtureDef bodyDef;
    private com.badlogic.gdx.physics.box2d.joints.DistanceJoint joint;
    private Fixture fixture = null;
    /**
     * Queued by attach or holdAgain and taken by the next tryGrab, which clears it whether or not
     * the grab succeeds.
     */
    private PhysicsActor2 pendingTarget = null;
    boolean holding = false;
    /**
     * Kept current by updateTargetPoint; getPosition hands out this same vector while holding, so
     * callers see its later changes.
     */
    private com.badlogic.gdx.math.Vector2 grabPoint = new com.badlogic.gdx.math.Vector2();
    // 1 Switch, 2 ControlsBody, 3 Thruster, 4 PlankBridge, 5 Plank
    int grabType = 0;
    /**
     * Slot on a switch target, from findFreeSlot; -1 there means no slot is free, and tryGrab then
     * gives up.
     */
    private int grabIndex = -1;
    private Socket handleRef = null;
    private GrabTracker catchRef = null;
    public ControlsBody controlsTarget = null;
    public Switch switchTarget = null;
    public Thruster thrusterTarget = null;
    public PlankBridge bridgeTarget = null;
    public Plank plankTarget = null;
    /**
     * Body the joint connects to, and the source of the angle drawHand uses while holding; release
     * leaves it set.
     */
    private PhysicsActor2 lastTarget = null;
    /**
     * Copy of index taken at grab time; release sets it to -1 in both branches, and initBody
     * copies it back into index, so a re-init after a release leaves index at -1.
     */
    private int savedIndex2 = -1;
    /**
     * Layer of the held object, reported by heldId; in mode 3 release keeps it, elsewhere release
     * resets it to -1, and holdAgain overwrites it directly.
     */
    public int index = -1;
    private final World world;
    public final Avatar avatar;
    private static final com.badlogic.gdx.math.Vector2 tmpVec = new com.badlogic.gdx.math.Vector2();
    /**
     * Guards the one-time setup of the two static definitions.
     */
    private static boolean defaultsSet = false;

    /**
     * Creates the hand's own body from BodyDefs.standardDef, gives it one fixture from the shared
     * definition and registers the hand on the body through body.a(this), then marks it not
     * enabled, stationary, rotation-locked and dynamic, both now and at rest. The level argument
     * is stored as avatar.
     */
    public GrabHand(World world, Avatar level) {
        if (!defaultsSet) {
            if (!defaultsSet) {
                GrabHand.bodyDef = new com.badlogic.gdx.physics.box2d.FixtureDef();
                GrabHand.bodyDef.d = 0.1f;
                GrabHand.bodyDef.b = (0.0f);
                GrabHand.bodyDef.c = (0.0f);

                GrabHand.bodyDef.a = new CircleShape();
                GrabHand.bodyDef.a.a(0.4f);

                GrabHand.jointDef = new com.badlogic.gdx.physics.box2d.joints.DistanceJointDef();
                GrabHand.jointDef.n = (false);
                GrabHand.jointDef.d = (30.0F);
                GrabHand.jointDef.e = (0.0F);
            }
            defaultsSet = true;
        }
        this.world = world;
        this.avatar = level;
        this.body = world.a(BodyDefs.standardDef);
        // Written on every construction, not only during the one-time setup, so the shared
        // definition carries this flag for every fixture made afterwards, including those made by
        // onRelease.
        GrabHand.bodyDef.e = true;
        this.fixture = this.body.a(GrabHand.bodyDef);
        this.body.a(this);
        this.enabled2 = false;
        this.stationary = true;
        this.rotationLocked = true;
        this.bodyType = com.badlogic.gdx.physics.box2d.BodyDef.BodyType.DynamicBody;
        this.restBodyType = com.badlogic.gdx.physics.box2d.BodyDef.BodyType.DynamicBody;
        this.colorIndex = 1;
    }

    /**
     * Derives grabPoint from a local offset passed to the target body's b method, with the offset
     * chosen by grabType. Each case needs its target field set; case 2 also needs handleRef and
     * case 4 needs catchRef. Any other grabType, such as 0 before the first grab or -1 after a
     * release, leaves grabPoint unchanged.
     */
    private void updateTargetPoint() {
        if (this.grabType == 1) {
            // Slot offsets step along x: style 1 with grabIndex 2 gives (0.6, -0.3), and any other
            // style with grabIndex 2 gives -0.2 + 2 * 0.4 = 0.6, so (0.6, -0.6).
            if (this.switchTarget.style == 1) {
                this.grabPoint.set(this.switchTarget.body.b(tmpVec.set(-0.0F + this.grabIndex * 0.3f, -0.3F)));
            } else {
                this.grabPoint.set(this.switchTarget.body.b(tmpVec.set(-0.2F + this.grabIndex * 0.4F, -0.6F)));
            }
        } else if (this.grabType == 2) {
            this.grabPoint.set(this.controlsTarget.body.b(this.handleRef.position));
        } else if (this.grabType == 3) {
            this.grabPoint.set(this.thrusterTarget.body.b(tmpVec.set(-0.25F, 1.0F)));
        } else if (this.grabType == 4) {
            this.grabPoint.set(this.bridgeTarget.body.b(this.catchRef.offset));
        } else if (this.grabType == 5) {
            this.grabPoint.set(this.plankTarget.body.b(tmpVec.set(0.0F, 0.0F)));
        }
    }

    /**
     * Replaces any existing joint so the hand never owns more than one, recomputes grabPoint,
     * moves the hand there and joins it to lastTarget with both anchors at grabPoint. It needs
     * lastTarget set, which each successful grab and swap does first. When recording, it logs
     * spawn point kind 0 at the new grab point.
     */
    private void rebuildJoint() {
        if (this.joint != null) {
            this.world.a(this.joint);
            this.joint = null;
        }

        this.updateTargetPoint();

        // Goes to super because this class's setPosition, while holding, returns without moving
        // the body whenever it does not let go.
        super.setPosition(this.grabPoint.x, this.grabPoint.y);

        GrabHand.jointDef.a(this.body, this.lastTarget.body, this.grabPoint, this.grabPoint);
        this.joint = (com.badlogic.gdx.physics.box2d.joints.DistanceJoint) this.world.a(GrabHand.jointDef);

        if (GameState.recordEvents) {
            GameState.events.add(new SpawnPoint(0, this.grabPoint.x, this.grabPoint.y));
        }
    }

    /**
     * Does nothing unless holding. Frees whatever the current grabType claimed on its target,
     * drops the joint, clears holding and the five target fields and sets grabType to -1;
     * grabIndex, handleRef, catchRef and lastTarget keep their old values.
     */
    @Override
    public final void release() {
        if (this.holding) {
            if (this.grabType == 4) {
                this.catchRef.release();
            } else if (this.grabType == 2) {
                this.handleRef.release();
            } else if (this.grabType == 1) {
                this.switchTarget.releaseSlot(this.grabIndex);
            } else if (this.grabType == 3) {
                this.thrusterTarget.controlled = false;
                this.thrusterTarget.attachment = null;
            } else if (this.grabType == 5) {
                this.plankTarget.attached = false;
            }

            if (this.joint != null) {
                this.world.a(this.joint);
                this.joint = null;
            }

            // In mode 3 index survives the release, so heldId still reports the last held layer.
            if (GameState.mode == 3) {
                this.savedIndex2 = -1;
            } else {
                this.savedIndex2 = this.index = -1;
            }

            this.holding = false;
            this.switchTarget = null;
            this.controlsTarget = null;
            this.bridgeTarget = null;
            this.plankTarget = null;
            this.thrusterTarget = null;
            this.grabType = -1;
        }

    }

    /**
     * While holding, a move is judged by its distance d from grabPoint. Above 3.5 the hand lets go
     * and moves. Above 2.5 the same happens unless the target is a thruster, so a thruster stays
     * held out to 3.5. Otherwise the body is not moved at all, and for controls and bridges the
     * hold may shift to the nearest socket or node. Example: holding a plank, d = 3.0 lets go and
     * moves the hand; holding a thruster, d = 3.0 keeps the hold and leaves the body where it is.
     */
    @Override
    public final void setPosition(float x, float y) {
        if (this.holding) {
            if (this.grabPoint.dst(x, y) > 3.5F) {
                this.release();
            } else {
                if (this.thrusterTarget != null || !(this.grabPoint.dst(x, y) > 2.5F)) {
                    if (this.grabType == 2) {
                        Socket s = this.controlsTarget.findNearestControl(tmpVec.set(x, y), this.layer);
                        if (this.handleRef != s) {
                            this.handleRef.release();

                            this.handleRef = s;
                            s.claim(this);
                            this.rebuildJoint();
                        }

                        // Returns even when the socket did not change, so the body stays where
                        // rebuildJoint and update put it.
                        return;
                    }

                    if (this.grabType == 4) {
                        // The same swap rule applies to PlankBridge nodes; with no node to take,
                        // the hand stays on its own.
                        GrabTracker t = this.bridgeTarget.findNearestNode(tmpVec.set(x, y), this);
                        if (t != null && this.catchRef != t) {
                            this.catchRef.release();
                            this.catchRef = t;
                            t.grab(this);
                            this.rebuildJoint();
                        }
                    }

                    return;
                }

                this.release();
            }
        }

        super.setPosition(x, y);
    }

    /**
     * Releases first, so the target's claim and the joint are dealt with before the body goes to
     * world.a.
     */
    @Override
    public final void removeFromWorld(World world) {
        this.release();
        world.a(this.body);
    }

    /**
     * Only queues the switch, and tryGrab performs the grab. The call is ignored while holding or
     * in mode 3, and a later attach before the next tryGrab replaces the queued object. The other
     * attach overloads follow the same rule.
     */
    public final void attach(Switch sw) {
        if (!this.holding && GameState.mode != 3) {
            this.pendingTarget = sw;
        }

    }

    public final void attach(Thruster thruster) {
        if (!this.holding && GameState.mode != 3) {
            this.pendingTarget = thruster;
        }

    }

    public final void attach(ControlsBody body) {
        if (!this.holding && GameState.mode != 3) {
            this.pendingTarget = body;
        }

    }

    public final void attach(PlankBridge bridge) {
        if (!this.holding && GameState.mode != 3) {
            this.pendingTarget = bridge;
        }

    }

    public final void attach(Plank plank) {
        if (!this.holding && GameState.mode != 3) {
            this.pendingTarget = plank;
        }

    }

    /**
     * Swaps the current fixture for a new one built from the shared definition.
     */
    @Override
    public final void onRelease() {
        this.body.a(this.fixture);
        this.fixture = this.body.a(GrabHand.bodyDef);
    }

    @Override
    public final void destroy() {
    }

    /**
     * Routes through setPosition, so a move reported here is subject to the same release and swap
     * rules.
     */
    @Override
    public final void onMoved(float x, float y) {
        this.setPosition(x, y);
    }

    @Override
    public final int getLayer() {
        return this.layer;
    }

    /**
     * The angle argument is used only when not holding; while holding, the box turns with
     * lastTarget's angle instead, and render always passes 0. Holding draws one box; otherwise it
     * draws one box plus two narrow boxes at x offsets of 0.05 and -0.05 and a y offset of -0.4.
     */
    public final void drawHand(float angle) {
        com.badlogic.gdx.math.Vector2 pos = this.pose.position;

        if (this.holding) {
            Renderer.glContext.a(0.0F, 0.0F, 0.0F, 1.0F);
            Renderer.glContext.c();
            Renderer.glContext.c(pos.x, pos.y, 1.2F);
            // radians to degrees
            Renderer.glContext.a(this.lastTarget.pose.angle * 57.295776F, 0.0F, 1.0F);
            Renderer.glContext.c();
            Renderer.glContext.b(0.25F, 0.25F, 0.5F);
            Meshes.drawBox();
            Renderer.glContext.b();
            Renderer.glContext.b();
        } else {
            Renderer.glContext.a(0.0F, 0.0F, 0.0F, 1.0F);
            Renderer.glContext.c();
            Renderer.glContext.c(pos.x, pos.y, 1.6F);
            Renderer.glContext.a(angle, 0.0F, 1.0F);
            Renderer.glContext.c();
            Renderer.glContext.b(0.25F, 0.5F, 0.15F);
            Meshes.drawBox();
            Renderer.glContext.b();
            Renderer.glContext.a(0.9F, 0.9F, 0.9F, 1.0F);
            Renderer.glContext.c();
            Renderer.glContext.c(0.05F, -0.4F, 0.0F);
            Renderer.glContext.b(0.05F, 0.4F, 0.1F);
            Meshes.drawBox();
            Renderer.glContext.b();
            Renderer.glContext.c();
            Renderer.glContext.c(-0.05F, -0.4F, 0.0F);
            Renderer.glContext.b(0.05F, 0.4F, 0.1F);
            Meshes.drawBox();
            Renderer.glContext.b();
            Renderer.glContext.b();
        }
    }

    /**
     * Restores index from savedIndex2 before the base setup runs.
     */
    @Override
    public final void initBody() {
        this.index = this.savedIndex2;
        super.initBody();
    }

    @Override
    public final void render() {
        this.drawHand(0.0F);
    }

    /**
     * Runs each step: recomputes grabPoint and passes it, with the body's current b() value, to
     * body.a. When not holding, updateTargetPoint leaves grabPoint at its last value.
     */
    @Override
    public final void update() {
        this.updateTargetPoint();
        this.body.a(this.grabPoint, this.body.b());
    }

    /**
     * Has two jobs. With a queued target, it tries the grab according to the queued object's type.
     * Each kind is refused if the avatar already holds one of that kind or the object has no free
     * slot, socket, node or flag. On success the hand records the target, grabType and the
     * object's layer in index and savedIndex2, marks the claim and builds the joint. With nothing
     * queued but while holding, it lets go when the joint is overstrained.
     */
    public final void tryGrab() {
        if (this.pendingTarget != null) {
            if (this.pendingTarget instanceof Switch) {
                if (this.avatar.getSwitch() == null) {
                    Switch e = (Switch) this.pendingTarget;
                    this.grabIndex = e.findFreeSlot();
                    if (this.grabIndex != -1) {
                        this.switchTarget = e;
                        this.lastTarget = e;
                        this.grabType = 1;
                        this.holding = true;
                        this.savedIndex2 = this.index = e.layer;
                        e.attachSlot(this.grabIndex, this);
                    }
                }
            } else if (this.pendingTarget instanceof ControlsBody) {
                // Controls are also refused when the avatar holds a bridge that has a node on this
                // same ControlsBody.
                if (this.avatar.heldControls() == null && (this.avatar.heldBridge() == null || !this.avatar.heldBridge().hasNodeOn((ControlsBody) this.pendingTarget))) {
                    ControlsBody e1 = (ControlsBody) this.pendingTarget;
                    Socket c = e1.findNearestControl(this.getPosition(), this.layer);
                    if (c != null) {
                        c.claim(this);
                        this.handleRef = c;
                        this.controlsTarget = e1;
                        this.lastTarget = e1;
                        this.grabType = 2;
                        this.holding = true;
                        this.savedIndex2 = this.index = e1.layer;
                    }
                }
            } else if (this.pendingTarget instanceof PlankBridge) {
                if (this.avatar.heldBridge() == null) {
                    PlankBridge e2 = (PlankBridge) this.pendingTarget;
                    GrabTracker cm = e2.findNearestNode(this.getPosition(), this);
                    if (cm != null) {
                        cm.grab(this);
                        this.catchRef = cm;
                        this.bridgeTarget = e2;
                        this.lastTarget = e2;
                        this.grabType = 4;
                        this.holding = true;
                        this.savedIndex2 = this.index = e2.layer;
                    }
                }
            } else if (this.pendingTarget instanceof Thruster) {
                if (this.avatar.getThruster() == null) {
                    Thruster e3 = (Thruster) this.pendingTarget;
                    if (!e3.controlled) {
                        this.thrusterTarget = e3;
                        this.lastTarget = e3;
                        this.grabType = 3;
                        this.holding = true;
                        this.savedIndex2 = this.index = e3.layer;
                        e3.controlled = true;
                        e3.attachment = this;
                    }
                }
            } else if (this.pendingTarget instanceof Plank) {
                if (this.avatar.heldPlank() == null) {
                    Plank e4 = (Plank) this.pendingTarget;
                    if (!e4.attached) {
                        this.plankTarget = e4;
                        this.lastTarget = e4;
                        this.grabType = 5;
                        this.holding = true;
                        this.savedIndex2 = this.index = e4.layer;
                        e4.attached = true;
                        e4.level = this.avatar;
                        e4.slot = this;
                    }
                }
            }

            if (this.holding) {
                this.updateTargetPoint();
                this.rebuildJoint();
            }

            // Cleared after success or refusal alike, so a refused object needs a new attach
            // before the next try.
            this.pendingTarget = null;
        } else if (this.holding) {
            this.updateTargetPoint();
            boolean reset = false;

            // let go once the joint is strained beyond the mode's limit
            float mag = this.joint.a(50.0F).len2();
            // The check compares a squared length: mode 3 lets go above 62500, a length of 250,
            // while other modes allow up to 1.0E7, a length of about 3162.
            if (GameState.mode == 3) {
                if (mag > 62500.0F) {
                    reset = true;
                }
            } else if (mag > 1.0E7F) {
                reset = true;
            }

            if (reset) {
                if (GameState.mode != 3 && GameState.recordEvents) {
                    // Outside mode 3, while recording, a broken hold is logged as spawn point kind 1
                    // at the grab point.
                    GameState.events.add(new SpawnPoint(1, this.grabPoint.x, this.grabPoint.y));
                }

                this.release();
            }
        }

    }

    /**
     * Returns grabPoint itself while holding, not a copy, and the body's a() value otherwise.
     */
    @Override
    public final com.badlogic.gdx.math.Vector2 getPosition() {
        return this.holding ? this.grabPoint : this.body.a();
    }

    @Override
    public final BodyRef getEntity() {
        return this.avatar;
    }

    @Override
    public final int heldId() {
        return this.index;
    }

    /** Queues the object under the same rule as attach. */
    @Override
    public final void holdAgain(int id, java.util.List<PhysicsActor2> items) {
        // index is set even when nothing gets queued, and since the loop does not stop at a match,
        // the last item in the list with that layer is the one queued.
        this.index = id;
        for (PhysicsActor2 o : items) {
            if (o.layer == id && !this.holding && GameState.mode != 3) {
                this.pendingTarget = o;
            }
        }
    }
}
