/*
 * Bottom panel for live beauty settings. It loads the saved parameter object from MmkvPrefs under
 * "beauty_params", or a fresh AnchorBeautyTypeEvent when none is stored, and registers itself as
 * the beautyView's ProgressListener. Each slider or filter callback updates that one event object
 * and posts it on the default EventBus, so subscribers receive the accumulated state rather than a
 * single change. On dismissal, the callback learns that the panel closed through the panel's
 * simple class name.
 */
package com.tg.live.ui.df;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.misheng.live.R;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.databinding.BeautyLayoutBinding;
import com.tg.live.entity.event.AnchorBeautyTypeEvent;
import com.tg.live.listener.ProgressListener;
import com.tg.live.listener.StringCallback;
import com.tg.live.util.MmkvPrefs;
import com.tg.live.util.ScreenUtil;

import org.greenrobot.eventbus.EventBus;

public class BeautyFragment extends BaseDialogFragment implements ProgressListener {

    private BeautyLayoutBinding binding;
    /**
     * A single instance is changed and posted again on every callback. It is created in
     * onCreateView, so a recreated view starts again from the stored copy.
     */
    private AnchorBeautyTypeEvent beautyEvent;
    private StringCallback beautyCallback;

    /** Told (with this panel's name) when the panel closes. */
    public void setBeautyCallback(StringCallback beautyCallback) {
        this.beautyCallback = beautyCallback;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (beautyCallback != null) {
            // getClass().getSimpleName() gives the runtime class name, so a subclass would report
            // its own name.
            beautyCallback.onString(getClass().getSimpleName());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        setWindowLayout(Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(300));
        // Zero dim keeps the live picture behind the 300dp panel fully visible while settings
        // change.
        getDialog().getWindow().setDimAmount(0f);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.beauty_layout, container, false);

        beautyEvent = (AnchorBeautyTypeEvent) MmkvPrefs.getObject(getContext(), "beauty_params");
        if (beautyEvent == null) {
            beautyEvent = new AnchorBeautyTypeEvent();
        }
        return binding.getRoot();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.beautyView.init();
        binding.beautyView.setSenceBeautyCallBack(this);
    }

    private void postBeautyEvent() {
        EventBus.getDefault().post(beautyEvent);
    }

    @Override
    public void onProgressAt(int index, float progress) {
        // Stores the value under its slider index. For example, index 2 at 0.6 replaces only entry
        // 2, and the other entries keep their earlier values in the posted event.
        beautyEvent.getBeautyArray().put(index, progress);
        postBeautyEvent();
    }


    @Override
    public void onProgress(float progress) {
        beautyEvent.setFilterValue(progress);
        postBeautyEvent();
    }

    @Override
    public void onResult(String filterName, String filterMode) {
        // Mode and name are both set before the single post, so subscribers see the new filter as
        // one change.
        beautyEvent.setFilterMode(filterMode);
        beautyEvent.setFilterName(filterName);
        postBeautyEvent();
    }
}
