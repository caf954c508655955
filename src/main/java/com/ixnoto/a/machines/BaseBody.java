/*
 * Declares an abstract body type that adds nothing to PhysicsActor2.
 */
package com.ixnoto.a.machines;

public abstract class BaseBody extends PhysicsActor2 {
}
