/*
 * Shows a non-cancelable dialog with the version and notes from an UpdateBean, copied into the
 * arguments as text. Either button dismisses the dialog first and then reports the choice to the
 * callback, if one is set. Both setters write the same field, so whichever is called last wins.
 */
package com.tg.live.ui.df;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.misheng.live.R;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.entity.UpdateBean;
import com.tg.live.util.ScreenUtil;

/**
 * Offers a new version; the callback gets true for "update" and false for "later".
 */
public class UpdateDF extends BaseDialogFragment {

    private UpdateBean updateBean;
    private UpdateCallback callback;

    private static final String ARG_VERSION = "update_version";
    private static final String ARG_CONTENT = "update_content";

    public static UpdateDF newInstance(UpdateBean updateBean) {
        UpdateDF dialog = new UpdateDF();
        // Kept only in a field; the view reads everything it shows from the arguments.
        dialog.updateBean = updateBean;
        Bundle args = new Bundle();
        // Stored as text; the view shows "V" followed by it, so version 12 reads V12.
        args.putString(ARG_VERSION, String.valueOf(updateBean.getVersion()));
        args.putCharSequence(ARG_CONTENT, updateBean.getContent());
        dialog.setArguments(args);
        return dialog;
    }

    public void setUpdateCallback(UpdateCallback callback) {
        this.callback = callback;
    }

    /** Same as {@link #setUpdateCallback(UpdateCallback)}. */
    public void setOnResultListener(UpdateCallback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Only the two buttons close it.
        setCancelable(false);
        return inflater.inflate(R.layout.dialog_update, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        ((TextView) view.findViewById(R.id.tv_update_version)).setText("V" + args.getString(ARG_VERSION));
        ((TextView) view.findViewById(R.id.tv_update_content)).setText(args.getCharSequence(ARG_CONTENT));
        view.findViewById(R.id.btn_update_now).setOnClickListener(v -> answer(true));
        view.findViewById(R.id.btn_update_later).setOnClickListener(v -> answer(false));
    }

    /**
     * Dismisses before calling back, so the dialog is already closing when the callback runs.
     */
    private void answer(boolean confirmed) {
        dismissDialog();
        // With no callback set, the choice is dropped.
        if (callback != null) {
            callback.onResult(confirmed);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        setWindowLayout(17, ScreenUtil.dpToPx(300), -2);
    }

    /**
     * Receives true from btn_update_now and false from btn_update_later.
     */
    public interface UpdateCallback {
        void onResult(boolean confirmed);
    }
}
