/*
 * Shows a two-tab screen of buy and sell chat lists. It loads IM conversations, and for every
 * target id of the form "buyer-other-product" it fires three requests: an offer lookup, a product
 * detail fetch that fills productsById, and a profile fetch for the other participant. The same
 * productsById map is handed to every child list fragment created here. Child fragments swap in
 * one container, R.id.fl_container, as tabs change.
 */
package app.home;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.base.ActivityLauncher;
import app.chat.conversation.ConversationListFragment;
import app.chat.conversation.SellingListFragment;
import app.request.ProductRequest;

import com.flyco.tablayout.CommonTabLayout;
import com.welberix.buyfriends.R;
import com.welberix.buyfriends.http.entity.Product;
import com.welberix.buyfriends.http.entity.TabItem;
import com.tencent.mmkv.MMKV;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 包含「购买」和「销售」两个子 Tab 的 Fragment
 */
public class MarketTabsFragment extends ActivityLauncher {

    /** 初始选中的 Tab */
    public static final int INITIAL_TAB = 0;

    /** Tab 标题 */
    public final String[] titles = {"购买", "销售"};

    /** Tab 项数据 */
    public final ArrayList<tab.TabItemSource> fragments = new ArrayList<>();

    /** Tab 布局 */
    public CommonTabLayout tabLayout;

    /** 「购买」Tab 页面 */
    public ConversationListFragment goodsFragment;

    /** 「销售」Tab 页面 */
    public SellingListFragment offersFragment;

    /** 商品信息缓存 */
    public final HashMap<String, Product> productsById = new HashMap<>();

    /**
     * 拉取用户信息
     *
     * @param groupId 群ID
     * @param userId   用户ID
     */
    public static void fetchUserInfo(MarketTabsFragment fragment, String groupId, String userId) {
        // The fragment is both the request owner and the base callback. The profile comes from
        // "auth/user/" plus userId, and UserInfoCallback files it under groupId in the IM caches.
        request.HttpRequest userRequest = new request.GetRequest(fragment);
        userRequest.api("auth/user/" + userId);
        userRequest.request(new UserInfoCallback(fragment, userId, groupId));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_market_tabs;
    }

    @Override
    public void initData() {
        // The conversation result may arrive after the child fragment below is committed, so
        // productsById can fill in later.
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> resultList) {

                if (resultList != null) {
                    for (int i = 0; i < resultList.size(); i++) {
                        // Read again for each conversation. If no user id is stored, every
                        // conversation is skipped and no request is sent.
                        String currentUserId = MMKV.defaultMMKV().decodeString("user_id");
                        if (currentUserId == null || currentUserId.isEmpty()) {
                            continue;
                        }
                        // Target ids without "-" are ignored. For "A-B-P", parts[0] "A" is the
                        // buyer, parts[1] "B" the other participant and parts[2] "P" the product.
                        // Any parts after the third are unused.
                        if (resultList.get(i).getTargetId().contains("-")) {
                            String[] parts = resultList.get(i).getTargetId().split("-");
                            // A short target id skips this conversation alone.
                            if (parts.length < 3) {
                                continue;
                            }

                            String buyerId = parts[0];
                            String productId = parts[2];
                            // Offer lookup for buyer A and product P. Its result goes to
                            // OfferCallback, which only defers to the base handling.
                            request.HttpRequest<request.GetRequest> httpRequest = new request.GetRequest(MarketTabsFragment.this);
                            ProductRequest orderRequest = new ProductRequest();
                            orderRequest.setApi("products/offer");
                            orderRequest.setBuyerId(buyerId);
                            orderRequest.setProductId(productId);
                            httpRequest.api(orderRequest);
                            httpRequest.request(new OfferCallback(MarketTabsFragment.this));

                            String productIds = parts[2];
                            String targetId = resultList.get(i).getTargetId();
                            String path = "products/" + productIds;
                            // The detail result is cached under the whole target id "A-B-P", not
                            // under "P". This request's owner is the activity, not the fragment.
                            request.HttpRequest detailRequest = new request.GetRequest(getActivity());
                            detailRequest.api(path);
                            app.callbacks.EmptyRequestCallback resultCall = new app.callbacks.EmptyRequestCallback();
                            detailRequest.request(new ProductDetailCallback(MarketTabsFragment.this, resultCall, targetId));

                            // When the stored user id is "A", B's profile is fetched; when it is
                            // "B", A's is fetched. For "A-A-P" both tests pass and A is fetched
                            // twice. The target id serves as the group id.
                            if (currentUserId.equals(parts[0])) {
                                fetchUserInfo(MarketTabsFragment.this, resultList.get(i).getTargetId(), parts[1]);
                            }
                            if (currentUserId.equals(parts[1])) {
                                fetchUserInfo(MarketTabsFragment.this, resultList.get(i).getTargetId(), parts[0]);
                            }

                        }
                    }
                }

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });

        // This first list is its own instance. Selecting tab 0 later creates goodsFragment
        // separately.
        ConversationListFragment firstFragment = new ConversationListFragment(productsById);
        FragmentManager childFragmentManager = getChildFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = childFragmentManager.beginTransaction();
        transaction.replace(R.id.fl_container, firstFragment);
        transaction.commit();
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initViews(View root) {
        MMKV.defaultMMKV().decodeString("user_id", "");

        // One TabItem is made per title, so the tab count follows the titles array.
        tabLayout = root.findViewById(R.id.order_id);
        for (String title : titles) {
            fragments.add(new TabItem(title));
        }

        tabLayout.setTabData(new ArrayList<>(fragments));
        tabLayout.setCurrentTab(INITIAL_TAB);

        tabLayout.setOnTabSelectListener(new app.tab.TabSelectListener() {
            @Override
            public void onTabReselect() {
            }

            @Override
            public void onTabSelect(int position) {
                // Each page is created on its first selection and reused after that. Every switch
                // replaces the container's content with it.
                if (position == 0) {
                    if (goodsFragment == null) {
                        goodsFragment = new ConversationListFragment(productsById);
                    }
                    androidx.fragment.app.FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                    transaction.replace(R.id.fl_container, goodsFragment);
                    transaction.commit();
                } else {
                    if (offersFragment == null) {
                        offersFragment = new SellingListFragment(productsById);
                    }
                    androidx.fragment.app.FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                    transaction.replace(R.id.fl_container, offersFragment);
                    transaction.commit();
                }
            }
        });
    }

    @Override
    public void lazyLoad() {
    }
}
