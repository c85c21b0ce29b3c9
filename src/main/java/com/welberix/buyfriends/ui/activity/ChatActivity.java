/*
 * Hosts a Rong IM conversation fragment inside fragment_container and, when closed, passes the
 * message tab id to navigateToTab.
 */
package com.welberix.buyfriends.ui.activity;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.welberix.buyfriends.R;
import com.welberix.buyfriends.base.BaseActivity;

import io.rong.imkit.conversation.ConversationFragment;

public class ChatActivity extends BaseActivity {

    @Override
    public final int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    public final void initView() {
        ConversationFragment fragment = new ConversationFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Uses replace rather than add, so the container holds only this fragment; commit
        // schedules the change rather than applying it at once.
        transaction.replace(R.id.fragment_container, fragment);
        transaction.commit();

    }

    @Override
    public final void initData() {
    }

    @Override
    public final void refreshViewState() {
    }

    @Override
    public final void initListener() {
    }

    @Override
    public final void closeActivity() {
        finish();
        finish();
        // Hands the message tab id to navigateToTab after finishing this screen.
        navigateToTab(R.id.tab_message);
    }

}
