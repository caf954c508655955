package com.ixnoto.apparatuslite;

import android.app.Activity;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Pages open in the view itself; the loading dialog (id 3) shows while a page loads.
 */
final class CommunityWebViewClient extends WebViewClient
{
    private Activity activity;

    CommunityWebViewClient(CommunityActivity owner, Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon)
    {
        activity.showDialog(3);
    }

    @Override
    public final void onPageFinished(WebView view, String url)
    {
        activity.dismissDialog(3);
    }
}
