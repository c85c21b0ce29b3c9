/*
 * Applies an OssUploader result to the product editor and is expected to run on the main thread.
 * It changes the editor's media adapter and video path.
 */
package callbacks;

import app.support.PopupUtils;
import app.util.ToastUtils;

import com.luck.picture.lib.entity.LocalMedia;
import com.welberix.buyfriends.ui.activity.ProductEditActivity;

/**
 * Result of uploading one media slot of the product editor: the uploaded address replaces the slot's local path
 * (slot 0 also becomes the editor's video), and the loading popup closes either way.
 */
public class MediaUploadCallback {
    public final ProductEditActivity activity;
    public final int index;

    public MediaUploadCallback(ProductEditActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    public void onSuccess(String url) {
        PopupUtils.dismissLoading();
        // An index past the end of the media list changes no slot, yet index 0 still sets the
        // video path below.
        if (index < activity.mediaAdapter.media.size()) {
            LocalMedia media = activity.mediaAdapter.media.get(index);
            media.setCutPath(url);
        }
        if (index == 0) {
            activity.productVideoPath = url;
        }
        // Redraws every slot, not just the uploaded one.
        activity.mediaAdapter.notifyDataSetChanged();
    }

    public void onFailure(String message) {
        PopupUtils.dismissLoading();
        // The message may be empty when the server sent none; ToastUtils.show throws if toasts
        // were never set up.
        ToastUtils.show(message);
    }
}
