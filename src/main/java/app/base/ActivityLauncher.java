/*
 * Fragment base that inflates a layout, calls its setup hooks in a fixed order once the view
 * exists, and calls its lazy-load hooks once per view, the first time the fragment is both resumed
 * and not hidden.
 */
package app.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import callback.RequestCallback;

/**
 * Fragment base: inflates the layout, runs the view, data and listener hooks once the view exists, and runs the
 * lazy-load hook the first time the fragment is shown. Subclasses override the hook names they use; the others
 * do nothing.
 */
public abstract class ActivityLauncher extends Fragment implements RequestCallback<Object> {
    public final String tag = getClass().getSimpleName();
    /**
     * Reset whenever a new view is created, so a fragment whose view is rebuilt loads again.
     */
    private boolean lazyLoaded;

    public int getLayoutId() {
        return 0;
    }

    public int layoutId() {
        return 0;
    }

    public void initViews(View view) {
    }

    public void initView(View view) {
    }

    public void initData() {
    }

    public void refreshData() {
    }

    public void loadOnStart() {
    }

    public void initListeners() {
    }

    public void bindListeners() {
    }

    public void setListeners() {
    }

    public void lazyLoad() {
    }

    public void onLazyLoad() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // getLayoutId wins when it is non-zero; a subclass has to override one of the two, because
        // both defaults give 0.
        int layout = getLayoutId() != 0 ? getLayoutId() : layoutId();
        return inflater.inflate(layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lazyLoaded = false;
        // View hooks run before the data and listener hooks, so those later hooks can use the
        // views set up here.
        initViews(view);
        initView(view);
        initData();
        refreshData();
        loadOnStart();
        initListeners();
        bindListeners();
        setListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers the first showing of a fragment that is visible when it resumes.
        if (!lazyLoaded && !isHidden()) {
            lazyLoaded = true;
            lazyLoad();
            onLazyLoad();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Covers fragments switched with hide and show, which stay resumed and so get no new
        // onResume when shown.
        if (!hidden && !lazyLoaded && isResumed()) {
            lazyLoaded = true;
            lazyLoad();
            onLazyLoad();
        }
    }

    public final void openActivity(Class<?> clz) {
        Intent intent = new Intent();
        // requireContext throws if the fragment is not attached.
        intent.setClass(requireContext(), clz);
        startActivity(intent);
    }
}
