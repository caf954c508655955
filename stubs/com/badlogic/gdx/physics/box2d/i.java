// Stand-in for libGDX's FixtureDef (engine not available under these names); the members live in FixtureDef.
package com.badlogic.gdx.physics.box2d;

public class i extends FixtureDef {
}
