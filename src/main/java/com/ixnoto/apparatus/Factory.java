package com.ixnoto.apparatus;

import java.util.ArrayList;

/**
 * Keeps the objects that machines make while a level runs.
 */
public final class Factory {
	/** The bridge segments in the world: each is added when made and removed when it leaves. */
	public static final Pool pool = new Pool();

	public static final class Pool {
		private final ArrayList<Object> items = new ArrayList<Object>();

		/** Adds item and returns it, so a call can wrap the construction. */
		public final Object add(Object item) {
			items.add(item);
			return item;
		}

		public final void remove(Object item) {
			items.remove(item);
		}
	}
}
