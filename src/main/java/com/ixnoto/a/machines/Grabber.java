package com.ixnoto.a.machines;

/**
 * An end of a cable that can hold a plank bridge node: a Hand or a GrabHand.
 */
public interface Grabber {
	/** Lets go of whatever the end holds. */
	public void release();

	/** Puts the end back on its grab point after the held object moved. */
	public void update();

	/** The end's own id, which a held node or socket records. */
	public int getLayer();

	/** The cable this end belongs to. */
	public BodyRef getEntity();

	/** The layer of what the end holds, kept through a release in a run; -1 for nothing. */
	public int heldId();

	/** Asks to hold the object of layer id among items, as the end held it before. */
	public void holdAgain(int id, java.util.List<PhysicsActor2> items);
}
