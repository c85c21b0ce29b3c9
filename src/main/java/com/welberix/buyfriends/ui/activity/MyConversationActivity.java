/*
 * Shows a chat with one user: the IM kit's ConversationFragment fills the container, a header
 * shows the peer's avatar, name and online state from intent extras, and a product strip is loaded
 * from products/{id}. The id comes from a passed product or, without one, from the third
 * dash-separated part of targetId. Both the back view and system back first offer the press to the
 * fragment. If the fragment doesn't consume it, order 1 opens MainActivity on the message tab
 * before finishing, and any other order just finishes.
 */
package com.welberix.buyfriends.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import callback.HttpCallback;

import app.callbacks.ActionClickListener2;

import request.GetRequest;
import request.HttpRequest;

import com.bumptech.glide.Glide;
import com.welberix.buyfriends.R;
import com.welberix.buyfriends.base.BaseActivity;
import com.welberix.buyfriends.http.entity.Product;
import com.makeramen.roundedimageview.RoundedImageView;

import io.rong.imkit.conversation.ConversationFragment;

public class MyConversationActivity extends BaseActivity {
    public String targetId;
    public int order = 0;
    public String userName;
    public String userUrl;
    /**
     * "1" shows online; null or any other value shows offline.
     */
    public String online;

    // 控件
    public RelativeLayout backContainer;
    public RoundedImageView avatar;
    public TextView onlineStatus;
    public TextView buyButton;
    // 固定 ConversationFragment
    public ConversationFragment conversationFragment;
    public Product product;

    public RoundedImageView productImage;
    public TextView titleText;
    public TextView priceLine;

