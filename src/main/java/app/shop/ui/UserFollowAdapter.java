/*
 * Binds user rows in the item_user layout from a FollowingBean and sets up each row's follow
 * button. A bean with a followingUser is shown as already followed, with a selected 已关注 button and
 * no click action. Otherwise, a bean with a user shows an unselected 关注 button wired to
 * FollowClickListener, which sends the follow request and updates the button through
 * FollowCallback. A bean with neither user binds nothing.
 */
package app.shop.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import app.adapter.BaseAdapter;
import app.support.PopupUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welberix.buyfriends.R;
import com.welberix.buyfriends.http.entity.FollowingBean;
import com.hjq.shape.view.ShapeTextView;
import com.makeramen.roundedimageview.RoundedImageView;

import per.wsj.library.AndRatingBar;

public final class UserFollowAdapter extends BaseAdapter {

    public UserFollowAdapter() {
        super(R.layout.item_user, null);
    }

    @Override
    public final void convert(BaseViewHolder baseViewHolder, Object obj) {
        FollowingBean followingBean = (FollowingBean) obj;
        // followingUser takes precedence: when both it and user are set, only followingUser is
        // shown.
        if (followingBean.getFollowingUser() != null) {
            // First and last name are joined with no separator; the first name alone fills the
            // letter view used when there is no avatar.
            baseViewHolder.setText(R.id.username, followingBean.getFollowingUser().getFirstName() + followingBean.getFollowingUser().getLastName());
            baseViewHolder.setText(R.id.user_name, followingBean.getFollowingUser().getFirstName());
            baseViewHolder.setText(R.id.place, followingBean.getFollowingUser().getCity());
            // Concatenating with an empty string turns the numeric rating into text.
            baseViewHolder.setText(R.id.rate, followingBean.getFollowingUser().getRating() + "");
            AndRatingBar andRatingBar = (AndRatingBar) baseViewHolder.findView(R.id.ratingBar);
            ShapeTextView shapeTextView = (ShapeTextView) baseViewHolder.findView(R.id.follow);
            andRatingBar.setRating(followingBean.getFollowingUser().getRating());
            // Disabled so the bar only displays the rating.
            andRatingBar.setEnabled(false);
            RoundedImageView roundedImageView = (RoundedImageView) baseViewHolder.findView(R.id.user_icon);
            // With an image URL the letter background turns transparent and the first-name view is
            // gone; the avatar loads only while PopupUtils does not report the context activity as
            // invalid.
            if (followingBean.getFollowingUser().getImageURL() != null && !followingBean.getFollowingUser().getImageURL().isEmpty()) {
                baseViewHolder.setBackgroundColor(R.id.user_letter_bg, Color.parseColor("#00000000"));
                baseViewHolder.setGone(R.id.user_name, true);
                if (!PopupUtils.isActivityInvalid((Activity) getContext())) {
                    Context context = getContext();
                    Glide.with(context).load(followingBean.getFollowingUser().getImageURL()).placeholder(R.color.avatar_placeholder).error(R.color.avatar_placeholder).into(roundedImageView);
                }
            } else {
                // With no image URL the first name is shown on the coloured letter background.
                baseViewHolder.setGone(R.id.user_name, false);
                baseViewHolder.setBackgroundColor(R.id.user_letter_bg, Color.parseColor("#FF6C5F"));
            }
            shapeTextView.setVisibility(View.VISIBLE);
            // A followed row shows 已关注 in the selected state, the same text and state
            // FollowCallback sets after a successful follow.
            shapeTextView.setText("已关注");
            shapeTextView.setSelected(true);
            // A recycled row drops the follow listener of the user it showed before.
            shapeTextView.setOnClickListener(null);
            return;
        }
        // Handles users not yet followed; the click listener captures this holder and bean, so the
        // request targets this user and the reply updates this row.
        if (followingBean.getUser() != null) {
            baseViewHolder.setText(R.id.username, followingBean.getUser().getFirstName() + followingBean.getUser().getLastName());
            baseViewHolder.setText(R.id.user_name, followingBean.getUser().getFirstName());
            baseViewHolder.setText(R.id.place, followingBean.getUser().getCity());
            baseViewHolder.setText(R.id.rate, followingBean.getUser().getRating() + "");
            AndRatingBar andRatingBar = (AndRatingBar) baseViewHolder.findView(R.id.ratingBar);
            ShapeTextView shapeTextView = (ShapeTextView) baseViewHolder.findView(R.id.follow);
            andRatingBar.setRating(followingBean.getUser().getRating());
            andRatingBar.setEnabled(false);
            RoundedImageView roundedImageView = (RoundedImageView) baseViewHolder.findView(R.id.user_icon);
            // Same avatar rule as above: an image URL hides the first-name letter view, and no URL
            // shows it on the coloured background.
            if (followingBean.getUser().getImageURL() != null && !followingBean.getUser().getImageURL().isEmpty()) {
                baseViewHolder.setBackgroundColor(R.id.user_letter_bg, Color.parseColor("#00000000"));
                baseViewHolder.setGone(R.id.user_name, true);
                if (!PopupUtils.isActivityInvalid((Activity) getContext())) {
                    Context context = getContext();
                    Glide.with(context).load(followingBean.getUser().getImageURL()).placeholder(R.color.avatar_placeholder).error(R.color.avatar_placeholder).into(roundedImageView);
                }
            } else {
                baseViewHolder.setGone(R.id.user_name, false);
                baseViewHolder.setBackgroundColor(R.id.user_letter_bg, Color.parseColor("#FF6C5F"));
            }
            // Text and selection are reset because a recycled holder may still show the followed
            // state of an earlier row.
            shapeTextView.setText("关注");
            shapeTextView.setSelected(false);
            shapeTextView.setOnClickListener(new FollowClickListener(this, baseViewHolder, followingBean));
        }
    }
}
