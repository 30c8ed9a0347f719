/*
 * Lets the user view and edit a welcome sentence. onCreate fetches the saved sentence for the
 * current user index into contentEdit, and the save button posts the edited text back. A
 * successful save shows a toast and finishes; a failure of either request toasts the error
 * message. Both requests deliver on the main thread and are bound to the activity's lifecycle
 * through RxLife.
 */
package com.tg.live.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import http.client.request.ApiRequest;

import com.misheng.live.R;
import com.rxjava.rxlife.RxLife;
import com.tg.live.config.AppState;
import com.tg.live.databinding.ActivityPopularWordBinding2;
import com.tg.live.entity.PopularWordBean;
import com.tg.live.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class PopularCharActivity extends MobileActivity {

    private ActivityPopularWordBinding2 binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_popular_word);
        // Runs before the listeners are set; the fetched text replaces whatever is in contentEdit
        // when the reply arrives.
        loadWelcomeWord();

        binding.saveButton.setOnClickListener(this::onSaveClick);
        binding.closeButton.setOnClickListener(this::onCloseClick);
    }

    private void onSaveClick(View view) {
        saveWelcomeWord();
    }

    private void onCloseClick(View view) {
        finish();
    }

    private void loadWelcomeWord() {
        ApiRequest
            .postEncryptJson("/index/GetWelcomeSentence")
            .useIndexHost()
            .add("useridx", AppState.getUserIdx())
            .asResponse(PopularWordBean.class)
            .observeOn(AndroidSchedulers.mainThread())
            .as(RxLife.as(this))
            .subscribe(this::showWelcomeWord, PopularCharActivity::showLoadError);
    }

    private void showWelcomeWord(PopularWordBean data) throws Exception {
        binding.contentEdit.setText(data.getContent());
    }

    private static void showLoadError(Throwable throwable) throws Exception {
        ToastUtil.showToastText(throwable.getMessage());
    }

    private void saveWelcomeWord() {
        final Editable text = binding.contentEdit.getText();
        // TextUtils.isEmpty treats null and zero length as empty, so whitespace-only text is still
        // posted.
        if (TextUtils.isEmpty(text)) {
            ToastUtil.showResToast(R.string.no_edit);
        } else {
            // The Editable is added directly as content. The String reply is passed to
            // onWordSaved, which ignores it.
            ApiRequest
                .postEncryptJson("/index/SaveWelcomeSentence")
                .useIndexHost()
                .add("useridx", AppState.getUserIdx())
                .add("content", text)
                .asResponse(String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(this::onWordSaved, PopularCharActivity::showSaveError);
        }
    }

    private void onWordSaved(String o) throws Exception {
        ToastUtil.showToastText("已保存");
        finish();
    }

    private static void showSaveError(Throwable throwable) throws Exception {
        ToastUtil.showToastText(throwable.getMessage());
    }
}
