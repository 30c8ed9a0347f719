/*
 * Search screen with two panes, anchors and rooms, in one container, showing only the selected
 * pane. Submitting the keyword, by the button or the keyboard's search action, posts a
 * SearchEvent. Its mode depends on the current pane and on whether the keyword is empty. Switching
 * panes posts a choice event with the current text. The same bus carries events back: a showCard
 * SearchEvent opens a user card for the idx in its text, and GuestEvent types 1 and 2 open the
 * guest bind tip and bind dialogs.
 */
package com.tg.live.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.misheng.live.R;
import com.tg.live.entity.event.GuestEvent;
import com.tg.live.entity.event.SearchEvent;
import com.tg.live.ui.fragment.GuestBindDF;
import com.tg.live.ui.fragment.GuestBindTipDF;
import com.tg.live.ui.fragment.SearchAnchorDefaultFra;
import com.tg.live.ui.fragment.SearchRoomDefaultFra;
import com.tg.live.ui.fragment.UserInfoDialog;
import com.tg.live.util.KeyboardUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索：主播与房间两个页签（SearchAnchorDefaultFra / SearchRoomDefaultFra），
 * 提交关键字时向当前页签发送 SearchEvent，空关键字回到推荐；点击主播打开用户卡片。
 */
public class SearchActivity extends BaseActivity {

    private EditText searchInput;
    private TextView anchorTab;
    private TextView roomTab;
    private SearchAnchorDefaultFra anchorFra;
    private SearchRoomDefaultFra roomFra;
    /**
     * True while the anchor pane is shown; starts true to match the anchor tab selected at the end
     * of onCreate.
     */
    private boolean anchorMode = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        EventBus.getDefault().register(this);
        searchInput = findViewById(R.id.search_input);
        anchorTab = findViewById(R.id.tab_anchor);
        roomTab = findViewById(R.id.tab_room);
        searchInput.setOnEditorActionListener(this::onEditorAction);
        findViewById(R.id.search_button).setOnClickListener(v -> search());
        anchorTab.setOnClickListener(v -> choosePane(true));
        roomTab.setOnClickListener(v -> choosePane(false));

        // On first creation both fragments are added with their class names as tags, so they can
        // be found again after recreation; the room pane starts hidden.
        if (savedInstanceState == null) {
            anchorFra = new SearchAnchorDefaultFra();
            roomFra = new SearchRoomDefaultFra();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.search_content, anchorFra, SearchAnchorDefaultFra.class.getSimpleName())
                    .add(R.id.search_content, roomFra, SearchRoomDefaultFra.class.getSimpleName())
                    .hide(roomFra)
                    .commitNow();
        } else {
            // After recreation the fragment manager has restored both fragments, so they are
            // looked up by tag instead of being created again. The anchor pane is shown because
            // anchorMode starts as true again.
            anchorFra = (SearchAnchorDefaultFra) getSupportFragmentManager().findFragmentByTag(SearchAnchorDefaultFra.class.getSimpleName());
            roomFra = (SearchRoomDefaultFra) getSupportFragmentManager().findFragmentByTag(SearchRoomDefaultFra.class.getSimpleName());
            getSupportFragmentManager().beginTransaction().show(anchorFra).hide(roomFra).commitNow();
        }
        anchorTab.setSelected(true);
    }

    @Override
    public String getTitleText() {
        return getString(R.string.search);
    }

    private boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            search();
            return true;
        }
        return false;
    }

    /**
     * 向当前页签发送搜索；关键字为空时发送 NULL 模式，页签回到推荐与历史。
     */
    private void search() {
        // Trimmed, so a keyword of only spaces counts as empty and sends a NULL mode.
        String text = searchInput.getText().toString().trim();
        KeyboardUtil.hideKeyboard(this);
        SearchEvent.MODE mode;
        // E.g. on the room pane an empty keyword posts searchRoomNULL, while "abc" posts
        // searchRoom with "abc".
        if (text.isEmpty()) {
            mode = anchorMode ? SearchEvent.MODE.searchAnchorNULL : SearchEvent.MODE.searchRoomNULL;
        } else {
            mode = anchorMode ? SearchEvent.MODE.searchAnchor : SearchEvent.MODE.searchRoom;
        }
        EventBus.getDefault().post(new SearchEvent(mode, text));
    }

    private void choosePane(boolean anchor) {
        // Tapping the tab that is already selected does nothing, so no duplicate choice event is
        // posted.
        if (anchor == anchorMode) return;
        anchorMode = anchor;
        anchorTab.setSelected(anchor);
        roomTab.setSelected(!anchor);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment show = anchor ? anchorFra : roomFra;
        Fragment hide = anchor ? roomFra : anchorFra;
        transaction.show(show).hide(hide).commitNow();
        // The text is sent untrimmed here, unlike in search().
        EventBus.getDefault().post(new SearchEvent(anchor ? SearchEvent.MODE.choiceAnchor : SearchEvent.MODE.choiceRoom, searchInput.getText().toString()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SearchEvent event) {
        // This activity also receives the search events it posts itself; only showCard is handled
        // here.
        if (event.getMode() != SearchEvent.MODE.showCard) return;
        UserInfoDialog dialog = new UserInfoDialog();
        Bundle bundle = new Bundle();
        // The text of a showCard event must be a decimal integer, the idx of the user whose card
        // opens; otherwise parseInt throws NumberFormatException.
        bundle.putInt("dialog_idx", Integer.parseInt(event.getText()));
        bundle.putBoolean("dialog_is_room", false);
        bundle.putInt("chat_card", 6);
        dialog.setArguments(bundle);
        // commitAllowingStateLoss lets the card be added even after the activity state has been
        // saved, though the card is then not restored.
        getSupportFragmentManager().beginTransaction().add(dialog, "dialog_user_fragment").commitAllowingStateLoss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GuestEvent event) {
        // GuestEvent types other than 1 and 2 are ignored.
        if (event.getType() == 1) {
            GuestBindTipDF.newInstance().showDialog(getSupportFragmentManager());
        } else if (event.getType() == 2) {
            GuestBindDF.newInstance(false).showDialog(getSupportFragmentManager());
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
