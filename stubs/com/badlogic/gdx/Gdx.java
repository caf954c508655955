// Stand-in for libGDX's Gdx: the engine's entry points.
package com.badlogic.gdx;

public final class Gdx {
	public static Application app = new Application();
	public static Graphics graphics = new Graphics();
	public static Files files = new Files();
	public static Input input = new Input();
}
