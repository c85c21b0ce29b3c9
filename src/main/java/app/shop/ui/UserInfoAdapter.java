/*
 * Binds user rows in the item_user layout from a UserInfoBean: name, first name, city, rating
 * text, a read-only rating bar and the avatar loaded with Glide. Unlike UserFollowAdapter it
 * leaves the follow button and the letter background as they are and requests the image URL
 * whether or not it is set.
 */
package app.shop.ui;

import android.app.Activity;
import android.content.Context;

import app.adapter.BaseAdapter;
import app.support.PopupUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welberix.buyfriends.R;
import com.welberix.buyfriends.http.entity.UserInfoBean;
import com.makeramen.roundedimageview.RoundedImageView;

import per.wsj.library.AndRatingBar;

public final class UserInfoAdapter extends BaseAdapter {

    public UserInfoAdapter() {
        super(R.layout.item_user, null);
    }

    @Override
    public final void convert(BaseViewHolder baseViewHolder, Object obj) {
        UserInfoBean userInfoBean = (UserInfoBean) obj;
        baseViewHolder.setText(R.id.username, userInfoBean.getFirstName() + userInfoBean.getLastName());
        baseViewHolder.setText(R.id.user_name, userInfoBean.getFirstName());
        baseViewHolder.setText(R.id.place, userInfoBean.getCity());
        // Concatenating with an empty string turns the numeric rating into text.
        baseViewHolder.setText(R.id.rate, userInfoBean.getRating() + "");
        AndRatingBar andRatingBar = (AndRatingBar) baseViewHolder.findView(R.id.ratingBar);
        andRatingBar.setRating(userInfoBean.getRating());
        andRatingBar.setEnabled(false);
        RoundedImageView roundedImageView = (RoundedImageView) baseViewHolder.findView(R.id.user_icon);
        // The context must be an Activity for this cast; when PopupUtils reports it invalid, no
        // image request starts.
        if (!PopupUtils.isActivityInvalid((Activity) getContext())) {
            Context context = getContext();
            Glide.with(context).load(userInfoBean.getImageURL()).placeholder(R.color.avatar_placeholder).error(R.color.avatar_placeholder).into(roundedImageView);
        }
    }
}
