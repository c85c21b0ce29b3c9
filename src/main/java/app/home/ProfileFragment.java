/*
 * Shows the signed-in user's profile: follower and following counts, name, address, rating, avatar
 * and a two-column grid of the user's products. A stored login token gates all loading.
 * loadUserInfo sends three GETs, and only the auth/me result chains on: it caches user fields in
 * MMKV, requests a chat token when none is cached, and then calls loadProducts, whose
 * ProductListCallback fills the grid. initViews must run first, because it assigns kvStore and the
 * views that every other method reads and registers the fragment on the event bus; onDestroy
 * removes that registration.
 */
package app.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.shop.ui.ProductAdapter;
import app.base.ActivityLauncher;
import callback.HttpCallback;
import app.callbacks.ActionClickListener2;
import app.callbacks.DialogClickListener;
import com.welberix.buyfriends.R;
import com.welberix.buyfriends.http.entity.FollowingBean;
import com.welberix.buyfriends.http.entity.Product;
import com.welberix.buyfriends.http.entity.UserInfoBean;
import com.welberix.buyfriends.ui.activity.PingjiActivity;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mmkv.MMKV;
import app.camera.CallbackAdapter;
import okhttp3.Call;
import eventbus.EventBus;
import eventbus.EventBusException;
import eventbus.Subscribe;
import eventbus.SubscriberMethod;
import eventbus.SubscriberMethodFinder;
import eventbus.Subscription;
import request.GetRequest;
import app.net.ApiRequest;
import request.HttpRequest;
import refresh.RefreshListener;
import network.HttpClient;
import app.request.GroupInfoRequest;
import app.request.ProductRequest;
import statusbar.StatusBarUtils;
import text.StringUtils;
import app.support.PopupUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.security.SecureRandom;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;

import org.greenrobot.eventbus.ThreadMode;

public class ProfileFragment extends ActivityLauncher {

    public SmartRefreshLayout refreshLayout;
    public ImageView editButton;
    public ImageView shareButton;
    public RoundedImageView avatarView;
    public TextView nicknameView;
    public TextView genderAgeView;
    public TextView ratingView;
    public RecyclerView productList;
    public TextView emptyView;
    public ProductAdapter productAdapter;
    public RelativeLayout ratingLayout;
    public RelativeLayout followingLayout;
    public TextView followingCountView;
    public TextView followerCountView;
    /**
     * Null until auth/me succeeds; loadProducts reads its id, so a product load needs a completed
     * user load first.
     */
    public UserInfoBean userInfo;
    /**
     * Shared key-value store, assigned at the start of initViews. Keys read here include token,
     * chatToken, head_url and the location_ values, and user fields are written after each user
     * load.
     */
    public MMKV kvStore;
    /**
     * Replaced by ProductListCallback on every success, so it holds only the most recent page.
     */
    public List<Product> products;

    /**
     * Builds a GET to products/user/{id} carrying the stored distance and coordinates. The
     * fragment acts as both request owner and callback target, and loadMore tells the callback
     * whether to append to the grid or replace it.
     */
    public static void loadProducts(ProfileFragment fragment, boolean loadMore) {
        HttpRequest<GetRequest> httpRequest = new GetRequest(fragment);
        ProductRequest productRequest = new ProductRequest();
        productRequest.setApi("products/user/" + fragment.userInfo.getId());
        productRequest.setDistance(fragment.kvStore.decodeString("location_distance"));
        // Coordinates travel as strings made by concatenation, so 31.2 becomes "31.2"; a missing
        // key yields MMKV's default double.
        productRequest.setLat(fragment.kvStore.decodeDouble("location_lat") + "");
        productRequest.setLng(fragment.kvStore.decodeDouble("location_lng") + "");
        httpRequest.setBody(productRequest);
        httpRequest.request(new ProductListCallback(fragment, fragment, loadMore));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_profile;
    }

    @Override
    public final void lazyLoad() {
    }

    /**
     * Without a non-empty token nothing loads; with one, autoRefresh starts the refresh indicator
     * and the refresh listener set below, which calls loadUserInfo.
     */
    @Override
    public final void loadOnStart() {
        String token = this.kvStore.decodeString("token");
        if (token != null && !token.isEmpty()) {
            this.refreshLayout.autoRefresh();
        }
    }

