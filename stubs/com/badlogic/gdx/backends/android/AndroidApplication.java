// Stand-in for libGDX's AndroidApplication: runs the listener on the main looper (create once, then render every 16 ms) and feeds the activity's touches (down, held, up, moves) to Gdx.input; draws nothing.
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;

public class AndroidApplication extends Activity {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final TouchInput input = new TouchInput();
	private Runnable frame;
	private float delta;

	public void initialize(final ApplicationListener listener, boolean useGL20) {
		Gdx.graphics = new Graphics() {
			@Override
			public int getWidth() {
				return getResources().getDisplayMetrics().widthPixels;
			}

			@Override
			public int getHeight() {
				return getResources().getDisplayMetrics().heightPixels;
			}

			@Override
			public float getDeltaTime() {
				return delta;
			}
		};
		Gdx.input = input;
		Files.externalRoot = Environment.getExternalStorageDirectory();
		listener.create();
		frame = new Runnable() {
			private long last = SystemClock.uptimeMillis();

			@Override
			public void run() {
				long now = SystemClock.uptimeMillis();
				delta = (now - last) / 1000f;
				last = now;
				input.frame();
				listener.render();
				handler.postDelayed(this, 16);
			}
		};
		handler.postDelayed(frame, 16);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		input.touch(event);
		return super.dispatchTouchEvent(event);
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacks(frame);
		super.onDestroy();
	}

	private static final class TouchInput extends Input {
		private boolean down;
		private int lastX, lastY;

		void touch(MotionEvent event) {
			x = (int) event.getX();
			y = (int) event.getY();
			int action = event.getActionMasked();
			if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
				down = true;
				touched = true;
				lastX = x;
				lastY = y;
			} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				touched = false;
			}
		}

		/** justTouched holds for the one frame after a touch went down; the deltas are the move since the last frame. */
		void frame() {
			justTouched = down;
			down = false;
			deltaX = x - lastX;
			deltaY = y - lastY;
			lastX = x;
			lastY = y;
		}
	}
}
