/*
 * Lists chat conversations from RongCloud's conversation list view model. It keeps only those
 * whose target id names the current user in the role given by roleIndex, and subclasses change
 * that index to show the other side. Pull-to-refresh and load-more gestures reach listener objects
 * through a small RefreshLayout adapter. The view model's live data feeds the list, the notice bar
 * and the refresh state back into the fragment. Tapping a row starts an online check for the other
 * party, and its callback receives the conversation.
 */
package app.chat.conversation;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.net.ApiRequest;
import app.request.GroupInfoRequest;

import callback.RequestCallback;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mmkv.MMKV;
import com.welberix.buyfriends.R;
import com.welberix.buyfriends.http.entity.Product;

import io.rong.imkit.conversationlist.ConversationListAdapter;
import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.conversationlist.viewmodel.ConversationListViewModel;
import io.rong.imkit.model.NoticeContent;
import io.rong.imkit.widget.refresh.api.RefreshLayout;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The buying conversations of the messages tab (target ids "buyer-seller-product" where the current user is the
 * buyer), with the connection notice above them. A tap on a product conversation asks the chat server whether the
 * other party is online and opens the chat with the product.
 */
public class ConversationListFragment extends Fragment implements RequestCallback<Object> {
    public final String tag = getClass().getSimpleName();
    /**
     * Supplied by the creator. The fragment keeps the same map instance, not a copy.
     */
    public final HashMap<String, Product> conversationObjects;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public ConversationListAdapter conversationAdapter;
    public ConversationListViewModel viewModel;
    public View noticeContainer;
    public TextView noticeText;
    public RefreshLayout refreshLayout;

    public ConversationListFragment(HashMap<String, Product> conversationObjects) {
        this.conversationObjects = conversationObjects;
    }

    /**
     * Index of the current user in the target id: 0 buyer here, 1 seller in the selling list.
     */
    protected int roleIndex() {
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_conversation_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        noticeContainer = view.findViewById(R.id.conversation_notice);
        noticeText = view.findViewById(R.id.conversation_notice_text);
        final SmartRefreshLayout smartRefresh = view.findViewById(R.id.conversation_refresh);
        // Adapts the SmartRefreshLayout to the RefreshLayout interface the listeners expect, so
        // their finish calls stop the real spinner. Each call returns the adapter itself for
        // chaining.
        refreshLayout = new RefreshLayout() {
            @Override
            public RefreshLayout finishRefresh() {
                smartRefresh.finishRefresh();
                return this;
            }

            @Override
            public RefreshLayout finishLoadMore() {
                smartRefresh.finishLoadMore();
                return this;
            }
        };
        final ConversationListListener refreshListener = new ConversationListListener(this);
        final LoadMoreListener loadMoreListener = new LoadMoreListener(this);
        // The gestures are forwarded with the adapter rather than the SmartRefreshLayout, so the
        // listeners only ever see the RefreshLayout type.
        smartRefresh.setOnRefreshListener(layout -> refreshListener.onRefresh(refreshLayout));
        smartRefresh.setOnLoadMoreListener(layout -> loadMoreListener.onLoadMore(refreshLayout));

        conversationAdapter = new ConversationListAdapter() {
            @Override
            public void setDataCollection(List<BaseUiConversation> list) {
                // Every list the adapter receives is filtered first, so rows for the other role
                // never reach the screen.
                super.setDataCollection(mine(list));
            }
        };
        // The tap handler gets the row's underlying Conversation (mCore), which holds the target
        // id that openConversation splits.
        conversationAdapter.setItemClickListener((position, row) -> openConversation(row.mCore));
        RecyclerView recyclerView = view.findViewById(R.id.conversation_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(conversationAdapter);

        // The view model is scoped to this fragment, so it survives configuration changes, and
        // each fragment instance, buying or selling, has its own.
        viewModel = new ViewModelProvider(this).get(ConversationListViewModel.class);
        // The observers are tied to the view lifecycle, so they stop when the view is destroyed
        // even while the fragment lives on.
        viewModel.getConversationListLiveData().observe(getViewLifecycleOwner(), refreshListener);
        viewModel.getNoticeContentLiveData().observe(getViewLifecycleOwner(), new NoticeObserver(this));
        viewModel.getRefreshEventLiveData().observe(getViewLifecycleOwner(), new RefreshStateObserver(this));
        // Starts the first load, whose results arrive through the conversation list observer
        // registered above.
        viewModel.getConversationList(false);
    }

    /**
     * Keeps rows whose target id splits on "-" into at least three parts, with the stored user id
     * at roleIndex. For example, target "12-34-56" and user 12 give a row in the buying list
     * (index 0) but not in the selling list, where index 1 is "34". The original order is kept.
     */
    private List<BaseUiConversation> mine(List<BaseUiConversation> list) {
        String userId = MMKV.defaultMMKV().decodeString("user_id", "");
        List<BaseUiConversation> rows = new ArrayList<>();
        for (BaseUiConversation row : list) {
            String[] parts = row.mCore.getTargetId().split("-");
            if (parts.length >= 3 && parts[roleIndex()].equals(userId)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /**
     * A null notice, or one marked not to show, hides the bar. Otherwise the text is replaced
     * before the bar is made visible.
     */
    public void updateNoticeContent(NoticeContent content) {
        if (content == null || !content.isShowNotice()) {
            noticeContainer.setVisibility(View.GONE);
            return;
        }
        noticeText.setText(content.getContent());
        noticeContainer.setVisibility(View.VISIBLE);
    }

    private void openConversation(Conversation conversation) {
        String[] parts = conversation.getTargetId().split("-");
        String userId = MMKV.defaultMMKV().decodeString("user_id", "");
        ApiRequest request = new ApiRequest(this);
        request.prepare();
        GroupInfoRequest online = new GroupInfoRequest();
        online.setApi("user/checkOnline.json");
        // The other party is whichever of the first two parts is not the current user. For
        // "12-34-56", user 12 checks 34 and user 34 checks 12.
        online.setUserId(parts[0].equals(userId) ? parts[1] : parts[0]);
        request.api(online);
        // The fragment is both the lifecycle owner and the request owner. The callback also gets
        // the tapped conversation for when the answer arrives.
        request.request(new GroupConversationCallback(this, this, conversation));
    }
}
