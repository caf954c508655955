// Stand-in for libGDX's BodyDef (engine not available under these names); the members live in BodyDef.
package com.badlogic.gdx.physics.box2d;

public class f extends BodyDef {
}
