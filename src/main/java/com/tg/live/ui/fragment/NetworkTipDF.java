/*
 * Shows a small centered dialog, 240 by 174 dp, whose OK control or an outside touch dismisses it.
 */
package com.tg.live.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.databinding.DataBindingUtil;

import com.misheng.live.R;
import com.tg.live.databinding.NetworkTipDialogBinding;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.util.DimenUtil;

import java.util.Objects;

public class NetworkTipDF extends BaseDialogFragment implements View.OnClickListener {


    private NetworkTipDialogBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // requireNonNull throws if the fragment has no dialog, for example when it is added as an
        // embedded view instead of shown.
        Objects.requireNonNull(getDialog()).setCanceledOnTouchOutside(true);
        binding = DataBindingUtil.inflate(inflater, R.layout.network_tip_dialog, container, false);
        binding.setClickListener(this);
        // The title feature has to be requested before the dialog's content is set, which for a
        // DialogFragment happens after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sizing is applied in onStart, once the dialog window exists; dpToPx converts the dp
        // sizes to pixels for the current screen.
        setWindowLayout(Gravity.CENTER,
                DimenUtil.dpToPx(240), DimenUtil.dpToPx(174)
        );
    }

    @Override
    public void onClick(View v) {
        // Only iv_ok is handled; clicks from any other id are ignored.
        if (v.getId() == R.id.iv_ok) {
            this.dismiss();
        }
    }


}
