/*
 * First step of password recovery: the user enters a phone number, requests an SMS code and types
 * the code, then the phone and code are passed on to the next screen. Two text watchers re-run
 * checkEable on every edit, so the send and next buttons follow the fields. The shared
 * timerFinished flag is cleared by sendSms and set again by the timer's onFinish. It keeps the
 * send button disabled during the countdown even while the user keeps typing. The timer is
 * cancelled in onDestroy.
 */
package com.teldetia.property.ui.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.ruffian.library.widget.RTextView;
import com.teldetia.property.App;
import com.teldetia.property.R;
import com.teldetia.property.base.Api;
import com.teldetia.property.base.BaseActivity;
import com.teldetia.property.utils.StringUtil;
import com.teldetia.property.utils.net.ComRespons;
import com.teldetia.property.utils.net.DialogCallback;
import com.teldetia.property.utils.wdigit.ClearEditText;

public class ActivityForgetPass extends BaseActivity {
    @BindView(R.id.et_phone)
    ClearEditText etPhone;
    @BindView(R.id.rtv_sms)
    RTextView rtvSms;
    @BindView(R.id.et_sms)
    ClearEditText etSms;
    @BindView(R.id.rtv_next)
    RTextView rtvNext;

    /**
     * Cleared when a code is requested and restored by the timer's onFinish. checkEable reads it,
     * so typing in the phone field cannot re-enable the send button mid-countdown.
     */
    private boolean timerFinished = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pass;
    }

    @Override
    protected void initViews() {
        // Registers under the "login" group, so a later App.destoryActivity("login") after a
        // successful reset also closes this screen.
        App.addActivity(this,"login");
        setBar("");
        initListener();
    }

    private void initListener() {
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkEable();
            }
        });
        etSms.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkEable();
            }
        });
    }

    /**
     * Recomputes both buttons from the trimmed fields. An empty phone disables both; otherwise
     * send follows timerFinished and next needs a non-empty code. Example: phone "13800000000",
     * empty code and an idle timer give send enabled and next disabled.
     */
    private void checkEable() {
        String s = etPhone.getText().toString().trim();
        if (!StringUtil.isEmpty(s)) {
            rtvSms.setEnabled(timerFinished);
            String sms = etSms.getText().toString().trim();
            rtvNext.setEnabled(!StringUtil.isEmpty(sms));
        } else {
            rtvNext.setEnabled(false);
            rtvSms.setEnabled(false);
        }
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.rtv_next, R.id.rtv_sms})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rtv_sms:
                // The request is sent only for an 11-character trimmed phone; otherwise the field
                // shows an error and nothing is posted.
                if (checkPhone()) {
                    sendSms();
                }
                break;
            case R.id.rtv_next:
                nextStep();
                break;
        }
    }

    // The server checks the typed code when the new password is sent (User/resetPwd).
    private void nextStep() {
        // ActivityForgetPassNext reads the extras "code" and "phone" by these exact keys in
        // initData, so both sides must keep the same names.
        mActivity.startActivity(new Intent(mContext, ActivityForgetPassNext.class)
                .putExtra("code", etSms.getText().toString())
                .putExtra("phone", etPhone.getText().toString()));
    }

    private boolean checkPhone() {
        String phone = etPhone.getText().toString().trim();
        // Only the length is checked, after trimming. "138 0000 0000" with inner spaces is 13
        // characters and fails.
        if (phone.length() != 11) {
            etPhone.setError("请输入准确的手机号码");
            return false;
        }
        return true;
    }

    private void sendSms() {
        // The button is locked and the countdown started before the request is posted, so the wait
        // applies whatever the request's outcome.
        timerFinished = false;
        rtvSms.setEnabled(false);
        timer.start();
        // onSuccess only shows a toast; button state stays under the timer's control.
        OkGo.<ComRespons<String>>post(Api.sendForgetCode)
                .tag(this)
                .params("phone", etPhone.getText().toString())
                .execute(new DialogCallback<ComRespons<String>>(this) {
                    @Override
                    public void onSuccess(Response<ComRespons<String>> response) {
                        showToast("短信发送成功!");
                    }
                });
    }

    // 60 s countdown before another SMS code can be requested
    CountDownTimer timer = new CountDownTimer(60000L, 1000L) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59500 ms left is shown as 59.
            rtvSms.setText(millisUntilFinished / 1000L + "s后重试");
        }

        @Override
        public void onFinish() {
            // Once the flag is back to true, the next checkEable can enable the button again from
            // the phone field.
            timerFinished = true;
            rtvSms.setEnabled(true);
            rtvSms.setText("获取验证码");
        }
    };

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick and onFinish calls from touching views after the
        // activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
