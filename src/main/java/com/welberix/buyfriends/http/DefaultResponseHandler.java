/*
 * Turns raw OkHttp replies into the type a request's callback expects, and translates failures
 * into the framework's exception types. resolveResponseType reads that type from the callback's
 * generic parameter. parseResponse then checks status and body in order, returns raw objects for
 * transport types and runs Gson for any other type. A parsed ApiResponse with code NET_ERROR_TOKEN
 * becomes a TokenExpiredException, and when mapException receives one, the stored token is cleared
 * and MainActivity is restarted on the profile tab.
 */
package com.welberix.buyfriends.http;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.Nullable;

import request.HttpRequest;

import com.google.gson.JsonSyntaxException;
import com.welberix.buyfriends.R;
import com.welberix.buyfriends.ui.activity.MainActivity;
import com.tencent.mmkv.MMKV;

import app.util.ToastUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.ResponseBody;

import callback.RequestCallback;

import json.GsonHolder;

import core.ExecutorHolder;
import network.HttpClient;
import core.HttpLogcat;

import config.ResponseHandler;

import exception.ApiException;
import exception.EmptyBodyException;
import exception.HttpErrorException;
import exception.NetworkException;
import exception.NetworkTimeoutException;
import exception.NoNetworkException;
import exception.ResponseReadException;
import exception.ServerUnreachableException;

/**
 * desc   : 默认结果处理器
 */
public final class DefaultResponseHandler implements ResponseHandler {

    private final Application mApplication;

    public DefaultResponseHandler(Application application) {
        mApplication = application;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public Exception mapException(Exception e) {
        // Order matters: ApiException comes first so its subclasses return unchanged instead of
        // being wrapped by the last branch, and the timeout, connect and host exceptions are
        // IOException subclasses, so they must precede the IOException branch.
        if (e instanceof ApiException) {
            if (e instanceof TokenExpiredException) {
                ToastUtils.show(e.getMessage());
                MMKV.defaultMMKV().encode("token", "");
                Intent intent = new Intent();
                intent.setClass(mApplication, MainActivity.class);
                intent.putExtra("index", R.id.tab_profile);
                // NEW_TASK is required because an Application context, not an Activity, starts it;
                // CLEAR_TASK drops the existing back stack so only the new MainActivity remains.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mApplication.startActivity(intent);
            }
            // 直接返回已知异常
            return e;
        } else if (e instanceof SocketTimeoutException) {
            // 请求超时
            return new NetworkTimeoutException(mApplication.getString(R.string.http_response_timeout), e);
        } else if (e instanceof ConnectException) {
            // 连接异常
            return new NetworkTimeoutException(mApplication.getString(R.string.http_response_timeout), e);
        } else if (e instanceof UnknownHostException) {
            // 判断是否真的没有网络
            ConnectivityManager manager =
                    (ConnectivityManager) mApplication.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A failed host lookup is split by real connectivity: no active or connected network
            // gives NoNetworkException, otherwise the network works and the server is reported
            // unreachable.
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                // 网络异常，无网络
                return new NoNetworkException(mApplication.getString(R.string.http_response_error_network), e);
            }
            // 服务器不可用
            return new ServerUnreachableException(mApplication.getString(R.string.http_response_error_service), e);
        } else if (e instanceof IOException) {
            // 网络协议异常
            return new NetworkException("", e);
        } else {
            // 其他所有未知异常
            return new ApiException(e.getMessage(), e);
        }
    }

    @Nullable
    @Override
    public Type resolveResponseType(@Nullable RequestCallback callback) {
        if (callback != null) {
            // getGenericInterfaces lists only interfaces the callback's own class declares; the
            // first one's first type argument is taken, e.g. a class implementing an interface
            // parameterized with ApiResponse<String> yields ApiResponse<String>.
            Type[] types = callback.getClass().getGenericInterfaces();
            if (types.length > 0) {
                return ((ParameterizedType) types[0]).getActualTypeArguments()[0];
            }
            Type superclass = callback.getClass().getGenericSuperclass();
            if (superclass instanceof ParameterizedType) {
                types = ((ParameterizedType) superclass).getActualTypeArguments();
                if (types.length != 0) {
                    return types[0];
                }
            }
        }
        // Reached for a null callback or one without type arguments; parseResponse then passes
        // Void.class on to Gson.
        return Void.class;
    }

