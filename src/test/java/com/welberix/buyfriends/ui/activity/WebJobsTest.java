/*
 * Builds WebActivity from its "title", "link" and "content" extras and checks whether a URL or
 * HTML text is loaded into the WebView inside its container, and how back moves through page
 * history. WebImageActivity is checked with a title and an image URL served by the test server.
 * The webView helper searches the container's view tree, since the WebView is added at run time
 * rather than exposed as a field.
 */
package com.welberix.buyfriends.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.welberix.buyfriends.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A web page or HTML text, a remote image. */
public class WebJobsTest extends AppTest {

    private static WebActivity web(String title, String link, String content) {
        // All three extras are always put, null included, so the screen sees each key present.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("title", title).putExtra("link", link).putExtra("content", content);
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    /**
     * Depth-first search in child order, returning the first WebView met or null when the tree has
     * none.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void showsTheLinkedPageUnderItsTitle() {
        String link = server.baseUrl() + "policy";
        // Content is given too, so this shows that a link wins over HTML text.
        WebActivity activity = web("隐私政策", link, "<p>unused</p>");

        WebView page = webView(activity.container);
        assertEquals(link, shadowOf(page).getLastLoadedUrl());
        assertEquals("隐私政策", activity.titleBar.getTitle().toString());
        // The page must not be allowed to read local files.
        assertFalse(page.getSettings().getAllowFileAccess());
    }

    @Test
    public void withoutALinkTheHtmlTextIsShown() {
        // The link is the four-letter string "null", which the screen treats as no link, so the
        // content is loaded as text/html data and no URL load is recorded.
        WebActivity activity = web(null, "null", "<p>规则</p>");

        WebView page = webView(activity.container);
        assertNull(shadowOf(page).getLastLoadedUrl());
        assertEquals("<p>规则</p>", shadowOf(page).getLastLoadDataWithBaseURL().data);
        assertEquals("text/html", shadowOf(page).getLastLoadDataWithBaseURL().mimeType);
    }

    @Test
    public void backWalksThePageHistoryBeforeLeaving() {
        String first = server.baseUrl() + "policy";
        WebActivity activity = web("t", first, null);
        WebView page = webView(activity.container);
        // the page history the web engine keeps after following one link
        shadowOf(page).pushEntryToHistory(first);
        // Two entries make one step back possible.
        shadowOf(page).pushEntryToHistory(server.baseUrl() + "terms");

        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // The first back goes back one page in the WebView instead of closing the screen.
        assertEquals(1, shadowOf(page).getGoBackInvocations());

        activity.onBackPressed();
        // With no earlier page left, the next back closes the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showsTheRemoteImageFullWidth() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebImageActivity.class)
                .putExtra("obj", "图片").putExtra("obj_other1", server.baseUrl() + "files/cate1.png");
        WebImageActivity activity = Robolectric.buildActivity(WebImageActivity.class, intent).setup().get();

        // The scale type turns to FIT_XY once the image has loaded, so waiting for it is waiting
        // for the download.
        await(() -> activity.imageView.getScaleType() == ImageView.ScaleType.FIT_XY);
        assertTrue(activity.imageView.getDrawable() != null);
        // The view must have a positive width and an explicit positive height in its layout
        // params, set after loading.
        assertTrue(activity.imageView.getWidth() > 0 && activity.imageView.getLayoutParams().height > 0);
        assertEquals("图片", activity.titleBar.getTitle().toString());
    }
}
