// Stand-in for RongCloud IMKit's io.rong.imkit.conversationlist.ConversationListAdapter: shows BaseUiConversation rows
// through the providers of RongConfigCenter.conversationListConfig().
package io.rong.imkit.conversationlist;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.conversationlist.provider.ProviderManager;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ConversationListAdapter extends RecyclerView.Adapter<ViewHolder> {
    private final List<BaseUiConversation> data = new ArrayList<>();
    private IViewProviderListener<BaseUiConversation> listener;

    public void setDataCollection(List<BaseUiConversation> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    public List<BaseUiConversation> getData() {
        return data;
    }

    /** Row taps go to listener.onViewClick(position, row). */
    public void setItemClickListener(IViewProviderListener<BaseUiConversation> listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return providers().getProviderIndex(data.get(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return providers().getProvider(viewType).onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final BaseUiConversation item = data.get(position);
        providers().getProvider(getItemViewType(position)).bindViewHolder(holder, item, position, data, listener);
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onViewClick(holder.getBindingAdapterPosition(), item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    private static ProviderManager providers() {
        return RongConfigCenter.conversationListConfig().getProviderManager();
    }
}
