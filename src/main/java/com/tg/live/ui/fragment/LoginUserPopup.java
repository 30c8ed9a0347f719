/*
 * Shows a drop-down of previously saved logins, read from MMKV under "login_user", and lets the
 * user pick or delete one. The stored JSON array is oldest first; loadUsers reverses it so the
 * list shows newest first, and removeUser reverses it back before saving. Tapping a row passes its
 * user and password to the subclass through onUserSelected and closes the popup. Deleting a row
 * updates the list, the adapter and the store together. LoginLayoutManager sizes the list to at
 * most three rows and closes the popup once the last entry is removed.
 */
package com.tg.live.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.misheng.live.R;
import com.tg.live.entity.AddUserInfoBean;
import com.tg.live.listener.ValueChangeListener;
import com.tg.live.ui.adapter.AddUserAdapter;
import com.tg.live.util.JsonUtil;
import com.tg.live.util.MmkvPrefs;
import com.tg.live.util.ScreenUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class LoginUserPopup extends PopupWindow {
    private Context context;
    /**
     * Newest-first copy of the saved logins; the adapter, removeUser and LoginLayoutManager all
     * read this same list object.
     */
    private List<AddUserInfoBean> userList;
    private AddUserAdapter adapter;
    private RecyclerView recyclerView;


    public LoginUserPopup(Context context) {
        super(context);
        this.context = context;
        userList = new ArrayList<>();
        userList.addAll(loadUsers());
        @SuppressLint("InflateParams") View view = View.inflate(context, R.layout.item_login_user_list, null);
        setContentView(view);
        setWidth(ScreenUtil.dp(330));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(false);
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.login_user_frame));

        recyclerView = view.findViewById(R.id.login_list);
        // With no saved users the constructor stops here, so no adapter or layout manager is set
        // and removeUser cannot be reached.
        if (userList.size() == 0) {
            return;
        }

        adapter = new AddUserAdapter(userList);
        adapter.setListener(new ValueChangeListener() {
            @Override
            public void onIncrease(int position) {
                // The range check guards against a stale position, and the popup is dismissed even
                // when the check fails.
                if (userList.size() > position) {
                    LoginUserPopup.this.onUserSelected(userList.get(position).getUser(),
                            userList.get(position).getPwd()
                    );
                }
                dismiss();
            }

            @Override
            public void onDecrease(int position) {
                removeUser(position);
            }
        });

        LoginLayoutManager layoutManager = new LoginLayoutManager(context);
        // Auto-measure must be off for RecyclerView to call the onMeasure override in
        // LoginLayoutManager instead of measuring by itself.
        layoutManager.setAutoMeasureEnabled(false);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    public abstract void onUserSelected(String user, String pwd);

    private void removeUser(int position) {
        // The position comes from the adapter listener, so adapter is set here. Example: stored
        // [A,B,C] shows as [C,B,A]; removing position 0 leaves [B,A], which is saved back as
        // [A,B].
        userList.remove(position);
        adapter.notifyItemRemoved(position);
        // userList is shown newest first; the store keeps the saved order (oldest first).
        List<AddUserInfoBean> saved = new ArrayList<>(userList);
        Collections.reverse(saved);
        String json = new Gson().toJson(saved);
        MmkvPrefs.putString("login_user", json);
    }

    private List<AddUserInfoBean> loadUsers() {
        String json = MmkvPrefs.getString("login_user", "");
        if ("".equals(json)) {
            return new ArrayList<>();
        }
        List<AddUserInfoBean> data = JsonUtil.fromJsonArray(json, AddUserInfoBean[].class);
        // Most recently saved users first
        Collections.reverse(data);
        return data;
    }

    class LoginLayoutManager extends LinearLayoutManager {

        public LoginLayoutManager(Context context) {
            super(context);
        }

        // Sizes the list to its items, showing at most three rows
        @Override
        public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
            // Reached after removeUser empties the list: the list collapses to zero size and the
            // popup closes itself.
            if (userList.size() == 0) {
                setMeasuredDimension(0, 0);
                dismiss();
                return;
            }
            recyclerView.setVisibility(View.VISIBLE);

            if (state.getItemCount() <= 0) {
                return;
            }
            View view = recycler.getViewForPosition(0);
            measureChild(view, widthSpec, heightSpec);
            int width = View.MeasureSpec.getSize(widthSpec);
            // Only the first row is measured, so every row is taken to be this tall. Example: 48px
            // rows with 5 users give 144px, and with 2 users 96px.
            int height = view.getMeasuredHeight();
            if (userList.size() >= 3 && userList.size() != 0) {
                setMeasuredDimension(width, height * 3);
            } else {
                setMeasuredDimension(width, height * userList.size());
            }
        }


        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            // An IndexOutOfBoundsException during layout is printed and that layout pass is
            // skipped instead of crashing the app.
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

}
