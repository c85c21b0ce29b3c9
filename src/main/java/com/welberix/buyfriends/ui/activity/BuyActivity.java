/*
 * Shows a purchase screen for one product. The product id and price arrive as Intent extras, and
 * the price is shown at once. A GET request for the product then fills in the seller's name,
 * avatar, address, rating and distance, plus the product name. The review box counts characters
 * against a 2000 limit and trims extra input. initView must run before initData and initListener,
 * since both use the views it looks up.
 */
package com.welberix.buyfriends.ui.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import callback.HttpCallback;

import com.bumptech.glide.Glide;
import com.welberix.buyfriends.R;
import com.welberix.buyfriends.base.BaseActivity;
import com.welberix.buyfriends.http.entity.Product;
import com.hjq.bar.TitleBar;
import com.hjq.shape.layout.ShapeRelativeLayout;
import com.hjq.shape.view.ShapeEditText;
import com.hjq.shape.view.ShapeTextView;
import com.makeramen.roundedimageview.RoundedImageView;

import app.callbacks.ActionClickListener;

import per.wsj.library.AndRatingBar;

import request.GetRequest;
import request.HttpRequest;

import app.support.PopupUtils;

import text.StringAppender;

import app.util.ToastUtils;

public class BuyActivity extends BaseActivity {

    public TextView priceText;
    public TextView productNameText;
    public TextView countText;
    public TextView avatarText;
    public RoundedImageView avatarImage;
    public TextView userNameText;
    public TextView addressText;
    public ShapeTextView distanceText;
    public TextView ratingText;
    public AndRatingBar userRatingBar;
    public AndRatingBar ratingBar;
    public ShapeEditText contentInput;
    public ShapeTextView submitButton;
    /**
     * These hold the raw Intent extras. Either is null if the caller did not supply it, and string
     * concatenation would then show "null" in the price text and in the request path.
     */
    public String productId;
    public String price;
    public ShapeRelativeLayout imageContainer;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_buy;
    }

    @Override
    public final void initView() {
        this.productId = getIntent().getStringExtra("obj");
        this.price = getIntent().getStringExtra("price");
        RelativeLayout layout = findViewById(R.id.root_layout);
        TitleBar titleBar = findViewById(R.id.title_bar);
        this.priceText = findViewById(R.id.buy_price);
        this.productNameText = findViewById(R.id.buy_product_name);
        this.countText = findViewById(R.id.buy_count);
        this.avatarText = findViewById(R.id.buy_avatar_text);
        this.avatarImage = findViewById(R.id.buy_avatar);
        this.userNameText = findViewById(R.id.buy_user_name);
        this.addressText = findViewById(R.id.buy_address);
        this.distanceText = findViewById(R.id.buy_distance);
        this.ratingText = findViewById(R.id.buy_rating_text);
        this.userRatingBar = findViewById(R.id.buy_user_rating_bar);
        this.ratingBar = findViewById(R.id.buy_rating_bar);
        this.contentInput = findViewById(R.id.buy_content);
        this.submitButton = findViewById(R.id.buy_submit);
        // The seller rating bar only displays a value, so it is disabled to ignore touches.
        this.userRatingBar.setEnabled(false);
        this.imageContainer = findViewById(R.id.buy_images);

    }

    @Override
    public final void initData() {
        // Set from the extra before the request returns, so the price does not wait for the
        // network.
        this.priceText.setText("¥" + this.price);
        HttpRequest request = new GetRequest(this);
        request.setUrl("products/" + this.productId);
        request.request(new HttpCallback<Product>(this) {
            @Override
            public void onSuccess(Product product) {
                // A null body leaves every seller field at its layout default.
                if (product != null) {
                    BuyActivity.this.userNameText.setText(product.getUser().getFirstName() + product.getUser().getLastName());
                    BuyActivity.this.avatarText.setText(product.getUser().getFirstName());
                    BuyActivity.this.addressText.setText(product.getUser().getCity() + " " + product.getUser().getStreet());
                    // A rating of exactly 0 is treated as unrated and shows placeholder text; any
                    // other value is shown as its float text, for example 4.5 shows "4.5".
                    BuyActivity.this.ratingText.setText(product.getUser().getRating() == 0 ? "暂无评级" : product.getUser().getRating() + "");
                    BuyActivity.this.userRatingBar.setRating(product.getUser().getRating());
                    BuyActivity activity = BuyActivity.this;
                    // Falls back to showing the first-name text on an opaque colored background
                    // when PopupUtils reports the activity invalid or the seller has no image
                    // link. Otherwise Glide loads the link into the avatar, the text is hidden and
                    // the background becomes fully transparent.
                    if (PopupUtils.isActivityInvalid(activity) || product.getUser().getImageURL() == null || product.getUser().getImageURL().isEmpty()) {
                        BuyActivity.this.avatarText.setVisibility(View.VISIBLE);
                        BuyActivity.this.imageContainer.setBackgroundColor(Color.parseColor("#FF6C5F"));
                    } else {
                        Glide.with(activity).load(product.getUser().getImageURL()).into(BuyActivity.this.avatarImage);
                        BuyActivity.this.avatarText.setVisibility(View.GONE);
                        BuyActivity.this.imageContainer.setBackgroundColor(Color.parseColor("#00000000"));
                    }
                    // Distances under 1.0 show a fixed "<1km"; larger ones are cut to whole
                    // kilometres before the suffix, so 3.7 becomes 3.
                    BuyActivity.this.distanceText.setText(product.getDistance() < 1.0 ? "<1km"
                            : StringAppender.append(new StringBuilder(), (int) product.getDistance(), "km 距离"));
                    BuyActivity.this.productNameText.setText(product.getName());

                }

            }

            @Override
            public void onError(Exception e) {
                // Any request failure shows the message in a toast and closes the screen, since it
                // has no product to show.
                super.onError(e);
                ToastUtils.show("buyActivity initdata" + e.getMessage());
                BuyActivity.this.finish();
            }
        });

    }

    @Override
    public final void refreshViewState() {

    }

    @Override
    public final void initListener() {
        this.contentInput.addTextChangedListener(new TextWatcher() {
            private CharSequence characterSequence;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                this.characterSequence = s;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter shows the length at this moment, before any trimming below.
                BuyActivity.this.countText.setText("" + editable.length() + "/2000");
                this.selectionStart = BuyActivity.this.contentInput.getSelectionStart();
                this.selectionEnd = BuyActivity.this.contentInput.getSelectionEnd();
                // Past 2000 characters, the range from one before the selection start to the
                // selection end is deleted; with a plain cursor this removes the character just
                // typed. The text is then set back on the field and the cursor is placed at the
                // saved end position.
                if (this.characterSequence.length() > 2000) {
                    editable.delete(this.selectionStart - 1, this.selectionEnd);
                    int i = this.selectionEnd;
                    BuyActivity.this.contentInput.setText(editable);
                    BuyActivity.this.contentInput.setSelection(i);
                }

            }
        });
        // Submission is handed to ActionClickListener with 0 and this activity.
        this.submitButton.setOnClickListener(new ActionClickListener(0, this));
    }

}
