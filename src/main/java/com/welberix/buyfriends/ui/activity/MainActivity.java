package com.welberix.buyfriends.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import callback.HttpCallback;
import okhttp3.Call;
import request.GetRequest;
import request.HttpRequest;

import com.welberix.buyfriends.R;
import com.welberix.buyfriends.base.BaseActivity;
import com.welberix.buyfriends.http.entity.CateDataBean;
import com.welberix.buyfriends.http.entity.UserInfoBean;
import com.tencent.mmkv.MMKV;

import io.rong.imkit.RongIM;
import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.conversationlist.viewmodel.ConversationListViewModel;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.model.UserInfo;

import app.callbacks.ActionClickListener;
import app.callbacks.CategoryDataCallback;
import app.camera.DelayedExitTask;
import app.home.LoginFragment;
import app.home.MarketTabsFragment;
import app.home.NearbyFragment;
import app.home.NearbyProductsFragment;
import app.home.ProfileFragment;
import app.support.PopupUtils;

import app.util.ToastUtils;

import network.HttpClient;
import core.MainThreadHandler;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.badgeview.QBadgeView;

/**
 * 主页面 Activity
 */
public class MainActivity extends BaseActivity {

    public static final int DEFAULT_INDEX = 0;

    public int selectedTabId = -1;
    public int pendingIndex = DEFAULT_INDEX; // 通过 intent 的 index 决定加载哪个界面

