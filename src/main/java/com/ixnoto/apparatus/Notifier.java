package com.ixnoto.apparatus;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

/**
 * Shows short notices on the UI thread and stores preference strings. The game activity calls
 * setContext before any other call.
 */
public final class Notifier {
	private static Context context;
	private static Handler handler;
	private static Toast toast;

	public static void setContext(Context c) {
		context = c.getApplicationContext();
		handler = new Handler(c.getMainLooper());
	}

	/** May be called from any thread; the notice replaces the one showing. */
	public static void show(final String text) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (toast != null) toast.cancel();
				toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
				toast.show();
			}
		});
	}

	/** Hides the notice showing, if any. Stored preferences are kept. */
	public static void dismiss() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (toast != null) toast.cancel();
				toast = null;
			}
		});
	}

	/** A null value removes the key. */
	public static void store(String key, String value) {
		context.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString(key, value).apply();
	}
}
