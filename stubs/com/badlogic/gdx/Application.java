// Stand-in for libGDX's Application: only the log, printed to stdout.
package com.badlogic.gdx;

public class Application {
	public void log(String tag, String message) {
		System.out.println(tag + ": " + message);
	}
}
