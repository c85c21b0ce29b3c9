/*
 * Shows either a web page or an HTML string inside an AgentWeb view, with the title and content
 * taken from intent extras. initView builds the view and picks what to load. Back presses and key
 * events go to the web view's history first, and the activity closes only when there is nowhere to
 * go back to. Pause, resume and destroy are forwarded to the AgentWeb lifecycle.
 */
package com.welberix.buyfriends.ui.activity;

import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.welberix.buyfriends.R;
import com.welberix.buyfriends.base.BaseActivity;
import com.hjq.bar.TitleBar;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;

public class WebActivity extends BaseActivity{

    public TitleBar titleBar;
    public LinearLayout container;
    public AgentWeb agentWeb;

    public final PageLoadClient webClient = new PageLoadClient();
    public final ChromeClient chromeClient = new ChromeClient();

    @Override
    public final int getLayoutId() {
        return R.layout.web_activity;
    }

    @Override
    public final void initView() {
        String title = getIntent().getStringExtra("title");
        String link = getIntent().getStringExtra("link");
        String content = getIntent().getStringExtra("content");

        titleBar = findViewById(R.id.title_bar);
        container = findViewById(R.id.container);

        if (title == null) {
            title = "";
        }

        titleBar.setTitle(title);

        // The web view fills the container.
        agentWeb =
            AgentWeb.with(this)
                .setAgentWebParent(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebChromeClient(chromeClient)
                .setWebViewClient(webClient)
                .setMainFrameErrorView(R.layout.agentweb_error_page_pager, -1)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go(null);

        // A link counts only if it is not null, not the text "null" and not empty; otherwise the
        // content extra is shown as UTF-8 HTML with no base URL.
        if (link != null && !"null".equals(link) && !link.isEmpty()) {
            agentWeb.getUrlLoader().loadUrl(link);
        } else {
            agentWeb.getUrlLoader().loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        }

        // Turns off file access in the WebView's settings after the load call has been issued.
        agentWeb.getAgentWebSettings().getWebSettings().setAllowFileAccess(false);
    }

    @Override
    public final void initData() {

    }

    @Override
    public final void initListener() {

    }

    @Override
    public final void refreshViewState() {

    }

    /**
     * agentWeb.back() returns false when there is no page to go back to, and only then does the
     * activity close.
     */
    @Override
    public final void closeActivity() {
        if (!agentWeb.back()) {
            this.finish();
        }
    }

    @Override
    public final void onBackPressed() {
        if (!agentWeb.back()) {
            finish();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        agentWeb.getWebLifeCycle().onDestroy();
    }

    /**
     * agentWeb is set only in initView, so these lifecycle calls rely on initView having run
     * before them.
     */
    @Override
    public final void onPause() {
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public final void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        return agentWeb.handleKeyEvent(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
