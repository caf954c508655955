// Stand-in for libGDX's GL10 (its calls are made under obfuscated names): the constants the project names; accepts the calls, draws nothing.
package com.badlogic.gdx.graphics;

public class GL10 {
	public static final int GL_SRC_ALPHA = 770;
	public static final int GL_ONE_MINUS_SRC_ALPHA = 771;
	public static final int GL_DEPTH_TEST = 2929;
	public static final int GL_BLEND = 3042;
	public static final int GL_TEXTURE_2D = 3553;
	public static final int GL_MODELVIEW = 5888;
	public static final int GL_PROJECTION = 5889;

	public void glEnable(int cap) {
	}

	public void glDisable(int cap) {
	}

	public void glClear(int mask) {
	}

	public void glClearColor(float r, float g, float b, float a) {
	}

	public void glBlendFunc(int sfactor, int dfactor) {
	}

	/** glMatrixMode */
	public void d(int mode) {
	}

	/** glLoadIdentity */
	public void a() {
	}

	/** glColor4f */
	public void a(float r, float g, float b, float a) {
	}

	/** glRotatef(degrees, 0, 0, 1) */
	public void a(float degrees, float unused, float z) {
	}

	public void rotate(float degrees, float unused, float z) {
	}

	/** glPopMatrix */
	public void b() {
	}

	public void pop() {
	}

	public void popMatrix() {
	}

	/** glScalef */
	public void b(float x, float y, float z) {
	}

	public void scale(float x, float y, float z) {
	}

	/** glPushMatrix */
	public void c() {
	}

	public void push() {
	}

	public void pushMatrix() {
	}

	/** glTranslatef */
	public void c(float x, float y, float z) {
	}

	public void translate(float x, float y, float z) {
	}

	/** glMaterialfv(GL_FRONT_AND_BACK, pname, params, offset) */
	public void setParam(int pname, float[] params, int offset) {
	}

	public void setMaterial(int pname, float[] params, int offset) {
	}

	public void material(int pname, float[] params, int offset) {
	}
}
