package com.tg.live.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misheng.live.R;
import com.tg.live.entity.event.EditSignEvent;
import com.tg.live.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class UserLabelActivity extends BaseActivity {


    @BindView(R.id.et_label)
    EditText etLabel;
    @BindView(R.id.tv_textnum)
    TextView tvTextnum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_label);
        ButterKnife.bind(this);
        etLabel.addTextChangedListener(new LabelCountWatcher());
        // The counter starts at 0 to match the empty field.
        tvTextnum.setText(getString(R.string.me_label_num, 0));
    }

    @Override
    public String getTitleText() {
        return getString(R.string.me_label);
    }

    @OnClick(R.id.btn_sure)
    public void onViewClicked() {
        // Rejects empty text or a trimmed length over 20: 20 characters pass, 21 fail, and "  ab
        // " counts as 2.
        if (TextUtils.isEmpty(etLabel.getText()) || etLabel.getText().toString().trim().length() > 20) {
            ToastUtil.showResToast(R.string.me_sign);
            return;
        }
        EditSignEvent event = new EditSignEvent();
        // The trimmed text is posted before finish, so subscribers get it as this screen closes.
        event.setSign(etLabel.getText().toString().trim());
        EventBus.getDefault().post(event);
        finish();
    }


    class LabelCountWatcher implements TextWatcher {


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Shows the trimmed length, the same measure the limit uses, so "ab " shows 2.
            int number = etLabel.getText().toString().trim().length();
            tvTextnum.setText(getString(R.string.me_label_num, number));
        }
    }

}
