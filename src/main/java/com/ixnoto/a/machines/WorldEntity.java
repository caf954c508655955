package com.ixnoto.a.machines;

import com.badlogic.gdx.physics.box2d.World;
import com.ixnoto.render.Meshes;
import com.ixnoto.render.Renderer;

import java.io.IOException;
import java.util.List;
import java.util.jar.JarOutputStream;

/**
 * A cable with two ends, bodyA and bodyB, which createEnd makes; the cable has no body of its own.
 * It sits midway between its ends and points from bodyA to bodyB, and placing it puts the ends
 * scale apart along that line. Starting, stopping, state snapshots and drawing pass on to the ends.
 * Its record keeps, for each end, where it is and the layer of what it holds.
 */
public abstract class WorldEntity extends BodyRef {
	/** Ends get ids below -1, the id of no level object and of no free slot or socket. */
	private static int nextEndId = -2;

	private final float scale;
	private final com.badlogic.gdx.math.Vector2 center = new com.badlogic.gdx.math.Vector2();

	public WorldEntity(World world, float scale) {
		this.scale = scale;
		bodyA = createEnd(world);
		bodyB = createEnd(world);
		bodyA.layer = nextEndId--;
		bodyB.layer = nextEndId--;
		place(0, 0, 0);

		properties = new Property[] {
				new Property("ax", ValueType.FLOAT, 0f),
				new Property("ay", ValueType.FLOAT, 0f),
				new Property("aoid", ValueType.INT, -1),
				new Property("bx", ValueType.FLOAT, 0f),
				new Property("by", ValueType.FLOAT, 0f),
				new Property("boid", ValueType.INT, -1),
		};
	}

	/** Makes one end. Called from the constructor, before the subclass's own fields are set. */
	protected abstract PhysicsActor2 createEnd(World world);

	private void place(float x, float y, float angle) {
		final float dx = (float)Math.cos(angle) * scale / 2.0f;
		final float dy = (float)Math.sin(angle) * scale / 2.0f;
		bodyA.setPosition(x - dx, y - dy);
		bodyB.setPosition(x + dx, y + dy);
	}

	@Override
	public final void setPosition(float x, float y) {
		place(x, y, getAngle());
	}

	@Override
	public final void setRotation(float angle) {
		final com.badlogic.gdx.math.Vector2 p = getPosition();
		place(p.x, p.y, angle);
	}

	@Override
	public final void onMoved(float x, float y) {
		setPosition(x, y);
	}

	@Override
	public final com.badlogic.gdx.math.Vector2 getPosition() {
		center.set(bodyA.getPosition());
		center.add(bodyB.getPosition());
		center.mul(0.5f);
		return center;
	}

	@Override
	public final float getAngle() {
		final com.badlogic.gdx.math.Vector2 a = bodyA.getPosition();
		final com.badlogic.gdx.math.Vector2 b = bodyB.getPosition();
		return (float)Math.atan2(b.y - a.y, b.x - a.x);
	}

	@Override
	public final void removeFromWorld(World world) {
		bodyA.removeFromWorld(world);
		bodyB.removeFromWorld(world);
	}

	@Override
	public final void initBody() {
		bodyA.initBody();
		bodyB.initBody();
	}

	@Override
	public final void resetBody() {
		bodyA.resetBody();
		bodyB.resetBody();
	}

	@Override
	public final void saveState() {
		bodyA.saveState();
		bodyB.saveState();
	}

	@Override
	public final void restoreState() {
		bodyA.restoreState();
		bodyB.restoreState();
	}

	@Override
	public final void updatePose() {
		super.updatePose();
		bodyA.updatePose();
		bodyB.updatePose();
	}

	@Override
	public final void onRelease() {
		bodyA.onRelease();
		bodyB.onRelease();
	}

	/** Writes each end's place and held layer into the properties. */
	@Override
	public final void destroy() {
		writeEnd(0, bodyA);
		writeEnd(3, bodyB);
	}

	private void writeEnd(int k, PhysicsActor2 end) {
		properties[k].value = end.getPosition().x;
		properties[k + 1].value = end.getPosition().y;
		properties[k + 2].value = ((Grabber) end).heldId();
	}

	@Override
	public final void save(JarOutputStream out) throws IOException {
		this.destroy();
		super.save(out);
	}

	/**
	 * After a load: puts the ends where the record has them, then each asks to hold again the
	 * object of its layer among items, as a hinge finds its host.
	 */
	public final void attachNearby(List<PhysicsActor2> items) {
		bodyA.setPosition((Float) properties[0].value, (Float) properties[1].value);
		bodyB.setPosition((Float) properties[3].value, (Float) properties[4].value);
		((Grabber) bodyA).holdAgain((Integer) properties[2].value, items);
		((Grabber) bodyB).holdAgain((Integer) properties[5].value, items);
	}

	/** When a run stops: each free end asks to hold again what it held in the run. */
	public final void holdAgain(List<PhysicsActor2> items) {
		((Grabber) bodyA).holdAgain(((Grabber) bodyA).heldId(), items);
		((Grabber) bodyB).holdAgain(((Grabber) bodyB).heldId(), items);
	}

	/**
	 * Draws the cable as a thin bar from one end to the other, then the ends.
	 */
	@Override
	public final void render() {
		if (pendingRemoval)
			return;

		Renderer.glContext.push();
		Renderer.glContext.translate(pose.position.x, pose.position.y, 1.4f);
		Renderer.glContext.rotate(pose.angle * 57.295776f, 0, 1);
		Renderer.glContext.scale(bodyA.pose.position.dst(bodyB.pose.position), 0.1f, 0.1f);
		Meshes.BoxMesh.a(4);
		Renderer.glContext.pop();

		bodyA.render();
		bodyB.render();
	}
}
