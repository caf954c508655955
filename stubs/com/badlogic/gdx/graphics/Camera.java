// Stand-in for libGDX's Camera: position, direction, near/far, the combined matrix and the pick ray (real arithmetic), nothing drawn.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;

public abstract class Camera {
	public final Vector3 position = new Vector3(0, 0, 0);
	public final Vector3 direction = new Vector3(0, 0, -1);
	public final Matrix4 combined = new Matrix4();
	public float near = 1, far = 100;
	final float viewportWidth, viewportHeight;
	private final Vector3 up = new Vector3(0, 1, 0);

	Camera(float viewportWidth, float viewportHeight) {
		this.viewportWidth = viewportWidth;
		this.viewportHeight = viewportHeight;
	}

	/** The projection matrix, column-major. */
	abstract float[] projection();

	/** Half the view height at distance dist from the eye. */
	abstract float halfHeight(float dist);

	/** combined = projection * view */
	public void update() {
		Vector3 z = new Vector3(direction).d();
		Vector3 x = new Vector3(z).f(up).d();
		Vector3 y = new Vector3(x).f(z).d();
		float[] view = {x.a, y.a, -z.a, 0, x.b, y.b, -z.b, 0, x.c, y.c, -z.c, 0,
				-x.e(position), -y.e(position), z.e(position), 1};
		float[] p = projection();
		for (int col = 0; col < 4; col++)
			for (int row = 0; row < 4; row++) {
				float sum = 0;
				for (int n = 0; n < 4; n++) sum += p[n * 4 + row] * view[col * 4 + n];
				combined.val[col * 4 + row] = sum;
			}
	}

	/** over the whole screen of Gdx.graphics */
	public Ray getPickRay(float screenX, float screenY) {
		float width = Gdx.graphics.getWidth(), height = Gdx.graphics.getHeight();
		float nx = 2 * screenX / width - 1, ny = 2 * (height - screenY - 1) / height - 1;
		Vector3 nearPoint = point(nx, ny, near), farPoint = point(nx, ny, far);
		return new Ray(nearPoint, farPoint.c(nearPoint));
	}

	private Vector3 point(float nx, float ny, float dist) {
		Vector3 z = new Vector3(direction).d();
		Vector3 x = new Vector3(z).f(up).d();
		Vector3 y = new Vector3(x).f(z).d();
		float hh = halfHeight(dist), hw = hh * viewportWidth / viewportHeight;
		return new Vector3(position).b(z.a(dist)).b(x.a(nx * hw)).b(y.a(ny * hh));
	}
}