    @Override
    public final void setListeners() {
        // Pull-to-refresh reloads the whole profile, and the product list is refetched as a
        // replacement at the end of that chain; load-more requests products with loadMore true so
        // the page is appended.
        this.refreshLayout.setOnRefreshLoadMoreListener(new RefreshListener() {
            @Override
            public final void onRefresh() {
                String token = ProfileFragment.this.kvStore.decodeString("token");
                if (token != null && !token.isEmpty()) {
                    ProfileFragment.this.loadUserInfo();
                }
            }

            @Override
            public final void onLoadMore() {
                ProfileFragment.loadProducts(ProfileFragment.this, true);
            }
        });
        this.productAdapter.setOnItemClickListener(new CallbackAdapter(8, this));
        // The share button and the following layout use the same TabClickListener class and differ
        // only by the index passed, 0 or 1.
        this.shareButton.setOnClickListener(new TabClickListener(this, 0));
        this.editButton.setOnClickListener(new DialogClickListener(12, this));
        this.ratingLayout.setOnClickListener(new ActionClickListener2(9, this));
        this.followingLayout.setOnClickListener(new TabClickListener(this, 1));
    }

    /**
     * Sends three GET requests. The two count requests only set text, while the auth/me callback
     * drives caching, chat-token setup and the product load.
     */
    public final void loadUserInfo() {
        HttpRequest<GetRequest> followersRequest = new GetRequest(this);
        followersRequest.setUrl("auth/me/followers");
        followersRequest.request(new HttpCallback<List<FollowingBean>>(this) {
            @Override
            public final void onSuccess(List<FollowingBean> obj) {
                // The count is the number of entries returned, so a list of 12 followers shows
                // "12".
                followerCountView.setText(obj.size() + "");
            }
        });
        HttpRequest<GetRequest> followingsRequest = new GetRequest(this);
        followingsRequest.setUrl("auth/me/followings");
        followingsRequest.request(new HttpCallback<List<FollowingBean>>(this) {
            @Override
            public final void onSuccess(List<FollowingBean> obj) {
                followingCountView.setText(obj.size() + "");
            }
        });
        HttpRequest<GetRequest> userRequest = new GetRequest(this);
        userRequest.setUrl("auth/me");
        userRequest.request(new HttpCallback<UserInfoBean>(this) {
            // Overridden with an empty body, so the base class start handling is skipped for this
            // request.
            @Override
            public final void onStart(Call call) {
            }

            @Override
            public final void onSuccess(UserInfoBean obj) {
                // The field is overwritten even with null, and a null result skips caching, view
                // updates and the product load.
                userInfo = obj;
                if (userInfo != null) {
                    kvStore.encode("user_id", userInfo.getId() + "");
                    kvStore.encode("user_phone", userInfo.getPhone());
                    kvStore.encode("user_firstname", userInfo.getFirstName());
                    kvStore.encode("user_lastname", userInfo.getLastName());
                    // The avatar is loaded, and head_url cached, only when the host activity is
                    // usable and the user has an image; otherwise the earlier head_url stays in
                    // the store for onHiddenChanged.
                    if (!PopupUtils.isActivityInvalid(getActivity()) && userInfo.hasImage()) {
                        com.bumptech.glide.Glide.with(getActivity()).load(userInfo.getImageURL()).into(avatarView);
                        kvStore.encode("head_url", userInfo.getImageURL());
                    }
                    nicknameView.setText(userInfo.getFullName());
                    // Despite the view's name, it receives the street and city joined by a space.
                    genderAgeView.setText(userInfo.getStreet() + " " + userInfo.getCity());
                    // A rating of exactly 0.0f shows a fixed placeholder text; any other value is
                    // printed as a float, so 4.5f gives "4.5".
                    ratingView.setText(userInfo.getRating() == 0.0f ? "暂无评级" : userInfo.getRating() + "");
                    // With "" as the default, a missing key and an empty value behave alike, so a
                    // chat token is requested only until one is cached or onMessageEvent clears
                    // it.
                    if (kvStore.decodeString("chatToken", "").isEmpty()) {
                        // Each of the two chat requests gets its own millisecond timestamp and
                        // random nonce, set as headers on the shared HttpClient instance before
                        // its ApiRequest is created and prepared.
                        final String timestamp = System.currentTimeMillis() + "";
                        final String nonce = (new SecureRandom().nextLong() * 1000L) + "";
                        HttpClient.getInstance().addHeader("App-Key", "YOUR_APP_KEY");
                        HttpClient.getInstance().addHeader("Content-Type", "application/x-www-form-urlencoded");
                        HttpClient.getInstance().addHeader("Nonce", nonce);
                        HttpClient.getInstance().addHeader("Timestamp", timestamp);
                        HttpClient.getInstance().addHeader("Host", "api-cn.ronghub.com");
                        // The token request is owned by the fragment, and its ChatTokenCallback
                        // saves the returned token under chatToken.
                        final ApiRequest apiRequest = new ApiRequest(ProfileFragment.this);
                        apiRequest.prepare();
                        GroupInfoRequest groupInfoRequest = new GroupInfoRequest();
                        groupInfoRequest.setApi("user/getToken.json");
                        groupInfoRequest.setUserId(userInfo.getId() + "");
                        groupInfoRequest.setName(userInfo.getFirstName() + userInfo.getLastName());
                        groupInfoRequest.setPortraitUri(userInfo.getImageURL());
                        apiRequest.setBody(groupInfoRequest);
                        apiRequest.request(new ChatTokenCallback(ProfileFragment.this, ProfileFragment.this));
                        // The header block is repeated with a new nonce and timestamp for the
                        // refresh request.
                        final String refreshTimestamp = System.currentTimeMillis() + "";
                        final String refreshNonce = (new SecureRandom().nextLong() * 1000L) + "";
                        HttpClient.getInstance().addHeader("App-Key", "YOUR_APP_KEY");
                        HttpClient.getInstance().addHeader("Content-Type", "application/x-www-form-urlencoded");
                        HttpClient.getInstance().addHeader("Nonce", refreshNonce);
                        HttpClient.getInstance().addHeader("Timestamp", refreshTimestamp);
                        HttpClient.getInstance().addHeader("Host", "api-cn.ronghub.com");
                        // Unlike the token request, this one is tied to the host activity rather
                        // than the fragment, and its UserRefreshCallback ignores the response.
                        final ApiRequest refreshRequest = new ApiRequest(ProfileFragment.this.getActivity());
                        refreshRequest.prepare();
                        GroupInfoRequest refreshBody = new GroupInfoRequest();
                        refreshBody.setApi("user/refresh.json");
                        refreshBody.setUserId(userInfo.getId() + "");
                        refreshBody.setPortraitUri(userInfo.getImageURL());
                        refreshBody.setName(userInfo.getFirstName() + userInfo.getLastName());
                        refreshRequest.setBody(refreshBody);
                        refreshRequest.request(new UserRefreshCallback(ProfileFragment.this));
                    }
                    // Runs whether or not a chat token was requested, and only once the user is
                    // known, since the product URL needs the user id.
                    ProfileFragment.loadProducts(ProfileFragment.this, false);
                }
            }

            @Override
            public final void onError(Exception exc) {
                // Error reporting is left to the base callback.
                super.onError(exc);
                ProfileFragment.this.isHidden();
            }
        });
    }

