// Stand-in for RongCloud IMKit's io.rong.imkit.utils.TextViewUtils: the link span without underline.
package io.rong.imkit.utils;

import android.text.TextPaint;
import android.text.style.URLSpan;

public class TextViewUtils {

    public static class URLSpanNoUnderline extends URLSpan {
        public URLSpanNoUnderline(String url) {
            super(url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }
}
