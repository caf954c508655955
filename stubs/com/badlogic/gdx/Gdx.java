// Stand-in for libGDX's Gdx; app, graphics and files are the same objects as com.badlogic.gdx.j's.
package com.badlogic.gdx;

public final class Gdx {
	public static Application app = j.a;
	public static Graphics graphics = j.b;
	public static Files files = j.e;
	public static Input input = new Input();
}
