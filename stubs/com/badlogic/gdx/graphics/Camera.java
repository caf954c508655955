// Stand-in for libGDX's Camera: position, direction, near/far, the combined matrix and the pick ray (real arithmetic), nothing drawn.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.math.collision.Ray;

public abstract class Camera {
	/** position */
	public final com.badlogic.gdx.math.i a = new com.badlogic.gdx.math.i(0, 0, 0);
	/** direction */
	public final com.badlogic.gdx.math.i b = new com.badlogic.gdx.math.i(0, 0, -1);
	/** combined */
	public final com.badlogic.gdx.math.Matrix4 f = new com.badlogic.gdx.math.Matrix4();
	/** near, far */
	public float h = 1, i = 100;
	final float viewportWidth, viewportHeight;
	private final com.badlogic.gdx.math.i up = new com.badlogic.gdx.math.i(0, 1, 0);

	Camera(float viewportWidth, float viewportHeight) {
		this.viewportWidth = viewportWidth;
		this.viewportHeight = viewportHeight;
	}

	/** The projection matrix, column-major. */
	abstract float[] projection();

	/** Half the view height at distance dist from the eye. */
	abstract float halfHeight(float dist);

	/** update: combined = projection * view */
	public void a() {
		com.badlogic.gdx.math.i z = new com.badlogic.gdx.math.i(b).d();
		com.badlogic.gdx.math.i x = new com.badlogic.gdx.math.i(z).f(up).d();
		com.badlogic.gdx.math.i y = new com.badlogic.gdx.math.i(x).f(z).d();
		float[] view = {x.a, y.a, -z.a, 0, x.b, y.b, -z.b, 0, x.c, y.c, -z.c, 0,
				-x.e(a), -y.e(a), z.e(a), 1};
		float[] p = projection();
		for (int col = 0; col < 4; col++)
			for (int row = 0; row < 4; row++) {
				float sum = 0;
				for (int n = 0; n < 4; n++) sum += p[n * 4 + row] * view[col * 4 + n];
				f.val[col * 4 + row] = sum;
			}
	}

	/** getPickRay(screenX, screenY), over the whole screen of j.b (graphics) */
	public Ray a(float screenX, float screenY) {
		float width = com.badlogic.gdx.j.b.d(), height = com.badlogic.gdx.j.b.e();
		float nx = 2 * screenX / width - 1, ny = 2 * (height - screenY - 1) / height - 1;
		com.badlogic.gdx.math.i near = point(nx, ny, h), far = point(nx, ny, i);
		return new Ray(near, far.c(near));
	}

	private com.badlogic.gdx.math.i point(float nx, float ny, float dist) {
		com.badlogic.gdx.math.i z = new com.badlogic.gdx.math.i(b).d();
		com.badlogic.gdx.math.i x = new com.badlogic.gdx.math.i(z).f(up).d();
		com.badlogic.gdx.math.i y = new com.badlogic.gdx.math.i(x).f(z).d();
		float hh = halfHeight(dist), hw = hh * viewportWidth / viewportHeight;
		return new com.badlogic.gdx.math.i(a).b(z.a(dist)).b(x.a(nx * hw)).b(y.a(ny * hh));
	}
}
