/*
 * Declares one accessor, getLink(), through which an implementer exposes a BodyRef.
 */
package com.ixnoto.a.machines;

public interface Connectable {
	public BodyRef getLink();
}
