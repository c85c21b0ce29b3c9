/*
 * Click handler for a conversation-list portrait. It forwards the holder's context, the
 * conversation type and the target id to the listener configured in RongConfigCenter, and does
 * nothing when none is set.
 */
package app.support;

import android.view.View;

import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.widget.adapter.ViewHolder;

public final class PortraitClickListener implements View.OnClickListener {
    public final ViewHolder holder;
    public final BaseUiConversation data;

    public PortraitClickListener(ViewHolder holder, BaseUiConversation data) {
        this.holder = holder;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        if (RongConfigCenter.conversationListConfig().getListener() != null) {
            RongConfigCenter.conversationListConfig().getListener().onConversationPortraitClick(holder.getContext(), data.mCore.getConversationType(), data.mCore.getTargetId());
        }
    }
}
