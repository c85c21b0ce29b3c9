/*
 * Shows a user's profile for editing and keeps a separate address copy in step with it. initView
 * takes the UserInfoBean passed under the intent key obj. initData copies its fields into the
 * views and into a new AddressBean. initListener hands this activity to three listener classes,
 * each built with 0 or 1. When a result with request code 101 and result code 202 comes back,
 * onActivityResult replaces the address, redraws the four location texts and copies the new
 * coordinates into userInfo. The data fields are public, and every listener is given this
 * activity.
 */
package com.welberix.buyfriends.ui.activity;

import android.content.Intent;
import android.widget.RelativeLayout;

import app.callbacks.ProfileEditClickListener;
import app.callbacks.ProfileMapClickListener;
import app.callbacks.ProfilePhotoClickListener;
import app.support.PopupUtils;

import com.welberix.buyfriends.R;
import com.welberix.buyfriends.base.BaseActivity;
import com.welberix.buyfriends.http.entity.AddressBean;
import com.welberix.buyfriends.http.entity.UserInfoBean;
import com.hjq.bar.TitleBar;
import com.hjq.shape.view.ShapeEditText;
import com.hjq.shape.view.ShapeTextView;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * 资料编辑页面
 */
public class ProfileEditActivity extends BaseActivity {

    public static final int DEFAULT_INT = 0;

    /**
     * Read from the launching intent in initView. initData and onActivityResult use it with no
     * null check, so the intent must carry it under obj.
     */
    public UserInfoBean userInfo;
    /**
     * Built from userInfo in initData, then replaced by whatever onActivityResult reads back.
     */
    public AddressBean address;
    public String avatarPath;

    public RelativeLayout avatarLayout;
    public RoundedImageView avatarImage;
    public ShapeEditText nicknameEdit, signatureEdit;
    public ShapeTextView nameText, addressText, birthdayText, regionText, saveButton;

    @Override
    public final int getLayoutId() {

        return R.layout.activity_profile_edit;
    }

    @Override
    public final void initView() {

        this.userInfo = this.getIntent().getParcelableExtra("obj");

        TitleBar toolbar = findViewById(R.id.tb_title);
        this.avatarLayout = findViewById(R.id.rl_photo);
        this.avatarImage = findViewById(R.id.riv_photo);
        this.nicknameEdit = findViewById(R.id.et_nickname);
        this.signatureEdit = findViewById(R.id.et_signature);
        this.nameText = findViewById(R.id.tv_map);
        this.addressText = findViewById(R.id.tv_photo);
        this.birthdayText = findViewById(R.id.tv_birthday);
        this.regionText = findViewById(R.id.tv_address);
        this.saveButton = findViewById(R.id.tv_save);
    }

    @Override
    public final void initData() {

        // The avatar loads only when the activity is still usable and the user has an image;
        // otherwise the layout's default image stays.
        if (!PopupUtils.isActivityInvalid(this) && this.userInfo.hasImage())
            com.bumptech.glide.Glide.with(this).load(this.userInfo.getImageURL()).into(this.avatarImage);

        // Each view gets the userInfo field bound here, whatever its name suggests: for example,
        // nameText shows the country and birthdayText shows the city.
        this.nameText.setText(this.userInfo.getCountry());
        this.nicknameEdit.setText(this.userInfo.getFirstName());
        this.signatureEdit.setText(this.userInfo.getLastName());
        this.addressText.setText(this.userInfo.getProvince());
        this.birthdayText.setText(this.userInfo.getCity());
        this.regionText.setText(this.userInfo.getStreet());

        // The copy stores the street as the district, which matches how onActivityResult puts
        // getDistrict back into regionText.
        this.address = new AddressBean();
        this.address.setCountry(this.userInfo.getCountry());
        this.address.setProvince(this.userInfo.getProvince());
        this.address.setCity(this.userInfo.getCity());
        this.address.setDistrict(this.userInfo.getStreet());
        this.address.setLat(this.userInfo.getLat());
        this.address.setLng(this.userInfo.getLng());
    }

    @Override
    public final void initListener() {

        // Each of the three listener classes is built twice, with 0 and with 1; the integer is the
        // only thing that tells the two instances apart.
        this.nameText.setOnClickListener(new ProfileMapClickListener(this, 0));
        this.addressText.setOnClickListener(new ProfilePhotoClickListener(this, 0));
        this.birthdayText.setOnClickListener(new ProfileEditClickListener(this, 0));
        this.regionText.setOnClickListener(new ProfileMapClickListener(this, 1));
        this.avatarLayout.setOnClickListener(new ProfilePhotoClickListener(this, 1));
        this.saveButton.setOnClickListener(new ProfileEditClickListener(this, 1));
    }

    @Override
    public final void refreshViewState() {

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Any other request or result code, including a cancel, leaves the screen unchanged.
        if (requestCode != 101 || resultCode != 202)
            return;

        // The field is replaced before the null check, so a result without the extra leaves
        // address null and the texts as they were.
        this.address = data.getParcelableExtra("obj");

        if (this.address != null) {

            this.nameText.setText(this.address.getCountry());
            this.addressText.setText(this.address.getProvince());
            this.birthdayText.setText(this.address.getCity());
            this.regionText.setText(this.address.getDistrict());

            // Only the coordinates go into userInfo here; the text parts are kept in the views and
            // in address.
            this.userInfo.setLat(this.address.getLat());
            this.userInfo.setLng(this.address.getLng());
        }
    }
}
