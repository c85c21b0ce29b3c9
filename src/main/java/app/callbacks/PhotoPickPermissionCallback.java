/*
 * After permission is granted, opens the camera or gallery for a single image, then shows it in
 * the profile editor's avatar view and keeps its file path as the editor's avatar path.
 */
package app.callbacks;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import app.permission.PermissionCallback;
import app.support.GlideImageEngine;

import com.welberix.buyfriends.ui.activity.ProfileEditActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Once the camera is allowed, takes ("拍照") or picks ("相册") the new avatar of the profile editor; it is shown
 * and kept as the editor's avatar path.
 */
public final class PhotoPickPermissionCallback implements PermissionCallback {
    private final ProfileEditActivity activity;
    private final String choice;

    public PhotoPickPermissionCallback(ProfileEditActivity activity, String choice) {
        this.activity = activity;
        this.choice = choice;
    }

    @Override
    public void onGranted(boolean all) {
        // Only "拍照" opens the camera, and any other choice opens the gallery; both ask for images
        // only, one at a time.
        PictureSelector selector = PictureSelector.create(activity);
        ("拍照".equals(choice) ? selector.openCamera(PictureMimeType.ofImage()) : selector.openGallery(PictureMimeType.ofImage()))
                .imageEngine(GlideImageEngine.getInstance())
                .selectionMode(PictureConfig.SINGLE)
                .maxSelectNum(1)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // Cancelling, or an empty result, keeps the current avatar.
                        if (result == null || result.isEmpty()) {
                            return;
                        }
                        LocalMedia media = result.get(0);
                        // The real path is preferred, with the plain path used when it is null;
                        // the save button's request later sends this path with the profile.
                        activity.avatarPath = media.getRealPath() != null ? media.getRealPath() : media.getPath();
                        Glide.with(activity).load(activity.avatarPath).into(activity.avatarImage);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * A denial does nothing, so the avatar stays as it was.
     */
    @Override
    public void onDenied(ArrayList<String> denied, boolean never) {
    }
}
