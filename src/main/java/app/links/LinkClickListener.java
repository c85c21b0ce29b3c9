/*
 * Shows the HTML notice it was built with in a dialog each time its view is clicked. The notice is
 * rendered as formatted text, and the single positive button passes the dismissal to
 * SettingDialogClickListener.
 */
package app.links;

import android.app.AlertDialog;
import android.text.Html;
import android.view.View;

import app.callbacks.SettingDialogClickListener;

import com.welberix.buyfriends.ui.activity.SettingActivity;

/**
 * Shows a settings notice (HTML, e.g. the third-party SDK list) in a dialog.
 */
public final class LinkClickListener implements View.OnClickListener {
    public final SettingActivity activity;
    public final String html;
    public final int kind;

    /**
     * Only keeps the references; the html string is not parsed until a click.
     */
    public LinkClickListener(SettingActivity activity, String html, int kind) {
        this.activity = activity;
        this.html = html;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(activity)
                .setMessage(Html.fromHtml(html))
                .setPositiveButton("确定", new SettingDialogClickListener())
                .show();
    }
}
