package viewcompat;

import android.view.View;
import android.view.WindowInsets;

/**
 * View helpers over the platform's View methods.
 */
public final class ViewSupport {

    private ViewSupport() {
    }

    public static final class AttachSupport {

        private AttachSupport() {
        }

        public static boolean isAttachedToWindow(View view) {
            return view.isAttachedToWindow();
        }
    }

    public static final class DirectionSupport {

        private DirectionSupport() {
        }

        public static int getPaddingStart(View view) {
            return view.getPaddingStart();
        }

        public static int getPaddingEnd(View view) {
            return view.getPaddingEnd();
        }

        public static int getLayoutDirection(View view) {
            return view.getLayoutDirection();
        }
    }

    public static final class InsetsRequestSupport {

        private InsetsRequestSupport() {
        }

        public static void requestApplyInsets(View view) {
            view.requestApplyInsets();
        }
    }

    public static final class InsetsSupport {

        private InsetsSupport() {
        }

        public static void setOnApplyWindowInsetsListener(View view, final InsetsApplyListener listener) {
            view.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    return listener.onApplyInsets(v, new ViewInsets(insets)).toWindowInsets();
                }
            });
        }
    }
}
