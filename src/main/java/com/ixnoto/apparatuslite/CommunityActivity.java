/*
 * Shows a full-screen WebView that loads a community page with JavaScript enabled and zoom
 * disabled. Menu and loading dialogs (ids 4 and 3) are built on demand in onCreateDialog. Back
 * moves through the WebView history, and once there is none left it returns the game to level
 * select and finishes. Menu opens the menu dialog. WebView state is written into the instance
 * bundle, restored once in onResume from the bundle that onCreate kept, and onPause records the
 * current page URL through Notifier.
 */
package com.ixnoto.apparatuslite;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ixnoto.apparatus.ApparatusGame;
import com.ixnoto.apparatus.Notifier;

public class CommunityActivity extends Activity
{
    public WebView webView;
    private Bundle savedState;

    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // This bundle, null on a fresh start, holds what onSaveInstanceState saved before a
        // restart; onResume restores the WebView from it once.
        savedState = savedInstanceState;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main);

        webView = (WebView)findViewById(R.id.webview);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setBackgroundColor(getResources().getColor(android.R.color.background_dark));        

        WebSettings settings = webView.getSettings();
        // JavaScript stays enabled for every page this view loads, not only the first.
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);

        webView.setWebViewClient(new CommunityWebViewClient(this, this));

        webView.loadUrl("http://community.example/");
    }

    @Override
    protected Dialog onCreateDialog(int id)
    {
        // Any id other than 3 or 4 leaves this null, so Android gets no dialog for it.
        Dialog dialog = null;

        switch (id)
        {
            // Menu dialog
            case 4:
                AlertDialog.Builder b = new AlertDialog.Builder(this);
                final CharSequence[] items = {"Main menu", "Quit"};

                b.setTitle("Menu");
                b.setItems(items, new MenuItemListener(this, this));
                dialog = b.create();
                break;

            // Loading dialog
            case 3:
                // This is indeterminate and not cancelable, so Back cannot close it, and
                // ProgressDialog.show displays it immediately.
                dialog = ProgressDialog.show(this, "", "Loading", true, false);
                break;
        }

        if (dialog != null)
        {
            // Both dialogs get the fullscreen flag so that showing them does not bring back the
            // status bar over this activity.
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        return dialog;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Returning true consumes the key. Any key other than Back or Menu returns false and does
        // not call the superclass, so the event continues to the rest of the system.
        boolean there_is = false;
        
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            there_is = true;

            // Back first walks the page history. The activity closes only when no earlier page
            // remains.
            if (webView.canGoBack())
            {
                webView.goBack();
            }
            else
            {
                ApparatusGame.instance.showLevelSelect();
                // The game is switched to level select and its transitionAlpha is set to 0 before
                // this activity finishes, so the game is already on that screen when it becomes
                // visible again.
                ApparatusGame.instance.transitionAlpha = 0.0f;
                
                // System.gc is only a request; the VM may ignore it.
                System.gc();
                finish();
            }
        }
        else if (keyCode == KeyEvent.KEYCODE_MENU)
        {
            // On the first call Android builds the dialog through onCreateDialog case 4. After
            // that it reuses the same dialog object.
            showDialog(4);
            there_is = true;
        }

        return there_is;
        
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // The page URL is stored under "c_url".
        Notifier.store("c_url", webView.getOriginalUrl());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // saveState writes the WebView history into the same bundle that onCreate receives after a
        // restart.
        webView.saveState(outState);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Clearing savedState after one restore keeps later resumes from rewinding the WebView to
        // that old state.
        if (savedState != null)
        {
            webView.restoreState(savedState);
            savedState = null;
        }
    }
}
