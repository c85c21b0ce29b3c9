/*
 * Wraps a SettingRequestCallback in an HttpCallback: success goes straight to the parent handling,
 * and a failure also shows the exception message as a toast after the parent handling has run.
 */
package app.callbacks;

import callback.HttpCallback;
import app.util.ToastUtils;

public final class LoggingResponseCallback extends HttpCallback<Object> {

    /**
     * 构建带错误提示的设置页 HTTP 回调。
     *
     * callback      成功回调回调目标
     */
    public LoggingResponseCallback(SettingRequestCallback callback) {
        super(callback);
    }

    /**
     * 将成功响应透传给委托。
     *
     * success       响应内容
     */
    @Override
    public void onSucceed(Object success) {
        super.onSucceed(success);
    }

    /**
     * 透传错误后弹出提示。
     *
     * fail          异常信息
     */
    @Override
    public void onFail(Exception fail) {
        super.onFail(fail);
        ToastUtils.show(fail.getMessage());
    }
}
