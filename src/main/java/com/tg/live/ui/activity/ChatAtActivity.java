/*
 * Lets the user pick someone from a room's user list, which arrives as the serializable "room"
 * extra and is shown in a four-column grid with the current user first. The "room_user_list" mode
 * decides what a tap does: mode 1 opens a UserInfoDialog card whose callbacks may end the screen,
 * and any other mode returns the tapped user at once. A search box filters the grid by nickname
 * against a full copy of the list. Results go back under distinct codes: RESULT_FIRST_USER for a
 * direct pick, 100 for a gift, 101 for guest login, 102 for a mention and 2 for leaving.
 */
package com.tg.live.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.misheng.live.R;
import com.tg.live.config.AppState;
import com.tg.live.entity.RoomUserBean;
import com.tg.live.listener.RoomUserActionListener;
import com.tg.live.listener.TextWatcherAdapter;
import com.tg.live.ui.adapter.SelectChatAdapter;
import com.tg.live.ui.fragment.UserInfoDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class ChatAtActivity extends BaseActivity implements RoomUserActionListener {
    /**
     * users is the list the adapter shows and is changed in place. allUsers is the unfiltered copy
     * used as the source for every search.
     */
    private List<RoomUserBean> users, allUsers;
    private SelectChatAdapter adapter = null;
    private TextInputEditText searchInput;
    /**
     * 1 selects user-card mode; any other value is plain pick mode.
     */
    private int mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mode = getIntent().getIntExtra("room_user_list", 0);
        setContentView(R.layout.ac_select_chat);
        loadUsers();
        initRecyclerView();
        initSearch();
    }

    @Override
    public String getTitleText() {
        return mode == 1 ? getString(R.string.selectUser) : getString(R.string.selectChat);
    }

    private void loadUsers() {
        users = (List<RoomUserBean>) getIntent().getSerializableExtra("room");
        allUsers = new ArrayList<>();
        allUsers.clear();
        // The copy is taken before the current user is moved, so search results keep the incoming
        // order.
        allUsers.addAll(users);
        int myidx = AppState.userInfo.getIdx();
        // Removes every entry with the current user's index, keeps the last one found and puts it
        // back at position 0; e.g. [A, me, B] becomes [me, A, B].
        ListIterator<RoomUserBean> itr = this.users.listIterator();
        RoomUserBean me = null;
        while (itr.hasNext()) {
            RoomUserBean user = itr.next();
            if (user.getIdx() == myidx) {
                itr.remove();
                me = user;
            }
        }
        if (me != null) {
            this.users.add(0, me);
        }
    }

    private void initRecyclerView() {
        final RecyclerView userList = findViewById(R.id.rv_chat);
        adapter = new SelectChatAdapter(this, users);
        userList.setAdapter(adapter);
        GridLayoutManager g = new GridLayoutManager(this, 4);
        userList.setVerticalScrollBarEnabled(false);
        userList.setLayoutManager(g);
        adapter.setOnItemClickListener((view, data) -> ChatAtActivity.this.onUserClicked(view, data));
    }

    private void onUserClicked(View v, RoomUserBean data) {
        if (data == null)
            return;
        if (mode == 1) {
            showUserInfo(data);
        } else {
            Intent intent = new Intent();
            intent.putExtra("user", data);
            // RESULT_FIRST_USER with the chosen user under "user" signals a direct pick.
            setResult(RESULT_FIRST_USER, intent);
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            Intent intent = new Intent();
            // Home and back both return code 2; in mode 1 they also set "voice_close_input" for
            // the caller.
            if (mode == 1)
                intent.putExtra("voice_close_input", true);
            setResult(2, intent);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        if (mode == 1)
            intent.putExtra("voice_close_input", true);
        setResult(2, intent);
        finish();
    }

    private void initSearch() {
        searchInput = findViewById(R.id.username);
        searchInput.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                String text = searchInput.getText().toString();
                // The shown list is emptied and refilled from allUsers on every change. An empty
                // query matches every nickname because contains("") is true, so clearing the box
                // restores the full list in incoming order.
                users.clear();
                filterUsers(text);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void filterUsers(String text) {
        int size = allUsers.size();
        for (int i = 0; i < size; i++) {
            // Case-sensitive substring match on the nickname.
            if (allUsers.get(i).getNickname().contains(text)) {
                users.add(allUsers.get(i));
            }
        }
    }

    public void showUserInfo(RoomUserBean info) {
        UserInfoDialog userInfo = new UserInfoDialog();
        Bundle args = new Bundle();
        args.putInt("dialog_idx", info.getIdx());
        // "chat_card" is 1 on both card paths, here and in onShowUserCard.
        args.putInt("chat_card", 1);
        args.putSerializable("dialog_user", info);
        userInfo.setArguments(args);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // commitAllowingStateLoss lets the dialog be added even after the activity state was
        // saved, at the cost of not restoring it.
        ft.add(userInfo, "dialog_user_fragment");
        ft.commitAllowingStateLoss();
        userInfo.setCallback(this);
    }

    /**
     * This screen ignores kick-out and the other empty card actions below.
     */
    @Override
    public void onKickOut(int index) {

    }

    @Override
    public void onCardDismissed() {

    }

    @Override
    public void onSendGift(RoomUserBean user) {
        Intent intent = new Intent();
        intent.putExtra("user", user);
        setResult(100, intent);
        finish();
    }

    @Override
    public void onForbidTalk(int position) {

    }

    @Override
    public void onGuestLoginRequired() {
        // Code 101 tells the caller that a login is needed; no user is attached.
        setResult(101, new Intent());
        finish();
    }

    @Override
    public void onOffLive(int position) {

    }

    @Override
    public void onInviteLive(RoomUserBean user) {

    }

    @Override
    public void onMentionUser(RoomUserBean user) {
        // Code 102 returns the user to be mentioned.
        Intent intent = new Intent();
        intent.putExtra("user", user);
        setResult(102, intent);
        finish();
    }

    @Override
    public void onOpenSuperManagerBox(int position) {

    }

    @Override
    public void onShowUserCard(Bundle args) {
        UserInfoDialog userInfo = new UserInfoDialog();
        userInfo.setArguments(args);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(userInfo, "dialog_user_fragment");
        // Puts the same "chat_card" flag that showUserInfo uses into the caller's bundle.
        args.putInt("chat_card", 1);
        ft.commitAllowingStateLoss();
        userInfo.setCallback(this);
    }

    @Override
    public void onInviteAdmin(RoomUserBean user) {

    }

    @Override
    public void onSetMainMic(RoomUserBean user) {

    }
}
