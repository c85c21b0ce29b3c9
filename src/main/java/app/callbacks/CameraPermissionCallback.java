/*
 * Acts as an image-pick callback that, on each selection, requests the camera permission and the
 * storage permission group. The selected path and the stored media index are handed to
 * CapturePermissionCallback, which receives the result of the request, so the index given at
 * construction reaches that callback unchanged.
 */
package app.callbacks;

import com.welberix.buyfriends.ui.activity.ProductEditActivity;

import permission.PermissionNames;
import app.permission.PermissionRequest;
import picker.ImagePickCallback;

/**
 * 选择回调：申请相机相关权限，并携带媒体索引交给授权回调处理。
 */
public final class CameraPermissionCallback implements ImagePickCallback {
    private final ProductEditActivity.MediaEditHandler listener;
    /**
     * Passed through to CapturePermissionCallback on each selection; this class does not read it
     * otherwise.
     */
    private final int index;

    /**
     * 相机权限回调，用于记录调用来源和媒体类型。
     *
     * listener       互操作的监听器
     * index          调用方给定的请求标识
     */
    public CameraPermissionCallback(ProductEditActivity.MediaEditHandler listener, int index) {
        this.listener = listener;
        this.index = index;
    }

    /**
     * 申请相机权限，并在授权后分发结果。
     *
     * path           回调传入的字符串
     */
    @Override
    public void onSelect(String path) {
        ProductEditActivity activity = listener.activity;
        PermissionRequest permissionRequest = new PermissionRequest(activity);
        permissionRequest.permission("android.permission.CAMERA");
        permissionRequest.permission(PermissionNames.Group.STORAGE);
        permissionRequest.request(new CapturePermissionCallback(index, activity, path));
    }
}
