/*
 * Shows the search box with the keyboard already open, plus a flowing list of past search terms.
 * History is kept in MMKV under history as one comma-joined string. It is read again on every
 * onResume, so terms saved elsewhere appear when the user comes back. Clicks on back, on search,
 * on the keyboard action and on a history item go to listener classes that receive this activity,
 * whose fields are public.
 */
package com.welberix.buyfriends.ui.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.SearchClickListener;
import app.callbacks.SearchEditorActionListener;
import app.camera.DialogCallback;
import app.shop.ui.HistoryAdapter;
import app.support.SpacingDecoration;

import com.welberix.buyfriends.R;
import com.welberix.buyfriends.base.BaseActivity;
import com.welberix.buyfriends.http.FlowLayoutManager;
import com.tencent.mmkv.MMKV;

import java.util.Arrays;
import java.util.List;

/**
 * 搜索页面
 */
public class SearchActivity extends BaseActivity {

    public static final int DEFAULT_INT = 0;

    /**
     * The raw comma-joined history, as last read in onResume.
     */
    public String historyText = "";
    public MMKV mmkv;
    public EditText searchInput;
    public ImageView backButton;
    public RecyclerView historyList;
    public HistoryAdapter historyAdapter;
    public TextView searchButton;

    @Override
    public final int getLayoutId() {

        return R.layout.activity_search;
    }

    @Override
    public final void initView() {

        this.mmkv = MMKV.defaultMMKV();

        LinearLayout headerLayout = findViewById(R.id.ll_search_bar);
        this.backButton = findViewById(R.id.im_back);
        ImageView scanButton = findViewById(R.id.iv_scan);
        this.searchInput = findViewById(R.id.et_search);
        // Focus is requested first because showSoftInput acts on the focused view.
        this.searchInput.requestFocus();
        InputMethodManager manager = (InputMethodManager) this.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(this.searchInput, 0);
        this.searchButton = findViewById(R.id.tv_search);
        this.historyList = findViewById(R.id.rv_history);

        FlowLayoutManager layoutManager = new FlowLayoutManager();
        // Items are spaced by 12 and wrapped by the flow layout, so short terms sit side by side.
        this.historyList.addItemDecoration(new SpacingDecoration(12));
        this.historyList.setLayoutManager(layoutManager);
        this.historyAdapter = new HistoryAdapter(this);
        this.historyList.setAdapter(this.historyAdapter);
    }

    @Override
    public final void initData() {

        // onResume sets the adapter items again every time it runs, replacing this fixed list.
        List<String> list = Arrays.asList("nsg", "rtfth", "5465");

        this.historyAdapter.items = list;
        this.historyAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onResume() {

        super.onResume();
        this.historyText = this.mmkv.decodeString("history", "");

        // A saved value of one character or less counts as no history; for example "a" is dropped.
        if (this.historyText.length() <= 1)
            this.historyText = "";

        List<String> list;
        // An empty history sets the items to null. Otherwise "shoes,bag," splits into shoes and
        // bag, because String.split drops trailing empty pieces.
        list = this.historyText.isEmpty() ? null : Arrays.asList(this.historyText.split(","));

        this.historyAdapter.items = list;
        this.historyAdapter.notifyDataSetChanged();
    }

    @Override
    public final void initListener() {

        // SearchClickListener is built with 0 for the back button and 1 for the search button.
        this.backButton.setOnClickListener(new SearchClickListener(this, 0));
        this.historyAdapter.setOnRecycleItemClickListener(new DialogCallback(11, this));
        this.searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        this.searchButton.setOnClickListener(new SearchClickListener(this, 1));
    }

    @Override
    public final void refreshViewState() {

    }
}
