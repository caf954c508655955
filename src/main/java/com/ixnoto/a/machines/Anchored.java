package com.ixnoto.a.machines;

/**
 * Marks objects that an explosion must not push.
 */
public interface Anchored {
}
