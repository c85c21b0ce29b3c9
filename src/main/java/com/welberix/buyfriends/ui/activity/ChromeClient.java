/*
 * Passes each received page title straight to the AgentWeb base chrome client, changing nothing.
 */
package com.welberix.buyfriends.ui.activity;

import android.webkit.WebView;

import com.just.agentweb.WebChromeClient;

public final class ChromeClient extends WebChromeClient {

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }
}
