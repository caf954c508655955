/*
 * Checks WidgetManager's hit tests, pointer tracking and value messages with a button and a
 * slider. setUp places button id 7 at (100, 100) and slider id 3 at (300, 100), and logs every
 * value change the manager reports. The tests can then compare the full order of messages.
 */
package com.ixnoto.game.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/** Widgets on a 480 pixel high screen: hit tests in y-up pixels, touches in y-down pixels. */
public class WidgetTest {
	/**
	 * Each listener call appends "id=value", so toString compares the whole sequence at once.
	 */
	final List<String> sent = new ArrayList<String>();
	WidgetManager manager;
	Button button;
	Slider slider;

	@Before
	public void setUp() {
		manager = new WidgetManager("uicontrols.png", new ValueListener() {
			public void onValueChanged(int id, float value) {
				sent.add(id + "=" + value);
			}
		});
		button = new Button(7);
		slider = new Slider(3, 128, 1);
		manager.addWidget(button, 100, 100);
		manager.addWidget(slider, 300, 100);
	}

	@Test
	public void aPressAndReleaseOfAButtonSendOneThenZero() {
		// y 480-132 is the button's middle once flipped
		assertTrue(manager.press(132, 480 - 132));
		assertTrue(button.pressed);
		// The release at (500, 10) is far from the button yet still releases it and sends 0.
		assertTrue(manager.release(500, 10));
		assertFalse(button.pressed);
		assertEquals("[7=1.0, 7=0.0]", sent.toString());
	}

	@Test
	public void theMarginWidensTheHitAreaWithExclusiveBounds() {
		// The button's hits run from 85 to 179 on each axis: 84 and 180 miss.
		assertTrue(manager.press(85, 480 - 85));
		assertFalse(manager.press(84, 480 - 132));
		assertFalse(manager.press(132, 480 - 84));
		assertTrue(manager.press(179, 480 - 179));
		assertFalse(manager.press(180, 480 - 132));
	}

	@Test
	public void aSliderMapsItsWidthOntoMinusOneToOneAndSnaps() {
		// At 40 of 128 px the press maps to -0.375 and is sent as 0.0. The release 10 px past the
		// right end sends 1.0.
		assertTrue(manager.pressPointer(300 + 40, 480 - 110, 2));
		assertTrue(manager.releasePointer(300 + 128 + 10, 480 - 110, 2));
		assertEquals(1, slider.value2, 0);
		assertEquals("[3=0.0, 3=1.0]", sent.toString());
		Slider smooth = new Slider(4, 128);
		// reset removes the earlier widgets, so only the smooth slider at (0, 0) can be hit.
		manager.reset();
		manager.addWidget(smooth, 0, 0);
		manager.press(32, 480 - 10);
		// Without the third argument there is no snapping: 32 of 128 px gives 32 / 128 × 2 - 1 =
		// -0.5.
		assertEquals(-0.5f, smooth.value2, 0);
	}

	@Test
	public void aCancelledPointerReleasesItsButtonAndDisabledWidgetsAreIgnored() {
		manager.pressPointer(132, 480 - 132, 5);
		// Cancelling pointer 5 releases the button and sends 0. The disabled button sends nothing,
		// so the log holds exactly three entries.
		assertTrue(manager.cancelPointer(0, 0, 5));
		assertFalse(button.pressed);
		WidgetManager.disable(button);
		assertFalse(manager.press(132, 480 - 132));
		WidgetManager.enable(button);
		assertTrue(manager.press(132, 480 - 132));
		assertEquals("[7=1.0, 7=0.0, 7=1.0]", sent.toString());
	}
}
