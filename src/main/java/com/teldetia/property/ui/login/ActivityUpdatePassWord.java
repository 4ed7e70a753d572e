/*
 * Runs the password-change screen, using an SMS code. The phone field is prefilled from stored
 * preferences. Text watchers enable the save button only when the phone, both passwords and the
 * code are non-empty. The SMS button requests a code and starts a 60-second countdown; it is gated
 * by the shared `timerFinished` flag, which `sendSms` clears and the timer sets again. A save
 * click runs `checkData`, then posts the change with the current `App.token`. On success the
 * returned token replaces the stored one and the screen closes.
 */
package com.teldetia.property.ui.login;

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
import com.teldetia.property.common.CommonSp;
import com.teldetia.property.utils.StringUtil;
import com.teldetia.property.utils.net.ComRespons;
import com.teldetia.property.utils.net.DialogCallback;
import com.teldetia.property.utils.wdigit.ClearEditText;

public class ActivityUpdatePassWord extends BaseActivity {

    @BindView(R.id.et_phone)
    ClearEditText etPhone;
    @BindView(R.id.et_pass)
    ClearEditText etPass;
    @BindView(R.id.et_pass_sure)
    ClearEditText etPassSure;
    @BindView(R.id.et_sms)
    ClearEditText etSms;
    @BindView(R.id.rtv_sms)
    RTextView rtvSms;
    @BindView(R.id.rtv_save)
    RTextView rtvSave;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_pass_word;
    }

    @Override
    protected void initViews() {
        setBar("");
        initListener();
    }

    @Override
    protected void initData() {
        // Prefills the phone saved under "sp_userphone", or an empty string if none is stored.
        etPhone.setText(CommonSp.getInstance(mContext).getString("sp_userphone",""));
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
                checkSaveEnable();
                // Only the phone watcher re-evaluates the SMS button, because the phone is the
                // only input it depends on.
                checkSmsEnable();

            }
        });
        etPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkSaveEnable();
            }
        });
        etPassSure.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkSaveEnable();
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
                checkSaveEnable();
            }
        });


    }

    private void checkSmsEnable() {
        String phone = etPhone.getText().toString().trim();
        rtvSms.setEnabled(!StringUtil.isEmpty(phone) && timerFinished);
    }

    /**
     * Enables save only when all four trimmed fields are non-empty, returning at the first empty
     * one. Format checks happen on click.
     */
    private void checkSaveEnable() {
        String phone = etPhone.getText().toString().trim();
        if (StringUtil.isEmpty(phone)) {
            rtvSave.setEnabled(false);
            return;
        }
        String pass = etPass.getText().toString().trim();
        if (StringUtil.isEmpty(pass)) {
            rtvSave.setEnabled(false);
            return;
        }
        String passSure = etPassSure.getText().toString().trim();
        if (StringUtil.isEmpty(passSure)) {
            rtvSave.setEnabled(false);
            return;
        }
        String sms = etSms.getText().toString().trim();
        rtvSave.setEnabled(!StringUtil.isEmpty(sms));

    }


    /**
     * Starts true so the SMS button can be enabled at first; `sendSms` clears it and the timer's
     * `onFinish` sets it again.
     */
    private boolean timerFinished = true;//60秒倒计时是否已结束

    @Override
    protected void onDestroy() {
        if (timer != null) {
            // Cancelling prevents timer ticks from touching `rtvSms` after the activity is
            // destroyed.
            timer.cancel();
        }
        super.onDestroy();
    }

    @OnClick({R.id.rtv_sms, R.id.rtv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rtv_sms:
                // Requires an 11-character trimmed phone before a code is requested and the
                // countdown starts.
                if (checkPhone()) {
                    sendSms();
                }
                break;
            case R.id.rtv_save:
                if (checkData()) {
                    updatePassWord();
                }
                break;
        }
    }

    /**
     * 检测修改密码数据
     *
     * @return
     */
    private boolean checkData() {
        if (!checkPhone()) {
            return false;
        }
        String pass = etPass.getText().toString().trim();
        String passSure = etPassSure.getText().toString().trim();
        // Only equality is required here, with no minimum length: "abc" and "abc" pass, while
        // "abc" and "abd" show an error on the confirmation field.
        if (!pass.equals(passSure)) {
            etPassSure.setError("确认密码不相同");
            return false;
        }
        // The code is checked by the server (Person/updatePwd).
        return true;
    }

    /**
     * 修改密码
     */
    private void updatePassWord() {
        // Sends the current session token with the raw, untrimmed field text, so surrounding
        // spaces reach the server as typed.
        OkGo.<ComRespons<DataBeanLogin>>post(Api.updatePwd)
                .tag(this)
                .params("token",App.token)
                .params("phone", etPhone.getText().toString())
                .params("password", etPass.getText().toString())
                .params("repassword", etPassSure.getText().toString())
                .params("code", etSms.getText().toString())
                .execute(new DialogCallback<ComRespons<DataBeanLogin>>(this) {
                    @Override
                    public void onSuccess(Response<ComRespons<DataBeanLogin>> response) {

                        saveData(response.body().data);//保存数据


                    }
                });
    }

    /**
     * 保存数据
     *
     * @param data
     */
    private void saveData(DataBeanLogin data) {
        // Only the token is replaced; other session values in `App` are left as they were.
        App.setToken(data.getToken());
        showToast("修改密码成功!");
        // Returns to the previous screen after the toast.
        finish();
    }

    /**
     * 检测手机号码
     *
     * @return
     */
    private boolean checkPhone() {
        String phone = etPhone.getText().toString().trim();
        if (phone.length() != 11) {
            etPhone.setError("请输入准确的手机号码");
            return false;
        }
        return true;
    }

    /**
     * Counts down 60,000 ms in 1,000 ms ticks; the single instance is restarted by each `sendSms`.
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {//短信重发倒计时

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division gives whole seconds: 45,900 ms shows "45s后重试".
            rtvSms.setText(millisUntilFinished / 1000 + "s后重试");
        }

        @Override
        public void onFinish() {
            timerFinished = true;
            // Re-enables the button even if the phone field has been emptied meanwhile.
            rtvSms.setEnabled(true);
            rtvSms.setText("获取验证码");
        }
    };

    /**
     * 发送短信
     */
    private void sendSms() {
        // The button is locked and the countdown started before the request, so a failed send
        // still waits the full 60s.
        timerFinished = false;
        rtvSms.setEnabled(false);
        timer.start();

        OkGo.<ComRespons<String>>post(Api.sendUpdateCode)
                .tag(this)
                .params("phone", etPhone.getText().toString())
                .execute(new DialogCallback<ComRespons<String>>(this) {
                    @Override
                    public void onSuccess(Response<ComRespons<String>> response) {
                        showToast("短信发送成功!");
                    }
                });
    }

}