    private static final int DEFAULT_INDEX = 0;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_my_conversation;
    }

    @Override
    public final void initView() {
        // 获取传递的数据
        if (getIntent() != null) {
            targetId = getIntent().getStringExtra("targetId");
            String conversationType = getIntent().getStringExtra("ConversationType");
            userName = getIntent().getStringExtra("userName");
            userUrl = getIntent().getStringExtra("userUrl");
            online = getIntent().getStringExtra("online");
            order = getIntent().getIntExtra("order", DEFAULT_INDEX);
            product = getIntent().getParcelableExtra("obj");

            // When ConversationType, userName and userUrl are all empty, initView stops here,
            // before any view is bound or the fragment is added.
            if (TextUtils.isEmpty(conversationType) &&
                    TextUtils.isEmpty(userName) &&
                    TextUtils.isEmpty(userUrl)) {
                return;
            }
            // 加载商品（未传入 product 时从 targetId 解析 id）
            if (product == null) {
                // For example, targetId "u1-u2-42" splits into three parts and loads product 42;
                // fewer than three parts loads nothing.
                if (targetId != null && targetId.contains("-")) {
                    String[] split = targetId.split("-");
                    if (split.length > 2) {
                        loadProduct(split[2]);
                    }
                }
            } else {
                // A passed product is shown at once further down and then refreshed from the
                // server by its id.
                loadProduct(product.getId()+"");
            }
        }

// 绑定返回按钮
        backContainer = findViewById(R.id.conversation_back);
        avatar = findViewById(R.id.conversation_avatar);
        Glide.with(this).load(userUrl).into(avatar);
        TextView name = findViewById(R.id.conversation_name);
        name.setText(userName);
        onlineStatus = findViewById(R.id.conversation_online);
        if (online == null) {
            onlineStatus.setText("离线");
        } else {
            if (online.equals("1")) {
                onlineStatus.setText("在线");
            } else {
                onlineStatus.setText("离线");
            }
        }

// 设置返回点击事件
        backContainer.setOnClickListener(new View.OnClickListener() {
            // Unlike onBackPressed, this click does nothing while conversationFragment is null.
            @Override
            public void onClick(View view) {
                // 1. 先交给 ConversationFragment 处理
                if (conversationFragment != null && !conversationFragment.onBackPressed()) {
                    // 2. 如果 Fragment 内部没处理，就处理 Activity 逻辑
                    if (order == 1) {
                        Intent intent = new Intent();
                        intent.setClass(MyConversationActivity.this, MainActivity.class);
                        intent.putExtra("index", R.id.tab_message);
                        startActivity(intent);
                        finish();
                    } else {
                        finish();
                    }
                }
            }
        });

        // 2. 创建并固定 ConversationFragment
        conversationFragment = new ConversationFragment();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // 3. 将 Fragment 放入容器
        transaction.replace(R.id.fragment_container, conversationFragment);
        // commit is asynchronous, so the fragment is attached after this method returns rather
        // than immediately.
        transaction.commit();

        // 绑定商品信息控件
        productImage = findViewById(R.id.conversation_product_image);
        titleText = findViewById(R.id.conversation_product_title);
        priceLine = findViewById(R.id.conversation_product_price);
        buyButton = findViewById(R.id.conversation_buy);
        // Buy clicks go to ActionClickListener2 with code 4.
        buyButton.setOnClickListener(new ActionClickListener2(4, MyConversationActivity.this));
        // 填充初始数据
        if (product != null) {
            // The image loads only when the images string contains "-", and then only its first
            // comma-separated entry; for example, "a-1.jpg,b.jpg" loads "a-1.jpg".
            if (product.getImages() != null && product.getImages().contains("-")){
                String[] split = product.getImages().split(",");
                Glide.with(this).load(split[0]).into(productImage);
            }
            titleText.setText(product.getName());
            priceLine.setText("实价　¥" + product.getPrice() + "　要价　¥" + product.getPrice());
        }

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
     * Screen-level callbacks do nothing; loadProduct handles its reply in its own HttpCallback.
     */
    @Override
    public final void onSuccess(Object data) {
        // no-op
    }

    @Override
    public final void onFailure(Exception e) {
        // no-op
    }

    /**
     * Sends a GET to products/{id}. On success the reply replaces product, refreshes the image,
     * title and price, then sets the buy button from the sold and ownership flags.
     */
    public final void loadProduct(final String id) {
        HttpRequest request = new GetRequest(this);
        request.setUrl("products/" + id);
        request.request(new HttpCallback<Product>(this) {
            @Override public void onSuccess(Product data) {
                product = data;
                if (product.getImages() != null && product.getImages().contains("-")){
                    String[] split = product.getImages().split(",");
                    Glide.with(MyConversationActivity.this).load(split[0]).into(productImage);
                }
                titleText.setText(product.getName());
                priceLine.setText("实价　¥" + product.getPrice() + "　要价　¥" + product.getPrice());
                if (product != null) {
                    // Sold: the owner sees 已出售 and others 已购买, and the button is disabled at half
                    // opacity. Unsold: the owner sees 出售 and others 购买, and the button is enabled.
                    if (product.isSold()) {
                        if (product.isOwnedByCurrentUser()) {
                            buyButton.setText("已出售");
                        } else {
                            buyButton.setText("已购买");
                        }
                        buyButton.setEnabled(false);
                        buyButton.setAlpha(0.5f);
                    } else {
                        if (product.isOwnedByCurrentUser()) {
                            buyButton.setText("出售");
                        } else {
                            buyButton.setText("购买");
                        }
                        buyButton.setEnabled(true);
                    }

                }
            }
            @Override public void onFailure(Exception e) {
                super.onFailure(e);
            }
        });
    }

    /**
     * Finishes without the fragment or order handling of the back paths.
     */
    @Override
    public final void closeActivity() {
        finish();
    }

    /**
     * A null fragment counts as unhandled, so the screen still leaves.
     */
    @Override
    public final void onBackPressed() {
        // 先把返回事件交给 Fragment 处理
        if (conversationFragment == null || !conversationFragment.onBackPressed()) {
            if (order == 1) {
                Intent intent = new Intent();
                intent.setClass(this, MainActivity.class);
                intent.putExtra("index", R.id.tab_message);
                startActivity(intent);
                finish();
            } else {
                finish();
            }
        }
    }
}
