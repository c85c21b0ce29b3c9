/*
 * Binds one row of the instant-messaging conversation list: title, portrait, a second icon,
 * last-message preview with a send-status mark, unread badge and pinned background. The second
 * icon comes from a URL cached in MMKV under the conversation's target id. When nothing is cached
 * and the id has at least three dash-separated parts, a product request is made, and
 * ProductViewProvider fills the icon on success. Portrait clicks and long clicks are forwarded
 * through new listener objects bound to this holder and conversation. Several views are explicitly
 * reset on each bind because holders are reused across rows.
 */
package app.support;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;


import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.welberix.buyfriends.R;
import com.tencent.mmkv.MMKV;


import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.conversationlist.provider.BaseConversationProvider;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.List;

public final class ConversationItemProvider extends BaseConversationProvider {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_conversation, parent, false);
        return ViewHolder.createViewHolder(parent.getContext(), view);
    }

    @Override
    public void bindViewHolder(ViewHolder holder, BaseUiConversation data, int position, List<BaseUiConversation> conversations, IViewProviderListener<BaseUiConversation> listener) {
        holder.setText(R.id.rc_title, data.mCore.getConversationTitle());

        if (!TextUtils.isEmpty(data.mCore.getPortraitUrl())) {
            RongConfigCenter.featureConfig().getKitImageEngine().loadConversationListPortrait(holder.getContext(), data.mCore.getPortraitUrl(), (ImageView) holder.getView(R.id.rc_img), data.mCore);
        } else {
            // Default portrait when there is no URL: GROUP uses the group image, CHATROOM and
            // CUSTOMER_SERVICE use the discussion image, and every other type uses the single-user
            // image.
            holder.setImageBitmapCircle(R.id.rc_img, (data.mCore.getConversationType().equals(Conversation.ConversationType.GROUP)) ? R.drawable.rc_default_group_portrait : (!data.mCore.getConversationType().equals(Conversation.ConversationType.CHATROOM) && !data.mCore.getConversationType().equals(Conversation.ConversationType.CUSTOMER_SERVICE)) ? R.drawable.rc_default_portrait : R.drawable.rc_default_discussion);
        }
        MMKV kv = MMKV.defaultMMKV();
        // With a default given, a missing entry yields that default, so isEmpty() below tests for
        // no cached value.
        String cachedUrl = kv.decodeString(data.mCore.getTargetId(), "");
        if (cachedUrl.isEmpty()) {
            if (data.mCore.getTargetId().contains("-")) {
                // Example: target id "x-y-z" splits into three parts, so the request goes to
                // "products/z"; "x-y" gives two parts and no request is made.
                String[] pid = data.mCore.getTargetId().split("-");
                if (pid.length > 2) {
                    // The holder context must be an androidx.lifecycle.LifecycleOwner, or this cast throws
                    // ClassCastException.
                    androidx.lifecycle.LifecycleOwner lifecycleOwner = (androidx.lifecycle.LifecycleOwner) holder.getContext();
                    request.HttpRequest httpRequest = new request.GetRequest(lifecycleOwner);
                    httpRequest.api("products/" + pid[2]);
                    // The request owner is an empty callback; ProductViewProvider keeps this
                    // holder so the response can be drawn into its top_bar_icon.
                    httpRequest.request(new ProductViewProvider(new app.callbacks.EmptyRequestCallback(), holder));
                }
            } else {
                // Same circle-cropped request as the cached branch below, made here with the empty
                // cached value.
                RequestBuilder request = Glide.with(holder.getContext()).load(cachedUrl);
                ((RequestBuilder) ((RequestBuilder) request.circleCrop()).error(R.drawable.rc_default_portrait)).into((ImageView) holder.getView(R.id.top_bar_icon));
            }
        } else {
            RequestBuilder request = Glide.with(holder.getContext()).load(cachedUrl);
            ((RequestBuilder) ((RequestBuilder) request.circleCrop()).error(R.drawable.rc_default_portrait)).into((ImageView) holder.getView(R.id.top_bar_icon));
        }
        holder.getView(R.id.rc_img).setOnClickListener(new PortraitClickListener(holder, data));
        holder.getView(R.id.rc_img).setOnLongClickListener(new PortraitLongClickListener(holder, data));

        TextView tv = ((TextView) holder.getView(R.id.rc_content));
        // Cleared first so a recycled row does not keep a status icon from an earlier conversation
        // when no new one is set.
        tv.setCompoundDrawables(null, null, null, null);
        // A status icon appears only when a sent status exists, there is no draft and there is
        // preview text; only FAILED and SENDING map to an icon.
        if (data.mCore.getSentStatus() != null && TextUtils.isEmpty(data.mCore.getDraft()) && !TextUtils.isEmpty(data.mConversationContent)) {
            Drawable sentStatusDrawable = null;
            if (data.mCore.getSentStatus() == Message.SentStatus.FAILED) {
                sentStatusDrawable = holder.getContext().getResources().getDrawable(R.drawable.rc_conversationlist_msg_send_failure);
            } else if (data.mCore.getSentStatus() == Message.SentStatus.SENDING) {
                sentStatusDrawable = holder.getContext().getResources().getDrawable(R.drawable.rc_conversation_list_msg_sending);
            }

            if (sentStatusDrawable != null) {
                // Both status icons are sized as a square from the failure icon's width; e.g. a
                // 36-pixel-wide bitmap gives 36x36 bounds for either drawable.
                Bitmap bitmap = BitmapFactory.decodeResource(holder.getContext().getResources(), R.drawable.rc_conversationlist_msg_send_failure);
                int bitmapWith = bitmap.getWidth();
                sentStatusDrawable.setBounds(0, 0, bitmapWith, bitmapWith);
                ((TextView) holder.getView(R.id.rc_content)).setCompoundDrawablePadding(10);
                ((TextView) holder.getView(R.id.rc_content)).setCompoundDrawables(sentStatusDrawable, null, null, null);
            }
        }
        holder.setText(R.id.rc_content, data.mConversationContent, TextView.BufferType.SPANNABLE);

        int unreadMessageCount = data.mCore.getUnreadMessageCount();
        if (unreadMessageCount > 0) {
            holder.setVisible(R.id.rc_unread_layout, true);
            // Counts above 99 show a fixed string resource on a different background; e.g. 150
            // shows that string, while 42 shows "42" on the number background.
            if (unreadMessageCount > 99) {
                holder.setImageResource(R.id.rc_unread_img, R.drawable.rc_no_read_message);
                holder.setText(R.id.rc_unread_message, holder.getContext().getString(R.string.rc_message_unread_count));
            } else {
                holder.setImageResource(R.id.rc_unread_img, R.drawable.rc_num_bg);
                holder.setText(R.id.rc_unread_message, Integer.toString(unreadMessageCount));
            }
        } else {
            holder.setVisible(R.id.rc_unread_layout, false);
        }

        if (data.mCore.isTop()) {
            // Both branches set a colour, so a reused row never keeps the pinned background.
            holder.getConvertView().setBackgroundColor(holder.getContext().getResources().getColor(R.color.rc_item_top_color));
        } else {
            holder.getConvertView().setBackgroundColor(holder.getContext().getResources().getColor(R.color.rc_white));
        }
    }
}
