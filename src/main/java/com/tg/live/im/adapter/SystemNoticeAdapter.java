/*
 * Renders system notice rows in two styles chosen by the notice type, and routes their clicks.
 * Type 1 uses the notice card with photo and time and a 0dp top margin; type 2 uses the message
 * card with a 5dp top margin. Clicking the notice card always opens the jump URL in
 * WebViewActivity. Clicking the message card acts by jump type: 1 opens the URL, and 6 opens
 * WebRechargeActivity. When the notice's login flag is 1 and the URL starts with http, an
 * encrypted user token is added to the URL.
 */
package com.tg.live.im.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.misheng.live.R;
import com.tg.live.base.LayoutBindingAdapter;
import com.tg.live.config.AppState;
import com.tg.live.crypto.CryptoUtil;
import com.tg.live.databinding.SystemNoticeItemBinding;
import com.tg.live.im.entity.SystemNotice;
import com.tg.live.ui.activity.BaseActivity;
import com.tg.live.ui.activity.WebRechargeActivity;
import com.tg.live.ui.activity.WebViewActivity;
import com.tg.live.util.ScreenUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SystemNoticeAdapter extends LayoutBindingAdapter<SystemNotice, SystemNoticeItemBinding> {

    private BaseActivity activity;

    /**
     * Timestamps are passed to Date as milliseconds and shown in this pattern, for example 2
     * seconds past an hour as ...:00:02.
     */
    private SimpleDateFormat dateFormat = new  SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    
    public SystemNoticeAdapter(BaseActivity activity, List<SystemNotice> data) {
        super(data, R.layout.item_im_system_notice);
        this.activity = activity;
    }

    @Override
    protected void bindItem(SystemNoticeItemBinding binding, SystemNotice item, int position) {
        // A null row is left as last bound, with no layout or listeners changed.
        if (item == null)
            return;
        //设置item间距
        applyTopMargin(binding,item);

        // 显示图片的配置
        binding.noticeImage.setVisibility(View.VISIBLE);

        // Types other than 1 and 2 change no visibility, so such a row keeps whatever a recycled
        // view last showed.
        if (Integer.parseInt(String.valueOf(item.getType())) == 1){
            binding.noticeLayout.setVisibility(View.VISIBLE);
            binding.noticeTime.setVisibility(View.VISIBLE);
            binding.extraLayout.setVisibility(View.GONE);
            binding.messageLayout.setVisibility(View.GONE);
            binding.extraView.setVisibility(View.GONE);
            binding.noticeTitle.setText(String.valueOf(item.getTitle()));
            binding.noticeContent.setText(String.valueOf(item.getContent()));
            binding.noticePhoto.setImage(item.getPhoto());
            binding.noticeTime.setText(dateFormat.format(new Date(item.getTimeRubs())));
        }else if(Integer.parseInt(String.valueOf(item.getType())) == 2){
            binding.noticeLayout.setVisibility(View.GONE);
            binding.extraLayout.setVisibility(View.GONE);
            binding.messageLayout.setVisibility(View.VISIBLE);
            binding.noticeTime.setVisibility(View.GONE);
            binding.extraView.setVisibility(View.GONE);
            // An empty title hides the title view; getTitle must not return null here, unlike the
            // TextUtils check used in openNoticeUrl.
            if (item.getTitle().isEmpty()) {
                binding.messageTitle.setVisibility(View.GONE);
            } else {
                binding.messageTitle.setVisibility(View.VISIBLE);
            }
            binding.messageTitle.setText(item.getTitle());
            binding.messageContent.setText(item.getContent());
            binding.messageTime.setText(dateFormat.format(new Date(item.getTimeRubs())));
        }


            // Both listeners are set on every bind, but only the visible layout can receive the
            // click.
            binding.noticeLayout.setOnClickListener((view) ->onNoticeClick(item,view));
            binding.messageLayout.setOnClickListener((view) ->onActionClick(item,view));


    }


    private void onNoticeClick(SystemNotice item, View v){
        openNoticeUrl(item);
    }

    private void onActionClick(SystemNotice item, View v){
        // Jump type 1 needs a URL; any jump type other than 1 and 6 makes the click do nothing.
        if(item.getType() == 2L) {
            // 进入响应的页面
            if(item.getJumpType() == 1L && item.getJumpUrl() != null) {
                openNoticeUrl(item);
            } else if(item.getJumpType() == 6) {
                Intent intent = new Intent(activity, WebRechargeActivity.class);
                Bundle bundle = new Bundle();
                // from_room false is the only extra sent to the recharge screen.
                bundle.putBoolean("from_room", false);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Sets the row's top margin by type: 0dp for type 1, 5dp for type 2; any other type keeps the
     * margin already on the recycled view.
     */
    public void applyTopMargin(SystemNoticeItemBinding binding ,SystemNotice item){
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams)binding.getRoot().getLayoutParams();
        if (Integer.parseInt(String.valueOf(item.getType())) == 1){
            lp.topMargin = ScreenUtil.dpToPx(0);
        }else if(Integer.parseInt(String.valueOf(item.getType())) == 2){
            lp.topMargin = ScreenUtil.dpToPx(5);
        }
        binding.getRoot().setLayoutParams(lp);
    }

    private void openNoticeUrl(SystemNotice res){
        String url = res.getJumpUrl();
        String title="";
        // Falls back to the system-message string when the title is null or empty.
        if(TextUtils.isEmpty(res.getTitle())){
            title = activity.getString(R.string.sys_message);
        }else{
            title = res.getTitle();
        }
        Intent intent = new Intent(activity, WebViewActivity.class);
        // The token branch runs only when the login flag is 1 and the URL begins with http in any
        // letter case; otherwise the URL, possibly null, is passed through as is.
        if(res.getLogin()==1 && url != null && url.toLowerCase().startsWith("http")){
            String shareContext = res.getContent();
                // The plain text joins the user id, token and a fixed from value with "|"
                // separators before it is encrypted.
                String content = ""+AppState.getUserIdx()+"|token="+AppState.getPassword()+"|from=androidhotad";
                String arg = "";
                try {
                    // The encrypted bytes are Base64-encoded with NO_WRAP so no line breaks get
                    // into the query string; if encryption throws, arg stays empty and the bare
                    // URL is opened.
                    arg = Base64.encodeToString(CryptoUtil.encrypt("".getBytes(), content.getBytes()), Base64.NO_WRAP);
                    arg = "?token=" + arg;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                intent.putExtra("web_url",url+arg);
                intent.putExtra("web_title",title);
                // Besides the URL and title, this branch sends an empty head, the notice content
                // as share text, and the web_im_message type, while the other branch sends
                // web_notice.
                intent.putExtra("web_head","");
                intent.putExtra("web_share",shareContext);
                intent.putExtra("web_type", "web_im_message");

        }else {
            intent.putExtra("web_type", "web_notice");
            intent.putExtra("web_title",title);
            intent.putExtra("web_url",url);
        }
        activity.startActivity(intent);
    }

}
