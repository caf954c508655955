// Stand-in for libGDX's Gdx; app is the same object as com.badlogic.gdx.j's.
package com.badlogic.gdx;

public final class Gdx {
	public static Application app = j.a;
	public static Input input = new Input();
}
