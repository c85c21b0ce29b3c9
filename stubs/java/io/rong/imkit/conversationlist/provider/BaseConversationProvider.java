// Stand-in for RongCloud IMKit's io.rong.imkit.conversationlist.provider.BaseConversationProvider: draws a conversation
// list row (plain title and content) and is the base that row providers override.
package io.rong.imkit.conversationlist.provider;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;

import java.util.List;

public class BaseConversationProvider {

    public boolean isItemViewType(BaseUiConversation item) {
        return true;
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A bare TextView row with no portrait, time or unread count, unlike the row layout in
        // IMKit.
        TextView row = new TextView(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return ViewHolder.createViewHolder(parent.getContext(), row);
    }

    public void bindViewHolder(ViewHolder holder, BaseUiConversation data, int position, List<BaseUiConversation> list,
                               IViewProviderListener<BaseUiConversation> listener) {
        ((TextView) holder.getConvertView()).setText(data.mCore.getConversationTitle() + "\n" + data.mConversationContent);
    }
}
