/*
 * Binds review rows in the item_pingji layout from a FollowingBean. The reviewer's name, city and
 * rating come from getUser(), while the review text and update time come from the bean itself. The
 * avatar area shows either the loaded image over a transparent letter background, or the first
 * name on a coloured background when the user has no image URL.
 */
package app.shop.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import app.adapter.BaseAdapter;
import app.support.PopupUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welberix.buyfriends.R;
import com.welberix.buyfriends.http.entity.FollowingBean;
import com.makeramen.roundedimageview.RoundedImageView;

import per.wsj.library.AndRatingBar;

public final class EvaluateAdapter extends BaseAdapter {

    public EvaluateAdapter() {
        super(R.layout.item_pingji, null);
    }

    @Override
    public final void convert(BaseViewHolder baseViewHolder, Object obj) {
        FollowingBean followingBean = (FollowingBean) obj;
        // First and last name are joined with no separator; the first name alone fills the letter
        // view used when there is no avatar.
        baseViewHolder.setText(R.id.username, followingBean.getUser().getFirstName() + followingBean.getUser().getLastName());
        baseViewHolder.setText(R.id.user_name, followingBean.getUser().getFirstName());
        baseViewHolder.setText(R.id.place, followingBean.getUser().getCity());
        // Concatenating with an empty string turns the numeric rating into text.
        baseViewHolder.setText(R.id.rate, followingBean.getUser().getRating() + "");
        AndRatingBar andRatingBar = (AndRatingBar) baseViewHolder.findView(R.id.ratingBar);
        TextView timeView = (TextView) baseViewHolder.findView(R.id.time);
        TextView reviewView = (TextView) baseViewHolder.findView(R.id.des);
        // A null or empty review hides the text with GONE; a review shows it again on a recycled row.
        if (followingBean.getReview() != null && !followingBean.getReview().equals("")) {
            reviewView.setText(followingBean.getReview());
            reviewView.setVisibility(View.VISIBLE);
        } else {
            reviewView.setVisibility(View.GONE);
        }
        String updatedAt = followingBean.getUpdatedAt();
        // A time longer than 19 characters, shaped yyyy-MM-ddTHH:mm:ss plus more, keeps characters
        // 0–9 and 11–18, so the separator at index 10 is dropped with nothing in its place;
        // shorter values leave the time view unchanged.
        if (followingBean.getUpdatedAt().length() > 19) {
            timeView.setText(updatedAt.substring(0, 10) + updatedAt.substring(11, 19));
        }
        andRatingBar.setRating(followingBean.getUser().getRating());
        // Disabled so the bar only displays the rating and touches cannot change it.
        andRatingBar.setEnabled(false);
        RoundedImageView roundedImageView = (RoundedImageView) baseViewHolder.findView(R.id.user_icon);
        if (followingBean.getUser().getImageURL() != null && !followingBean.getUser().getImageURL().isEmpty()) {
            // With an image URL the letter fallback is hidden: its background turns fully
            // transparent and the first-name view is gone.
            baseViewHolder.setBackgroundColor(R.id.user_letter_bg, Color.parseColor("#00000000"));
            baseViewHolder.setGone(R.id.user_name, true);
            if (!PopupUtils.isActivityInvalid((Activity) getContext())) {
                Context context = getContext();
                Glide.with(context).load(followingBean.getUser().getImageURL()).placeholder(R.color.avatar_placeholder).error(R.color.avatar_placeholder).into(roundedImageView);
                return;
            }
            return;
        }
        // Without an image URL the first name is shown on the coloured letter background instead
        // of an avatar.
        baseViewHolder.setGone(R.id.user_name, false);
        baseViewHolder.setBackgroundColor(R.id.user_letter_bg, Color.parseColor("#FF6C5F"));
    }
}