    public MMKV storage;
    public CateDataBean categoryData;
    public RadioGroup tabGroup;
    public ImageView avatarView;
    public RadioButton tabHome, tabCategory, tabMessage, tabProfile;
    public ArrayList<RadioButton> tabButtons = new ArrayList<>();
    public QBadgeView unreadBadge;
    public ConversationListViewModel conversationViewModel;
    public String token;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_app_main;
    }

    @Override
    public final void initView() {
        tabGroup = findViewById(R.id.rg_main_tab);
        avatarView = findViewById(R.id.avatarView);
        storage = MMKV.defaultMMKV();
        pendingIndex = getIntent().getIntExtra("index", DEFAULT_INDEX);

        token = storage.decodeString("token", "");

        tabHome = findViewById(R.id.tab_home);
        tabCategory = findViewById(R.id.tab_category);
        tabMessage = findViewById(R.id.tab_message);
        tabProfile = findViewById(R.id.tab_profile);

        tabButtons = new ArrayList<>();
        tabButtons.add(tabHome);
        tabButtons.add(tabCategory);
        tabButtons.add(tabMessage);
        tabButtons.add(tabProfile);

        for (RadioButton tab : tabButtons) {
            tab.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    for (RadioButton btn : tabButtons) btn.setChecked(false);
                    buttonView.setChecked(true);
                    showFragment(buttonView.getId());
                }
            });
        }

        unreadBadge = new QBadgeView(this);
        unreadBadge.bindTarget(tabMessage);

        setupConversationUi();
    }

    public final void showFragment(int tabId) {
        selectedTabId = tabId;
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        List<Fragment> fragments = manager.getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if ((fragment.getTag() == null || !fragment.getTag().equals(String.valueOf(tabId)))
                        && fragment.isVisible()) {
                    transaction.hide(fragment);
                }
            }
        }

        String tag = String.valueOf(tabId);
        Fragment target = manager.findFragmentByTag(tag);

        if (target == null) {
            switch (tabId) {
                case R.id.tab_home:
                    target = new NearbyFragment();
                    break;
                case R.id.tab_category:
                    target = new NearbyProductsFragment();
                    break;
                case R.id.tab_message:
                    if (storage.decodeString("token", "").isEmpty()) {
                        target = new LoginFragment();
                    } else {
                        target = new MarketTabsFragment();
                    }
                    break;
                case R.id.tab_profile:
                    if (storage.decodeString("token", "").isEmpty()) {
                        target = new LoginFragment();
                    } else {
                        target = new ProfileFragment();
                    }
                    break;
            }
            if (target != null && !target.isAdded()) {
                transaction.add(R.id.content, target, tag);
                transaction.commit();
            }
        } else {
            // The profile tab is made anew each time, the message tab when the login changed; the old one goes.
            if (tabId == R.id.tab_profile
                    || tabId == R.id.tab_message && storage.decodeString("token", "").isEmpty() != target instanceof LoginFragment) {
                transaction.remove(target);
                if (storage.decodeString("token", "").isEmpty()) {
                    target = new LoginFragment();
                } else {
                    target = tabId == R.id.tab_profile ? new ProfileFragment() : new MarketTabsFragment();
                }
            }
            if (!target.isAdded()) {
                transaction.add(R.id.content, target, tag);
                transaction.commit();
            } else if (!target.isVisible()) {
                transaction.show(target);
                transaction.commit();
            }
        }
    }

    @Override
    public final void initData() {
        if (selectedTabId == -1 && pendingIndex == DEFAULT_INDEX) {
            tabGroup.check(R.id.tab_home);
        } else if (pendingIndex > DEFAULT_INDEX) {
            tabGroup.check(pendingIndex);
            pendingIndex = DEFAULT_INDEX;
        }
        GetRequest categoriesRequest = new GetRequest(this);
        categoriesRequest.url("categories");
        categoriesRequest.request(new CategoryDataCallback(this, this));

        if (token != null && !token.isEmpty()) {
            GetRequest request = new GetRequest(this);
            request.url("auth/me");
            request.request(new HttpCallback<UserInfoBean>(this) {
                @Override
                public final void onSuccess(UserInfoBean data) {
                    if (data == null) return;
                    storage.encode("user_id", data.getId() + "");
                    storage.encode("user_phone", data.getPhone());
                    storage.encode("user_firstname", data.getFirstName());
                    storage.encode("user_lastname", data.getLastName());
                    storage.encode("head_url", data.getImageURL());
                    storage.encode("location_lat", data.getLat());
                    storage.encode("location_lng", data.getLng());
                    if (data.getImageURL() != null) {
                        UserInfo info = new UserInfo(data.getId() + "", data.getFullName(),
                                Uri.parse(data.getImageURL()));
                        RongUserInfoManager.getInstance().refreshUserInfoCache(info);
                    }
                }

                @Override
                public final void onStart(Call call) {
                }
            });
        }
    }

    @Override
    public final void initListener() {
        avatarView.setOnClickListener(new ActionClickListener(4, this));
    }

    @Override
    public final void refreshViewState() {
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onBackPressed() {
        // 记录最近的返回时间，1.5 秒内连续返回则退到后台
        long[] clickTimes = PopupUtils.lastClickTimes;
        System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
        clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
        if (clickTimes[0] >= SystemClock.uptimeMillis() - 1500) {
            moveTaskToBack(false);
            MainThreadHandler.HANDLER.postDelayed(new DelayedExitTask(2), 300L);
        } else {
            try {
                ToastUtils.show(ToastUtils.context.getResources().getText(R.string.home_exit_hint));
            } catch (Resources.NotFoundException e) {
                ToastUtils.show(String.valueOf(R.string.home_exit_hint));
            }
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        pendingIndex = intent.getIntExtra("index", DEFAULT_INDEX);
        if (findViewById(pendingIndex) instanceof RadioButton) {
            tabGroup.check(pendingIndex);
            if (pendingIndex == R.id.tab_profile && storage.decodeString("token", "").isEmpty()) {
                showFragment(pendingIndex);
            }
        }
    }

    private void setupConversationUi() {
        RouteUtils.registerActivity(RouteUtils.RongActivityType.ConversationActivity,
                MyConversationActivity.class);

        String chatToken = storage.decodeString("chatToken", "");
        RongIM.connect(chatToken, 0, new ImConnectCallback());
        conversationViewModel = new ViewModelProvider(this).get(ConversationListViewModel.class);
        conversationViewModel.getConversationList(false);
        conversationViewModel.getConversationListLiveData().observe(this, uiConversations -> {
            int unreadCount = 0;

            for (BaseUiConversation uiConv : uiConversations) {
                if (uiConv.mCore.getUnreadMessageCount() > 0) {
                    unreadCount++;
                }

                String title = uiConv.mCore.getConversationTitle();

                if (title == null || title.isEmpty() || title.contains("-")) {

                    // 重置标题，等待新的用户数据
                    uiConv.mCore.setConversationTitle("");

                    String userId = uiConv.mCore.getSenderUserId();
                    // A last message of mine names the partner: the other user of the target id.
                    if (userId.equals(storage.decodeString("user_id"))) {
                        String[] parts = uiConv.mCore.getTargetId().split("-");
                        userId = parts.length < 2 || !parts[0].equals(userId) ? parts[0] : parts[1];
                    }

                    GetRequest request = new GetRequest(this);
                    request.url("auth/user/" + userId);
                    request.request(new UserInfoRefresher(this, userId, uiConv));
                }
            }

            // 更新未读角标的数字与文字区域
            QBadgeView badge = unreadBadge;
            badge.mBadgeNumber = unreadCount;
            if (unreadCount < 0) {
                badge.mBadgeText = "";
            } else if (unreadCount > 99) {
                badge.mBadgeText = "99+";
            } else if (unreadCount > 0 && unreadCount <= 99) {
                badge.mBadgeText = String.valueOf(unreadCount);
            } else if (unreadCount == 0) {
                badge.mBadgeText = null;
            }
            RectF textRect = badge.mBadgeTextRect;
            textRect.left = 0.0F;
            textRect.top = 0.0F;
            if (TextUtils.isEmpty(badge.mBadgeText)) {
                RectF emptyRect = badge.mBadgeTextRect;
                emptyRect.right = 0.0F;
                emptyRect.bottom = 0.0F;
            } else {
                badge.mBadgeTextPaint.setTextSize(badge.mBadgeTextSize);
                badge.mBadgeTextRect.right = badge.mBadgeTextPaint.measureText(badge.mBadgeText);
                Paint.FontMetrics fontMetrics = badge.mBadgeTextPaint.getFontMetrics();
                badge.mBadgeTextFontMetrics = fontMetrics;
                badge.mBadgeTextRect.bottom = fontMetrics.descent - fontMetrics.ascent;
            }
            badge.invalidate();
        });
    }

    @Override
    public final void onResume() {
        super.onResume();
        String responseToken = HttpClient.getInstance().headers.get("token");
        if (responseToken == null || responseToken.isEmpty()) {
            HttpClient.getInstance().addHeader("Authorization", "Bearer " + token);
            Log.d("hcccccc", "addHeader token");
        } else {
            token = responseToken;
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        String userName = UserInfoBean.joinWithSpace(storage.decodeString("user_firstname"),
                storage.decodeString("user_lastname"));
        int index = getIntent().getIntExtra("index", DEFAULT_INDEX);
        String from = getIntent().getStringExtra("from");

        if (userName.isEmpty() && index == R.id.tab_profile && from!=null && from.equals("login")) {
            getIntent().removeExtra("from");
            HttpRequest<GetRequest> request = new GetRequest(this);
            request.url("auth/me");
            request.request(
                    new HttpCallback<UserInfoBean>(this){
                        @Override
                        public final void onSuccess(UserInfoBean obj) {
                            Context context = MainActivity.this;
                            Intent intent = new Intent();
                            intent.setClass(context, ProfileEditActivity.class);
                            intent.putExtra("obj", obj);
                            context.startActivity(intent);
                        }

                        @Override
                        public final void onStart(Call call) {

                        }

                        @Override
                        public final void onFailure(Exception e) {
                            super.onFailure(e);
                        }
                    }
            );
        }
    }
}