    @Nullable
    @Override
    public Object parseResponse(HttpRequest<?> request, Response response, Type type) throws Exception {
        // 如果返回值是 Response 则直接返回，不需要处理其他参数
        if (Response.class.equals(type)) {
            // Checked before the success test, so a caller asking for Response gets error replies
            // too and must inspect the status itself.
            return response;
        }

        // Any code outside 200–299 fails here; the exception text carries the URL, code and
        // message, and the exception keeps the response.
        if (!response.isSuccessful()) {
            // 返回响应码错误
            throw new HttpErrorException(mApplication.getString(R.string.http_response_error_result)
                    + ",Api:" + request.url
                    + ", responseCode: " + response.code()
                    + ", message: " + response.message(), response);
        }

        if (Headers.class.equals(type)) {
            return response.headers();
        }

        ResponseBody body = response.body();
        if (body == null) {
            throw new EmptyBodyException(mApplication.getString(R.string.http_response_error_result_empty));
        }

        if (ResponseBody.class.equals(type)) {
            // Returned unread, so the caller owns the body and must read or close it.
            return body;
        }

        if (type instanceof GenericArrayType) {
            Type componentType = ((GenericArrayType) type).getGenericComponentType();
            // Only a generic array type with a byte component matches; any other array type falls
            // through to Gson.
            if (byte.class.equals(componentType)) {
                // 如果这是字节数组的类型，则直接返回字节数组
                return body.bytes();
            }
        }

        if (InputStream.class.equals(type)) {
            // 返回输入流
            return body.byteStream();
        }

        if (Bitmap.class.equals(type)) {
            return BitmapFactory.decodeStream(body.byteStream());
        }

        String text;
        try {
            // Reads the whole body into memory once, and the body cannot be read again, so every
            // later branch works from text.
            text = body.string();
        } catch (IOException e) {
            throw new ResponseReadException(mApplication.getString(R.string.http_response_error_format), e);
        }

        // Logging runs on a background executor, so printing large JSON does not delay delivery of
        // the result.
        if (HttpClient.getInstance().isLogEnabled()) {
            // 异步打印响应内容
            ExecutorHolder.EXECUTOR.execute(() -> HttpLogcat.json(request, text));
        }

        // Object callbacks read the reply as JSON text (new JSONObject(obj.toString())).
        if (Object.class.equals(type)) {
            return text;
        }

        // 解析 JSON 数据
        if (String.class.equals(type)) {
            // 返回源数据，不对 JSON 格式进行格式化
            return text;
        } else {
            try {
                // Double-checked locking on GsonHolder.class builds the shared Gson once, even if
                // several responses arrive at the same time.
                if (GsonHolder.gson == null) {
                    synchronized (GsonHolder.class) {
                        if (GsonHolder.gson == null) {
                            GsonHolder.gson = GsonHolder.createBuilder().create();
                        }
                    }
                }
                Object result = GsonHolder.gson.fromJson(text, type);
                // Only NET_ERROR_TOKEN is rejected here; any other code, including failures, is
                // returned for the caller to check.
                if (result instanceof ApiResponse) {
                    ApiResponse model = (ApiResponse) result;
                    // 判断返回码是否是成功的
                    if (model.getCode() == ApiClientConfig.NET_ERROR_TOKEN) {
                        // 登录状态失效（需要重新进行登录操作）
                        throw new TokenExpiredException(
                                mApplication.getString(R.string.http_response_error_login_expired));
                    }
                    return result;
                } else {
                    // 表示解析结果为空
                    if (result == null) {
                        // 构建一个表示未知错误的结果对象
                        ApiResponse apiResponse = new ApiResponse();
                        // Example: a body holding the JSON literal null parses to null and is
                        // replaced by a reply with code 300 and the generic result error message,
                        // even when the requested type was not ApiResponse.
                        apiResponse.markUnknownError();
                        apiResponse.setMsg(mApplication.getString(R.string.http_response_error_result));
                        result = apiResponse;
                    }
                    return result;
                }
            } catch (JsonSyntaxException e) {
                throw new ResponseReadException(mApplication.getString(R.string.http_response_error_format), e);
            }
        }
    }

    @Override
    public void release() {

    }

    /**
     * 令牌过期异常
     */
    public final class TokenExpiredException extends ApiException {

        /**
         * As a non-static inner class it can be created only through a handler instance, as
         * parseResponse does.
         */
        public TokenExpiredException(String message) {
            super(message);
        }

        public TokenExpiredException(String message, Throwable throwable) {
            super(message, throwable);
        }
    }
}
