/*
 * Long-click handler for a conversation-list portrait that hands the holder's context,
 * conversation type and target id to the listener configured in RongConfigCenter.
 */
package app.support;

import android.view.View;

import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.widget.adapter.ViewHolder;

public final class PortraitLongClickListener implements View.OnLongClickListener {
    public final ViewHolder holder;
    public final BaseUiConversation data;

    public PortraitLongClickListener(ViewHolder holder, BaseUiConversation data) {
        this.holder = holder;
        this.data = data;
    }

    @Override
    public boolean onLongClick(View v) {
        if (RongConfigCenter.conversationListConfig().getListener() != null) {
            return RongConfigCenter.conversationListConfig().getListener().onConversationPortraitLongClick(holder.getContext(), data.mCore.getConversationType(), data.mCore.getTargetId());
        }

        // With no listener, false reports the long click as not consumed, so the view's normal
        // handling continues.
        return false;
    }
}
