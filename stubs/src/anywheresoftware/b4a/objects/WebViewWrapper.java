// Stand-in for the B4A runtime's WebViewWrapper, written for the app's webview module: Initialize(ba, event),
// LoadUrl, LoadHtml (relative links resolve against the app's assets). Pages open inside the view.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewWrapper extends ViewWrapper<WebView> {
    @Override
    public View newView(Context c) {
        WebView w = new WebView(c);
        w.getSettings().setJavaScriptEnabled(true);
        // This plain client raises no PageFinished or OverrideUrl events, unlike B4A's WebView,
        // which does.
        w.setWebViewClient(new WebViewClient());
        return w;
    }

    public void LoadUrl(String url) { getObject().loadUrl(url); }
    public void LoadHtml(String html) { getObject().loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null); }
}
