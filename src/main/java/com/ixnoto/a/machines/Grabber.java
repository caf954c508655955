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
}
