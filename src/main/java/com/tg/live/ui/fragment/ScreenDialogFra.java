/*
 * Shows a screenshot preview with four share buttons. The bitmap and the file path come from the
 * fragment arguments, and the button clicked decides which share route receives the path. Both
 * WeChat buttons first check that the app is installed and supports a recent enough API, and show
 * a toast if not. Each route that goes ahead reports its own statistics code. onViewCreated must
 * run before any click, because it caches the activity and the WeChat API that onClick uses.
 */
package com.tg.live.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.misheng.live.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;
import com.tg.live.util.ToastUtil;
import com.tg.live.third.share.ThirdPartyFactory;
import com.tg.live.third.share.WeChatShare;
import com.tg.live.third.share.QqShare;
import com.tg.live.net.StatisticsReporter;
import com.tg.live.ui.activity.WeiBoShareActivity;

/**
 * Previews a screenshot and shares it to one of four targets. The dialog runs dismiss() after any
 * button press, even when sharing is refused.
 */
public class ScreenDialogFra extends DialogFragment implements View.OnClickListener {

    /**
     * The file path read from the "screenshot_path" argument and passed to every share target; it
     * stays null when no arguments were set.
     */
    private String screenshotPath;
    private Activity activity;
    /**
     * Set in onViewCreated and used only for the WeChat install and API check.
     */
    private IWXAPI wxApi;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's result is discarded; the layout inflated below is returned instead.
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.view_screenshot_share, container, false);
        /** 设置显示肿么样 */
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Replaces the dialog window's default background with the app's dialog shape.
        getDialog().getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_user_dialog));


        return root;
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        // Without an activity or application nothing is wired up, so the buttons get no listeners.
        if (getActivity() == null || getActivity().getApplication() == null)
            return;

        activity = getActivity();
        Tencent tencent = (Tencent) ThirdPartyFactory.getApi("qq", activity);
        wxApi = (IWXAPI) ThirdPartyFactory.getApi("weixin", activity);

        ImageView imRoot = root.findViewById(R.id.preview_screenshot);
        Bundle bundle;
        if ((bundle = getArguments()) != null) {
            // The preview shows the bitmap passed as "wb_screenshot", while sharing uses the file
            // path.
            imRoot.setImageBitmap((Bitmap) bundle.getParcelable("wb_screenshot"));
            screenshotPath = bundle.getString("screenshot_path");
        }

        ImageView weixin = root.findViewById(R.id.btn_weixin);
        ImageView friend = root.findViewById(R.id.btn_friend);
        ImageView qq = root.findViewById(R.id.btn_qq);
        ImageView sina = root.findViewById(R.id.btn_sina);

        // All four buttons go to onClick, which switches on the view id.
        weixin.setOnClickListener(this);
        friend.setOnClickListener(this);
        qq.setOnClickListener(this);
        sina.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_weixin:
                // 0x22000001 is the lowest WeChat API level this code accepts before sharing.
                if (wxApi.isWXAppInstalled() && wxApi.getWXAppSupportAPI() >= 0x22000001) {
                    new WeChatShare(false).share(activity, screenshotPath);
                    StatisticsReporter.reportAction(0);
                } else {
                    ToastUtil.showResToast(R.string.register_weixin_fail);
                }
                break;
            case R.id.btn_friend:
                if (wxApi.isWXAppInstalled() && wxApi.getWXAppSupportAPI() >= 0x22000001) {
                    // The friend button differs from the weixin button only in passing true to
                    // WeChatShare and reporting code 1.
                    new WeChatShare(true).share(activity, screenshotPath);
                    StatisticsReporter.reportAction(1);
                } else {
                    ToastUtil.showResToast(R.string.register_weixin_fail);
                }
                break;
            case R.id.btn_qq:
                // QQ sharing is attempted without any installation check.
                new QqShare().share(activity, screenshotPath);
                StatisticsReporter.reportAction(2);
                break;
            case R.id.btn_sina:
                // Weibo sharing runs in its own activity, which receives the share type and the
                // image path as extras.
                Intent intent = new Intent(activity, WeiBoShareActivity.class);
                intent.putExtra("share_type", "wb_screenshot");
                intent.putExtra("share_image", screenshotPath);
                activity.startActivity(intent);
                // The reported codes are 0, 1, 2 and 4 for the four targets; code 3 is not used
                // here.
                StatisticsReporter.reportAction(4);
                break;
        }
        // Sits after the switch, so it also runs for any view id not handled above.
        dismiss();
    }
}
