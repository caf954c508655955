/*
 * Tests CommunityActivity, a WebView page opened over the running game. It covers the start URL
 * and settings, the loading dialog tied to page start and finish, the menu dialog, saving the URL
 * on pause, the back key walking the WebView history before finishing, and the history surviving
 * recreation. The helpers imported from GameActivityTest launch the game first. After the page
 * closes they check whether the game moved to level select.
 */
package com.ixnoto.apparatuslite;

import static com.ixnoto.apparatuslite.GameActivityTest.frames;
import static com.ixnoto.apparatuslite.GameActivityTest.launch;
import static com.ixnoto.apparatuslite.GameActivityTest.prefs;
import static com.ixnoto.apparatuslite.GameActivityTest.screen;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class CommunityActivityTest
{
    /**
     * The first page loaded, and the value expected under c_url in the settings preferences after
     * a pause.
     */
    private static final String URL = "http://community.example/";

    @Test
    public void j10_pageBackMenuLoadingAndPause() throws Exception
    {
        launch();
        ActivityController<CommunityActivity> c = Robolectric.buildActivity(CommunityActivity.class).setup();
        CommunityActivity a = c.get();
        ShadowWebView web = shadowOf(a.webView);
        assertEquals(URL, web.getLastLoadedUrl());
        assertTrue(a.webView.getSettings().getJavaScriptEnabled());
        assertFalse(a.webView.getSettings().supportZoom());
        assertEquals(a.getResources().getColor(android.R.color.background_dark), web.getBackgroundColor());

        web.getWebViewClient().onPageStarted(a.webView, URL, null);
        // Dialog id 3 is the loading ProgressDialog that onPageStarted shows and onPageFinished
        // hides.
        Dialog loading = shadowOf(a).getDialogById(3);
        assertTrue(loading instanceof ProgressDialog && loading.isShowing());
        web.getWebViewClient().onPageFinished(a.webView, URL);
        assertFalse(loading.isShowing());

        // The menu key is consumed and opens an alert with two items. Index 0 is Main menu and
        // index 1 is Quit, the indexes the next test clicks.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_MENU, null));
        ShadowAlertDialog menu = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertArrayEquals(new CharSequence[] {"Main menu", "Quit"}, menu.getItems());

        // The pause stores the current URL, and the resume brings the activity back so the key
        // checks below run on a live activity.
        c.pause();
        assertEquals(URL, prefs().getString("c_url", null));
        c.resume();

        // With history, back calls goBack once and keeps the page open. Without history, back
        // finishes the activity.
        web.setCanGoBack(true);
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, null));
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(a.isFinishing());
        web.setCanGoBack(false);
        a.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(a.isFinishing());
        // Frames must run after the page finishes before the game is seen at level select.
        frames(2000);
        assertEquals("LevelSelectScreen", screen());
    }

    @Test
    public void menuItemsCloseThePage() throws Exception
    {
        launch();
        // The game must not already be at level select, so the final check shows that Main menu,
        // not the launch, caused the switch.
        assertNotEquals("LevelSelectScreen", screen());
        CommunityActivity quit = Robolectric.buildActivity(CommunityActivity.class).setup().get();
        quit.onKeyDown(KeyEvent.KEYCODE_MENU, null);
        // Quit finishes the page but leaves the game's screen as it was.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertTrue(quit.isFinishing());
        frames(2000);
        assertNotEquals("LevelSelectScreen", screen());

        CommunityActivity main = Robolectric.buildActivity(CommunityActivity.class).setup().get();
        main.onKeyDown(KeyEvent.KEYCODE_MENU, null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertTrue(main.isFinishing());
        frames(2000);
        assertEquals("LevelSelectScreen", screen());
    }

    @Test
    public void historySurvivesRecreation()
    {
        launch();
        ActivityController<CommunityActivity> c = Robolectric.buildActivity(CommunityActivity.class).setup();
        // After recreate, the new activity's WebView must show the pushed page as its current
        // entry.
        shadowOf(c.get().webView).pushEntryToHistory("http://community.example/page2");
        c.recreate();
        assertEquals("http://community.example/page2",
                c.get().webView.copyBackForwardList().getCurrentItem().getUrl());
    }
}
