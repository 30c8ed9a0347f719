/*
 * Full-screen image viewer dialog: it inflates a PhotoView layout, loads the image named by the
 * "image" argument and closes on any tap on the root view.
 */
package com.tg.live.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.misheng.live.R;
import com.tg.live.ui.view.PhotoView;

public class ImgDialogFragment extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_image,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PhotoView head = view.findViewById(R.id.big_user_head);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without an image string the background is cleared with resource 0; with no arguments
            // at all the view stays as inflated.
            if (bundle.getString("image") != null) {
                head.setImage(bundle.getString("image"));
            } else {
                head.setBackgroundResource(0);
            }

        }
        // Taps on the root view dismiss the dialog.
        view.setOnClickListener(this::onViewClick);
    }

    private void onViewClick(View view) {
        this.dismiss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Uses the ImageDialog style in place of the default dialog theme.
        return new Dialog(getActivity(),R.style.ImageDialog);
    }
}
