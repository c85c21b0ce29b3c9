/*
 * Scans a QR code with the camera and returns its text to the caller. The camera starts in onStart
 * once the CAMERA permission is granted, and stops in onStop and onDestroy, so each return to the
 * foreground asks for the permission again and restarts the preview. A decoded code goes into the
 * result under scan with result code 503, and the screen closes. The title comes from the intent
 * key obj.
 */
package com.welberix.buyfriends.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppHelpers;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.welberix.buyfriends.R;
import com.welberix.buyfriends.base.BaseActivity;
import com.hjq.bar.TitleBar;

import app.permission.PermissionCallback;
import app.permission.PermissionRequest;

import app.util.ToastUtils;

import java.util.ArrayList;

/**
 * 扫描页面
 */
public class ScanActivity extends BaseActivity implements QRCodeView.Delegate {

    public TitleBar titleBar;
    public ZXingView zxingView;

    @Override
    public final int getLayoutId() {

        return R.layout.activity_scan;
    }

    @Override
    public final void initView() {

        // A missing or empty title falls back to the default scan text.
        String title = this.getIntent().getStringExtra("obj");

        if (title == null || title.isEmpty())
            title = "扫描二维码";

        RelativeLayout headerLayout = findViewById(R.id.rl_header);
        this.titleBar = findViewById(R.id.tb_title);
        this.zxingView = findViewById(R.id.zxingview);

        this.titleBar.setTitle(title);
    }

    @Override
    public final void initData() {

    }

    /**
     * Registering this activity as the delegate routes decode results to onScanQRCodeSuccess.
     */
    @Override
    public final void initListener() {

        /* 监听扫描事件 */
        this.zxingView.setDelegate(this);
    }

    @Override
    public final void refreshViewState() {

    }

    /**
     * 返回扫描结果
     *
     * @param result 扫描内容
     */
    @Override
    public final void onScanQRCodeSuccess(String result) {

        // Callers read the text from the scan extra when the result code is 503.
        Intent intent = new Intent();
        intent.putExtra("scan", result);
        this.setResult(503, intent);
        this.finish();
    }

    @Override
    public final void onDestroy() {

        // The camera is stopped and the delegate cleared before super.onDestroy, so the view keeps
        // no reference back to this activity.
        this.zxingView.stopCamera();

        this.zxingView.setDelegate(null);

        super.onDestroy();
    }

    @Override
    public final void onStart() {

        super.onStart();

        /* 预览扫描 */
        PermissionRequest request = new PermissionRequest(this);
        request.addPermission("android.permission.CAMERA");

        request.request(new PermissionCallback() {

            @Override
            public void onGranted(boolean all) {

                zxingView.startCamera();
                // Decoding is limited to the scan box, so codes outside the drawn frame are not
                // read.
                zxingView.getScanBoxView().setOnlyDecodeScanBoxArea(true);

                zxingView.startSpotAndShowRect();
            }

            @Override
            public void onDenied(ArrayList denied, boolean never) {

                // never is true when the user chose not to be asked again. Only then does the app
                // settings screen open, with request code 1025.
                if (never) {

                    ToastUtils.show("被永久拒绝授权，请手动授予相机权限");
                    startActivityForResult(AppHelpers.getAppSettingsIntent(ScanActivity.this, denied), 1025);
                } else {
                    ToastUtils.show("获取相机权限失败");
                }
            }
        });
    }

    @Override
    public final void onScanQRCodeOpenCameraError() {
    }

    @Override
    public final void onStop() {

        // Stopping here pairs with the start in onStart.
        this.zxingView.stopCamera();
        super.onStop();
    }
}
