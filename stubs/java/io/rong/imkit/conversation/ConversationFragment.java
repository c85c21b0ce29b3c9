// Stand-in for RongCloud IMKit's io.rong.imkit.conversation.ConversationFragment: shows the messages of the conversation
// named by the host activity's "ConversationType" and "targetId" extras, with an input and a send button.
package io.rong.imkit.conversation;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import io.rong.imkit.IMCenter;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.userinfo.model.GroupUserInfo;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

public class ConversationFragment extends Fragment {
    private Conversation.ConversationType conversationType;
    private String targetId;
    private ArrayAdapter<String> adapter;
    private EditText input;
    private final Runnable changeListener = new Runnable() {
        @Override
        public void run() {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                showMessages();
            } else {
                new Handler(Looper.getMainLooper()).post(this);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intent intent = requireActivity().getIntent();
        conversationType = Conversation.ConversationType.fromName(intent.getStringExtra("ConversationType"));
        targetId = intent.getStringExtra("targetId");

        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(getContext());
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout inputBar = new LinearLayout(getContext());
        input = new EditText(getContext());
        inputBar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button send = new Button(getContext());
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        inputBar.addView(send, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(inputBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        if (conversationType != null && targetId != null) {
            Conversation conversation = RongIMClient.getInstance().getConversation(conversationType, targetId);
            if (conversation != null && conversation.getDraft() != null) {
                input.setText(conversation.getDraft());
            }
        }
        RongIMClient.getInstance().addChangeListener(changeListener);
        showMessages();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (conversationType != null && targetId != null) {
            RongIMClient.getInstance().clearMessagesUnreadStatus(conversationType, targetId);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (conversationType != null && targetId != null) {
            RongIMClient.getInstance().saveTextMessageDraft(conversationType, targetId, input.getText().toString());
        }
    }

    @Override
    public void onDestroyView() {
        RongIMClient.getInstance().removeChangeListener(changeListener);
        super.onDestroyView();
    }

    /** Nothing inside the fragment takes the back press, so the host handles it. */
    public boolean onBackPressed() {
        // Always false here, while the IMKit fragment returns true when it consumed the press
        // itself, for example by closing its input panel.
        return false;
    }

    /**
     * Only plain text can be sent here, while the IMKit input bar also offers voice, emoji and
     * plugin messages.
     */
    private void sendText() {
        String text = input.getText().toString().trim();
        if (TextUtils.isEmpty(text) || conversationType == null || targetId == null) {
            return;
        }
        Message message = Message.obtain(targetId, conversationType, TextMessage.obtain(text));
        IMCenter.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                input.setText("");
            }

            @Override
            public void onSuccess(Message message) {
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    /** One row per message: sender name, then the text (or the content's object name), failed ones marked. */
    private void showMessages() {
        List<String> rows = new ArrayList<>();
        if (conversationType != null && targetId != null) {
            // The whole history is reread on every change, while the IMKit fragment loads messages
            // in pages.
            for (Message message : RongIMClient.getInstance().getHistoryMessages(conversationType, targetId)) {
                String body = message.getContent() instanceof TextMessage
                        ? ((TextMessage) message.getContent()).getContent() : "[" + message.getObjectName() + "]";
                String failed = message.getSentStatus() == Message.SentStatus.FAILED ? " (!)" : "";
                rows.add(senderName(message.getSenderUserId()) + ": " + body + failed);
            }
        }
        adapter.clear();
        adapter.addAll(rows);
    }

    private String senderName(String userId) {
        if (userId == null) {
            return "";
        }
        if (conversationType == Conversation.ConversationType.GROUP) {
            GroupUserInfo member = RongUserInfoManager.getInstance().getGroupUserInfo(targetId, userId);
            if (member != null && !TextUtils.isEmpty(member.getNickname())) {
                return member.getNickname();
            }
        }
        UserInfo user = RongUserInfoManager.getInstance().getUserInfo(userId);
        return user != null && !TextUtils.isEmpty(user.getName()) ? user.getName() : userId;
    }
}
