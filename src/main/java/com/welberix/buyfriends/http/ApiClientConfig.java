/*
 * Supplies the HTTP layer's settings through the ClientConfig methods: the host used as base URL,
 * JSON request bodies, the shared OkHttpClient and the default cache strategy. It also holds
 * constants for server result codes and relative endpoint paths. getBaseUrl delegates to getHost,
 * so setting the buyfriends.baseUrl system property moves every request made against the base URL.
 */
package com.welberix.buyfriends.http;

import okhttp3.OkHttpClient;

import network.HttpConfig;

import config.ClientConfig;

import model.CacheStrategy;
import httpmodel.BodyType;

/**
 * desc   : 网络配置
 */
public final class ApiClientConfig implements ClientConfig {
    public static final String BASE_URL = "https://shop-api.example/api/";
    public static final String CHAT_URL = "https://api-cn.ronghub.com/";
    public static final int NET_SUCCESS = 200;//成功
    /**
     * DefaultResponseHandler.parseResponse throws its TokenExpiredException on this code.
     */
    public static final int NET_ERROR_TOKEN = 110;//登录过期 请重新登录
    /**
     * Set by ApiResponse.markUnknownError, which the response handler calls when Gson parses a
     * reply to null, so callers see this code instead of a null result.
     */
    public static final int NET_ERROR_UNKNOWN = 300;//错误

    /**
     * The endpoint paths hold neither a host nor a leading slash.
     */
    public static final String UPLOAD_IMG_FILE = "uploadFile";//图片文件上传
    public static final String MODIFY_MEMBER_ICON = "ModifyMemberIcon";//修改头像
    public static final String MODIFY_PASSWORD = "ModifyMarinePasswrod";//修改密码
    public static final String sendSMSCode = "sendSMSCode";//发送手机验证
    public static final String login = "auth/login";

    public static final String user_info = "auth/me";//用户信息
    public static final String get_user = "auth/user";//获取对方信息
    public static final String search_user = "auth/search";//搜索好友
    public static final String followings = "auth/me/followings";//关注列表
    public static final String followers = "auth/me/followers";//粉丝列表
    public static final String reviews = "auth/me/reviews";//买卖评价
    public static final String check_follow = "auth/me/follow";//查看是否关注
    public static final String offer = "products/offer";//还价
    public static final String review = "products/review";//点评历史
    public static final String categories = "categories";//分类列表
    public static final String products = "products";//商品列表 所有品类
    public static final String sell = "products/sell";//卖出
    public static final String buy = "products/buy";//买入
    /**
     * Holds the same path as offer, so both constants address one endpoint.
     */
    public static final String mak_order = "products/offer";//下单


    public static final String chat_user_info = "user/info.json";//用户信息
    public static final String chat_refresh_info = "user/refresh.json";//刷新用户信息
    public static final String check_online = "user/checkOnline.json";//查看在线状态
    public static final String chat_token = "user/getToken.json";//获取token
    public static final String wechat_pay = "payment/wechat/prepay";//微信支付
    public static final String wechat_pay_check = "payment/product";//微信支付结果

    public static final String chat_group_create = "group/create.json";//创建群
    public static final String chat_group_send = "message/group/publish.json";//群组广播消息


    @Override
    public String getBaseUrl() {
        // Delegating keeps both accessors returning the same value, including a system-property
        // override.
        return getHost();
    }

    /** The backend's base URL: system property buyfriends.baseUrl when set, else BASE_URL. */
    @Override
    public String getHost() {
        return System.getProperty("buyfriends.baseUrl", BASE_URL);
    }

    @Override
    public BodyType getFormat() {
        // Requests built from this config send their bodies as JSON.
        return BodyType.JSON;
    }

    @Override
    public OkHttpClient getHttpClient() {
        // Returns the HttpConfig singleton's client instead of building a new one, so every
        // request configured here shares that client's connection pool and settings.
        return HttpConfig.getInstance().client;
    }

    @Override
    public CacheStrategy getStrategy() {
        return CacheStrategy.DEFAULT;
    }


    /**
     * Nothing to clear: each value here is a constant or is read on each call.
     */
    @Override
    public void reset() {

    }


}
