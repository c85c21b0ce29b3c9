package com.welberix.buyfriends.ui.activity;

import android.content.Context;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import request.GetRequest;
import app.net.ApiRequest;

import com.welberix.buyfriends.R;
import com.welberix.buyfriends.base.BaseActivity;
import com.welberix.buyfriends.http.entity.Product;
import com.hjq.bar.TitleBar;
import com.hjq.shape.view.ShapeTextView;
import com.tencent.mmkv.MMKV;

import java.util.Random;

import app.callbacks.CreateGroupCallback;
import app.callbacks.DialogClickListener;
import app.home.UserInfoCallback;
import app.request.GroupInfoRequest;

import network.HttpClient;

/**
 * 下单 Activity
 */
public class MakOrderActivity extends BaseActivity {

    public static final int DEFAULT_INDEX = 0;
    public EditText inputView;
    public ShapeTextView submitButton;
    public Product product;
    public String groupId, groupName;
    public String userName, userUrl;
    public MMKV storage;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_make_order;
    }

    @Override
    public final void initView() {
        storage = MMKV.defaultMMKV();
        product = getIntent().getParcelableExtra("obj");
        userName = getIntent().getStringExtra("userName");
        userUrl = getIntent().getStringExtra("userUrl");
        Log.d("hcccccc", "userName: " + userName);
        Log.d("hcccccc", "userUrl: " + userUrl);

        RelativeLayout navigationBar = findViewById(R.id.navigation_bar_header);
        TitleBar titleBar = findViewById(R.id.title);
        inputView = findViewById(R.id.input_route);
        inputView.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(inputView, 0);
        submitButton = findViewById(R.id.submit_button);
        groupId = storage.decodeString("user_id") + "-" + product.getUserId() + "-" + product.getId();
        groupName = product.getName() + storage.decodeString("user_lastname", "+");
        groupName = groupName.replace("+", "_");
        inputView.setText( product.getPrice());

        if (inputView.getText().toString().length() > 0) {
            inputView.setSelection(inputView.getText().toString().length());
        }

        String userId = product.getUserId() + "";
        GetRequest request = new GetRequest(this);
        request.url("auth/user/" + userId);
        request.request(new UserInfoCallback(this, userId, groupId));
    }

    @Override
    public final void initData() {

    }

    @Override
    public final void initListener() {
        submitButton.setOnClickListener(new DialogClickListener(4, this));
    }

    @Override
    public final void refreshViewState() {

    }

    public static void createGroup(MakOrderActivity activity) {
        String timestamp = System.currentTimeMillis() + "";
        String nonce = new Random().nextLong() * 1000 + "";

        HttpClient.getInstance().addHeader("App-Key", "YOUR_APP_KEY");
        HttpClient.getInstance().addHeader("Content-Type", "application/x-www-form-urlencoded");
        HttpClient.getInstance().addHeader("Nonce", nonce);
        HttpClient.getInstance().addHeader("Timestamp", timestamp);
        HttpClient.getInstance().addHeader("Host", "api-cn.ronghub.com");

        ApiRequest request = new ApiRequest(activity);
        request.prepare();

        GroupInfoRequest groupRequest = new GroupInfoRequest();
        groupRequest.setApi("group/create.json");
        groupRequest.setUserId(activity.storage.decodeString("user_id"));
        groupRequest.setGroupId(activity.groupId);
        groupRequest.setGroupName(activity.groupName);
        request.api(groupRequest);

        request.request(new CreateGroupCallback(activity, activity));
    }
}
