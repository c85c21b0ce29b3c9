/*
 * Ignores the dialog and the clicked button index; a click through this listener performs no
 * action.
 */
package app.callbacks;

import android.content.DialogInterface;

public final class SettingDialogClickListener implements DialogInterface.OnClickListener {

    /**
     * 占位用对话框点击回调，暂不执行额外操作。
     *
     * dialog 弹窗实例
     * which  被点击的按钮索引
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