    /**
     * Order matters here: kvStore is assigned first because loadOnStart, onResume and every
     * callback read it. The fragment then registers with the event bus, and only after that are
     * the views looked up and the grid set up.
     */
    @Override
    public final void initViews(View view) {
        MMKV kvStore = MMKV.defaultMMKV();
        this.kvStore = kvStore;
        // Registers the @Subscribe methods of this fragment with the event bus
        EventBus eventBus = EventBus.getDefault();
        // Probes for the Android main looper through reflection; any reflection failure counts as
        // not running on Android.
        boolean hasMainLooper;
        try {
            hasMainLooper = Class.forName("android.os.Looper").getDeclaredMethod("getMainLooper").invoke(null) != null;
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            hasMainLooper = false;
        }
        // On Android the bus's Android logger class must be loadable; otherwise initViews fails
        // with a RuntimeException before any view is bound.
        if (hasMainLooper) {
            boolean componentsAvailable = false;
            try {
                if (false) {
                    throw (ClassNotFoundException) null;
                }
                Class.forName("org.greenrobot.eventbus.android.AndroidLogger");
                componentsAvailable = true;
            } catch (ClassNotFoundException e) {
            }
            if (!componentsAvailable) {
                throw new RuntimeException("It looks like you are using EventBus on Android, make sure to add the \"eventbus\" Android library to your dependencies.");
            }
        }
        // Subscriber methods are cached per runtime class in a map shared with the bus. The
        // reflective scan below therefore runs once per class, unless two threads miss the cache
        // at the same time.
        Class subscriberClass = getClass();
        ConcurrentHashMap methodCache = SubscriberMethodFinder.METHOD_CACHE;
        List subscriberMethods = (List) methodCache.get(subscriberClass);
        if (subscriberMethods == null) {
            SubscriberMethodFinder.FindState findState = SubscriberMethodFinder.prepareFindState();
            findState.clazz = subscriberClass;
            findState.skipSuperClasses = false;
            // Walks from the runtime class up through its superclasses, collecting @Subscribe
            // methods from each.
            while (findState.clazz != null) {
                Method[] declaredMethods;
                try {
                    // If listing declared methods fails, the public methods, inherited ones
                    // included, are used instead, and the superclass walk stops because those
                    // already cover inherited public methods. A LinkageError at that point becomes
                    // an EventBusException.
                    declaredMethods = findState.clazz.getDeclaredMethods();
                } catch (Throwable th) {
                    try {
                        declaredMethods = findState.clazz.getMethods();
                    } catch (LinkageError error) {
                        String message = StringUtils.concat("Could not inspect methods of ".concat(findState.clazz.getName()),
                                ". Please make this class visible to EventBus annotation processor to avoid reflection.");
                        throw new EventBusException(message, error);
                    }
                    findState.skipSuperClasses = true;
                }
                for (Method method : declaredMethods) {
                    int modifiers = method.getModifiers();
                    // public, and neither abstract, static, bridge nor synthetic
                    if ((modifiers & Modifier.PUBLIC) != 0 && (modifiers & 0x1448) == 0) {
                        Class[] parameterTypes = method.getParameterTypes();
                        // Only one-parameter methods qualify, and that parameter's type is the
                        // event type, so onMessageEvent(String) subscribes to String events.
                        if (parameterTypes.length == 1) {
                            Subscribe annotation = method.getAnnotation(Subscribe.class);
                            if (annotation != null) {
                                Class eventType = parameterTypes[0];
                                HashMap anyMethodByEventType = findState.anyMethodByEventType;
                                // The first method seen for an event type is stored as is. When
                                // another method for the same type turns up, the stored one is
                                // rechecked by signature (a failure throws IllegalStateException)
                                // and the map entry becomes the find state itself. The new method
                                // is then added only if its own signature check passes.
                                Object existing = anyMethodByEventType.put(eventType, method);
                                boolean add;
                                if (existing == null) {
                                    add = true;
                                } else {
                                    if (existing instanceof Method) {
                                        if (!findState.checkAddWithMethodSignature((Method) existing, eventType)) {
                                            throw new IllegalStateException();
                                        }
                                        anyMethodByEventType.put(eventType, findState);
                                    }
                                    add = findState.checkAddWithMethodSignature(method, eventType);
                                }
                                if (add) {
                                    ThreadMode threadMode = annotation.threadMode();
                                    // The thread mode, priority and sticky flag come from the
                                    // annotation; onMessageEvent asks for delivery on the main
                                    // thread.
                                    findState.subscriberMethods.add(new SubscriberMethod(method, eventType, threadMode, annotation.priority(), annotation.sticky()));
                                }
                            }
                        }
                    }
                }
                // After each class the walk moves to the superclass. It stops at java., javax.,
                // android. or androidx. classes, so framework base classes are never scanned while
                // app superclasses such as ActivityLauncher are.
                if (findState.skipSuperClasses) {
                    findState.clazz = null;
                } else {
                    String name = (findState.clazz = findState.clazz.getSuperclass()).getName();
                    if (name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")
                            || name.startsWith("androidx.")) {
                        findState.clazz = null;
                    }
                }
            }
            ArrayList foundMethods = SubscriberMethodFinder.getMethodsAndRelease(findState);
            subscriberMethods = foundMethods;
            // An empty result throws, so a class with no @Subscribe method cannot be registered;
            // here onMessageEvent keeps the list non-empty.
            if (foundMethods.isEmpty()) {
                throw new EventBusException("Subscriber " + subscriberClass
                        + " and its super classes have no public methods with the @Subscribe annotation");
            }
            methodCache.put(subscriberClass, subscriberMethods);
        }
        // Subscriptions are made while holding the bus lock, the same monitor onDestroy uses when
        // unregistering.
        synchronized (eventBus) {
            for (SubscriberMethod subscriberMethod : (List<SubscriberMethod>) subscriberMethods) {
                eventBus.subscribe(this, subscriberMethod);
            }
        }
        this.refreshLayout = view.findViewById(R.id.smart_refresh_layout);
        this.editButton = view.findViewById(R.id.edit_button);
        this.shareButton = view.findViewById(R.id.share_button);
        RelativeLayout relativeLayout = view.findViewById(R.id.rl_avatar_layout);
        this.avatarView = view.findViewById(R.id.iv_avatar);
        this.nicknameView = view.findViewById(R.id.tv_nickname);
        this.genderAgeView = view.findViewById(R.id.tv_gender_age);
        this.ratingLayout = view.findViewById(R.id.rating_layout);
        this.followingCountView = view.findViewById(R.id.tv_following_count);
        this.followingLayout = view.findViewById(R.id.following_layout);
        this.followerCountView = view.findViewById(R.id.tv_follower_count);
        // Tapping the rl_collect view opens PingjiActivity.
        view.findViewById(R.id.rl_collect).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ProfileFragment.this.openActivity(PingjiActivity.class);
            }
        });
        this.ratingView = view.findViewById(R.id.tv_rating);
        this.productList = view.findViewById(R.id.product_list);
        this.emptyView = view.findViewById(R.id.empty_view);
        ProductAdapter adapter = new ProductAdapter();
        this.productAdapter = adapter;
        this.productList.setAdapter(adapter);
        // Two columns, with 16 spacing between items and none at the edges. The adapter is created
        // once here, so the callbacks always update the same instance.
        this.productList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        this.productList.addItemDecoration(new GridSpacingItemDecoration(2, 16, false));
    }

    /**
     * Unregisters after the base class has run its own onDestroy, holding the bus lock so this
     * cannot interleave with registration.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Unregisters this fragment from the event bus
        EventBus eventBus = EventBus.getDefault();
        synchronized (eventBus) {
            // typesBySubscriber lists the event types this fragment subscribed to; null means it
            // was never registered, and then only a warning is logged.
            List subscribedTypes = (List) eventBus.typesBySubscriber.get(this);
            if (subscribedTypes != null) {
                for (Class eventType : (List<Class>) subscribedTypes) {
                    List subscriptions = (List) eventBus.subscriptionsByEventType.get(eventType);
                    if (subscriptions != null) {
                        int size = subscriptions.size();
                        // Removing while iterating steps i and size back by one so no entry is
                        // skipped. For [A(this), B, C(this)]: A is removed at i=0, i returns to 0
                        // for B, then C is removed at i=1 and the loop ends with size 1.
                        for (int i = 0; i < size; i++) {
                            Subscription subscription = (Subscription) subscriptions.get(i);
                            if (subscription.subscriber == this) {
                                // The subscription is also flagged inactive, so code still holding
                                // this Subscription object can see it is no longer registered.
                                subscription.active = false;
                                subscriptions.remove(i);
                                i--;
                                size--;
                            }
                        }
                    }
                }
                // Finally, the fragment's own entry in typesBySubscriber is removed as well.
                eventBus.typesBySubscriber.remove(this);
            } else {
                eventBus.logger.log(Level.WARNING,
                        "Subscriber to unregister was not registered before: " + String.valueOf(getClass()));
            }
        }
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, the status bar styling is reapplied and the
        // avatar is reloaded from the cached head_url, which is written only after a user load
        // with an image.
        if (!hidden) {
            StatusBarUtils.apply(getActivity());
            String headUrl = kvStore.decodeString("head_url");
            if (!PopupUtils.isActivityInvalid(getActivity())) {
                com.bumptech.glide.Glide.with(getActivity()).load(headUrl).into(avatarView);
            }
        }
    }

    @Override
    public final void onResume() {
        // Every resume with a stored token reloads the whole profile, so returning to this
        // fragment repeats all three user requests and the product load.
        super.onResume();
        String token = kvStore.decodeString("token");
        if (token != null && !token.isEmpty()) {
            loadUserInfo();
        }
        StatusBarUtils.apply(getActivity());
    }

    /**
     * Delivered on the main thread; the null check on refreshLayout ignores events that arrive
     * before initViews has bound the views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String message) {
        // Only one exact message string acts. Clearing chatToken makes the next user load request
        // a new chat token, and autoRefresh starts that load through the refresh listener.
        if (message != null && refreshLayout != null && message.equals("信息修改成功")) {
            kvStore.encode("chatToken", "");
            refreshLayout.autoRefresh();
        }
    }
}
