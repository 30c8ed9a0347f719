/*
 * Deposit or withdraw screen for the money box, chosen by the boolean "do_type" extra, where true
 * means withdraw. onCreate reads the box state cached by MoneyBoxManager and fills the labels.
 * onClick checks the typed amount and sends request 130013 to withdraw or 130014 to deposit. The
 * manager's result live data then calls onTransactionResult, which adjusts the account balance
 * held by AppState and refreshes the labels. Without a cached box result the labels stay unset and
 * clicks are ignored.
 */
package com.tg.live.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.misheng.live.R;
import com.tg.live.config.AppState;
import com.tg.live.databinding.AccessBinding;
import com.tg.live.entity.MoneyBoxResultBean;
import com.tg.live.manager.MoneyBoxManager;
import com.tg.live.util.TextFormatUtils;
import com.tg.live.util.ToastUtil;

public class DepositActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Box state read once at creation and not refreshed after a transaction, so later box figures
     * are computed from it.
     */
    private MoneyBoxResultBean boxResult;
    /**
     * Last amount sent, kept so the result handler applies the same amount.
     */
    private long amount;
    /**
     * finishOnResult turns true once a request is sent, so the next result closes the screen.
     */
    private boolean finishOnResult, isWithdraw;
    private AccessBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (AccessBinding) inflateBinding(R.layout.activity_access);
        binding.setClickListener(this);
        isWithdraw = getIntent().getExtras().getBoolean("do_type");
        setTitle(isWithdraw ? "取款" : "存款");
        boxResult = MoneyBoxManager.getInstance().getBoxResult();
        if (boxResult == null) {
            // Returning here also skips observing results.
            return;
        }
        if (isWithdraw) {
            binding.balanceLabel.setText("保险箱余额：");
            binding.amountLabel.setText("取款金额");
            binding.balanceValue.setText(boxResult.getBoxCash() + "币");
            binding.balanceDisplay.setText(AppState.getLastTime() + "币");
        } else {
            binding.hintView.setVisibility(View.GONE);
            binding.balanceLabel.setText("账户余额：");
            binding.amountLabel.setText("存款金额");
            binding.balanceValue.setText(AppState.getLastTime() + "币");
        }
        // Observed with this activity as lifecycle owner, so results arrive only while it is at
        // least started.
        MoneyBoxManager.getInstance().getResultLiveData().observe(this, this::onTransactionResult);
    }

    private void onTransactionResult(Integer type) {
        // Result types other than the two request codes only reach the finish check below.
        switch (type) {
            // withdraw
            case 130013:
                // A withdrawal moves the amount from box to account; e.g. balance 500 and box 2000
                // with amount 300 show 800 and 1700.
                long lastCoin = AppState.getLastTime() + this.amount;
                long boxCoin = boxResult.getBoxCash() - this.amount;
                AppState.setLastTime(lastCoin);
                binding.balanceValue.setText(boxCoin + "币");
                binding.balanceDisplay.setText(lastCoin + "币");
                break;
            // deposit
            case 130014:
                // A deposit only lowers the account balance, since the box figure is not shown in
                // deposit mode.
                lastCoin = AppState.getLastTime() - this.amount;
                AppState.setLastTime(lastCoin);
                binding.balanceValue.setText(lastCoin + "币");
                break;
        }
        if (finishOnResult) {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        if (boxResult == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_all:
                // "All" fills in the box cash when withdrawing and the account balance when depositing.
                binding.amountInput.setText(String.valueOf(isWithdraw ? boxResult.getBoxCash() : AppState.getLastTime()));
                break;
            case R.id.tv_over:
                String text = binding.amountInput.getText().toString();
                if (TextUtils.isEmpty(text)) {
                    ToastUtil.showToastText("请输入金额");
                    return;
                }
                // Rejects signs, decimals and spaces before parsing; the catch below handles digit
                // strings too long for a long.
                if (!TextFormatUtils.isDigitsOnly(text)) {
                    ToastUtil.showToastText("格式错误");
                    return;
                }
                try {
                    amount = Long.parseLong(text);
                } catch (NumberFormatException e) {
                    ToastUtil.showToastText("格式错误");
                    return;
                }
                // Deposits need at least 100000 coins, while withdrawals only need a positive
                // amount.
                if (!isWithdraw && amount < 100000) {
                    ToastUtil.showToastText("至少需存入10W币哦");
                    return;
                }
                if (isWithdraw && amount <= 0) {
                    ToastUtil.showToastText("请输入有效金额");
                    return;
                }
                finishOnResult = true;
                // The request code matches the result type that onTransactionResult handles for
                // that direction.
                int type = isWithdraw ? 130013 : 130014;
                MoneyBoxManager.getInstance().sendBoxRequest(type, boxResult.getBankPassMd5(), amount);
                break;
        }
    }
}
