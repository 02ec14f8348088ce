/*
 * Extends WebView with a horizontal ProgressBar added as a child view and with a hook for
 * page-finished events. The chrome client feeds load progress into the bar and hides the bar at
 * 100. The view client passes onPageFinished on to the optional listener. Both loadUrl overloads
 * pass the address through ServerAddress.rewrite before loading it.
 */
package com.telrovik.overtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.telrovik.overtime.ServerAddress;

import java.util.Map;

/**
 * A WebView with a thin progress bar along its top that hides when the page has loaded. Web
 * addresses are sent to the app's server (ServerAddress).
 */
public class ProgressWebView extends WebView {
    private final ProgressBar progressBar;
    private OnPageFinishedListener onPageFinishedListener;

    public interface OnPageFinishedListener {
        void onPageFinished();
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // The height of 8 is in pixels, not dp, so the bar looks thinner on denser screens.
        addView(progressBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 8));
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // Any value below 100 makes the bar visible again, so each new load brings it
                // back.
                progressBar.setVisibility(newProgress == 100 ? GONE : VISIBLE);
            }
        });
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The listener is read when the page finishes, so it may be set or replaced after
                // construction.
                if (onPageFinishedListener != null) {
                    onPageFinishedListener.onPageFinished();
                }
            }
        });
    }

    public void setOnPageFinishedListener(OnPageFinishedListener listener) {
        onPageFinishedListener = listener;
    }

    @Override
    public void loadUrl(String url) {
        // Every address loaded through either overload is rewritten first, so callers pass the
        // address before rewriting.
        super.loadUrl(ServerAddress.rewrite(url));
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        super.loadUrl(ServerAddress.rewrite(url), additionalHttpHeaders);
    }
}
