/*
 * Bottom popup with a camera entry above a RecyclerView of the given strings. onCreate wires the
 * camera text to an ActionClickListener (code 7) and item clicks to a DialogCallback (code 12),
 * both receiving this dialog.
 */
package com.welberix.buyfriends.ui.dialog;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welberix.buyfriends.R;
import com.welberix.buyfriends.base.BaseActivity;
import com.lxj.xpopup.core.BottomPopupView;

import app.callbacks.ActionClickListener;

import adapters.PhotoListAdapter;

import app.support.SpacingDecoration;

import java.util.Arrays;
import java.util.List;

import app.camera.DialogCallback;

import picker.ImagePickCallback;

public class SelectPhotoDialog extends BottomPopupView {

    public static final int ZERO_FLAG = 0;
    public final ImagePickCallback listener;
    public RecyclerView photoList;
    public PhotoListAdapter photoAdapter;
    public final List<String> items;

    public SelectPhotoDialog(BaseActivity context, String[] items, ImagePickCallback listener) {
        super(context);
        // Arrays.asList wraps the array without copying, so the list is fixed-size and later
        // writes to the caller's array show through.
        this.items  = Arrays.asList(items);
        this.listener = listener;
    }

    @Override
    public final void onCreate() {
        TextView camera = findViewById(R.id.tv_camera);
        photoList = findViewById(R.id.photo_list);
        camera.setOnClickListener(new ActionClickListener(7, this));
        photoAdapter = new PhotoListAdapter(items);
        photoList.addItemDecoration(new SpacingDecoration(10));
        photoList.setAdapter(photoAdapter);
        photoAdapter.setOnItemClickListener(new DialogCallback(12,this));
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_select_photo;
    }
}
