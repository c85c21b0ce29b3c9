/*
 * Runs after the permission request succeeds: opens the camera or gallery for one item of the
 * slot's media type, puts the result into slot index of the editor's media list, redraws the list
 * and starts the upload.
 */
package app.callbacks;

import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import app.permission.PermissionCallback;
import app.support.GlideImageEngine;

import com.welberix.buyfriends.ui.activity.ProductEditActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Once the camera and storage are allowed, opens the choice made for a media slot of the product editor
 * ("拍照"/"拍摄" the camera, "相册"/"视频" the gallery; slot 0 takes a video, the others a photo). The picked item
 * fills the slot and is uploaded.
 */
public final class CapturePermissionCallback implements PermissionCallback {
    private final int index;
    private final ProductEditActivity activity;
    private final String choice;

    public CapturePermissionCallback(int index, ProductEditActivity activity, String choice) {
        this.index = index;
        this.activity = activity;
        this.choice = choice;
    }

    @Override
    public void onGranted(boolean all) {
        // Slot 0 holds the video, and every other slot holds an image.
        int mime = index == 0 ? PictureMimeType.ofVideo() : PictureMimeType.ofImage();
        PictureSelector selector = PictureSelector.create(activity);
        // Any other choice, such as "相册" or "视频", opens the gallery.
        boolean camera = "拍照".equals(choice) || "拍摄".equals(choice);
        PictureSelectionModel model = camera ? selector.openCamera(mime) : selector.openGallery(mime);
        model.imageEngine(GlideImageEngine.getInstance())
                .selectionMode(PictureConfig.SINGLE)
                .maxSelectNum(1)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        if (result == null || result.isEmpty()) {
                            return;
                        }
                        LocalMedia media = result.get(0);
                        // A missing cut path is filled from the real path, or from the path when
                        // that is null, so code reading the cut path finds a value whenever either
                        // is set.
                        if (media.getCutPath() == null) {
                            media.setCutPath(media.getRealPath() != null ? media.getRealPath() : media.getPath());
                        }
                        List<LocalMedia> slots = activity.mediaAdapter.media;
                        // The list is copied into an ArrayList so the padding and set below work
                        // even when it started as a fixed-size list.
                        if (!(slots instanceof ArrayList)) {
                            slots = new ArrayList<>(slots);
                            activity.mediaAdapter.media = slots;
                        }
                        // Example: with 1 slot and index 3, empty items fill slots 1 to 3 before
                        // slot 3 is replaced.
                        while (slots.size() <= index) {
                            slots.add(new LocalMedia());
                        }
                        slots.set(index, media);
                        activity.mediaAdapter.notifyDataSetChanged();
                        ProductEditActivity.uploadMedia(activity, media, index);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * A denial is ignored, so nothing opens.
     */
    @Override
    public void onDenied(ArrayList<String> denied, boolean never) {
    }
}
