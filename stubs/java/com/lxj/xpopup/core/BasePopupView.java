// Stand-in for XPopup's BasePopupView (com.lxj.xpopup): shows the popup's own layout in a layer over the activity's window and dismisses it.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import app.popup.PopupOptions;

public abstract class BasePopupView extends FrameLayout implements LifecycleOwner {

    /** The options the popup is shown with; the app sets it before show(). */
    public PopupOptions popupInfo;

    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    private View popupContentView;

    public BasePopupView(Context context) {
        super(context);
        setFocusableInTouchMode(true);
    }

    public int getImplLayoutId() {
        return 0;
    }

    public int getMaxWidth() {
        return 0;
    }

    public int getPopupWidth() {
        return 0;
    }

    public int getPopupHeight() {
        return 0;
    }

    /** Called once, after the layout is inflated, before the popup is first shown. */
    protected void onCreate() {
    }

    /** Called after the popup has been taken off the screen. */
    protected void onDismiss() {
    }

    /** The view that holds the popup's layout; kinds wrap or build it. */
    protected View createContent() {
        FrameLayout content = new FrameLayout(getContext());
        if (getImplLayoutId() != 0) {
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), content, true);
        }
        return content;
    }

    /** Places the content in the window layer; centred unless the kind says otherwise. */
    protected void placeContent(FrameLayout.LayoutParams lp) {
        lp.gravity = Gravity.CENTER;
    }

    /** Whether the layer behind the content is dimmed. */
    protected boolean dimsBehind() {
        return true;
    }

    protected PopupOptions options() {
        return popupInfo != null ? popupInfo : new PopupOptions();
    }

    public BasePopupView show() {
        if (isShow()) {
            return this;
        }
        Activity activity = findActivity(getContext());
        if (activity == null) {
            throw new IllegalStateException("a popup needs an Activity context");
        }
        if (popupContentView == null) {
            popupContentView = createContent();
            addView(popupContentView);
            onCreate();
            lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The popup is added straight into the decor view and appears at once, unlike XPopup,
        // which animates it in.
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        placeContent(lp);
        int width = getPopupWidth();
        int maxWidth = getMaxWidth();
        if (width > 0) {
            lp.width = maxWidth > 0 ? Math.min(width, maxWidth) : width;
        }
        if (getPopupHeight() > 0) {
            lp.height = getPopupHeight();
        }
        popupContentView.setLayoutParams(lp);
        setBackgroundColor(dimsBehind() ? 0x7F000000 : 0);
        requestFocus();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        return this;
    }

    public void dismiss() {
        if (!isShow()) {
            return;
        }
        ((ViewGroup) getParent()).removeView(this);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        onDismiss();
    }

    public boolean isShow() {
        return getParent() != null;
    }

    /** The same as dismiss(). */
    public void closeDialog() {
        dismiss();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && !Boolean.FALSE.equals(options().touchOutsideDismiss)) {
            Rect bounds = new Rect();
            popupContentView.getHitRect(bounds);
            if (!bounds.contains((int) event.getX(), (int) event.getY())) {
                dismiss();
            }
        }
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP && !Boolean.FALSE.equals(options().dismissOnBack)) {
                dismiss();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
