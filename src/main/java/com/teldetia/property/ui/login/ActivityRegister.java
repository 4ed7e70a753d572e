/*
 * Runs the sign-up screen for a new account. Text watchers on the four input fields and the
 * checkbox keep the register and SMS buttons enabled only when their inputs are filled. The SMS
 * button requests a code and starts a 60-second countdown. The `timerFinished` flag is shared by
 * `sendSms`, the timer and `checkSmsEnable`, so the button cannot be re-enabled while the
 * countdown runs. A register click is validated by `checkData` before the request is posted. On
 * success, `saveData` stores the session in `App`, broadcasts a login event and closes every
 * activity in the "login" group.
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
import com.teldetia.property.common.ComExtras;
import com.teldetia.property.utils.ResUtils;
import com.teldetia.property.utils.StringUtil;
import com.teldetia.property.utils.eventbus.MessageEvent;
import com.teldetia.property.utils.net.ComRespons;
import com.teldetia.property.utils.net.DialogCallback;
import com.teldetia.property.utils.wdigit.ClearEditText;
import com.teldetia.property.utils.wdigit.SmoothCheckBox;

import org.greenrobot.eventbus.EventBus;

public class ActivityRegister extends BaseActivity {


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
    @BindView(R.id.checkbox)
    SmoothCheckBox checkbox;
    @BindView(R.id.rtv_register)
    RTextView rtvRegister;
    /**
     * Starts true so the SMS button can be enabled as soon as a phone number is typed. `sendSms`
     * clears it and the timer's `onFinish` sets it again.
     */
    private boolean timerFinished = true;//60秒倒计时是否已结束


    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initViews() {
        // The "login" group tag lets `saveData` close this screen and the login screen together
        // with one `App.destoryActivity("login")` call.
        App.addActivity(this, "login");//加入列表管理
        setBar("");
        initListener();
    }

    @Override
    protected void initData() {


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
                checkRigsterEnable();
                // Only the phone watcher re-evaluates the SMS button, because the phone is the
                // only field it depends on.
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
                checkRigsterEnable();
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
                checkRigsterEnable();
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
                checkRigsterEnable();
            }
        });
        checkbox.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                // The checked state is not part of `checkRigsterEnable`; the agreement is enforced
                // only when the button is clicked, inside `checkData`.
                checkRigsterEnable();
            }
        });

    }

    private void checkSmsEnable() {
        String phone = etPhone.getText().toString().trim();
        // While the countdown runs, `timerFinished` is false, so editing the phone keeps the
        // button disabled; for example, typing "138" at 30s remaining changes nothing.
        rtvSms.setEnabled(!StringUtil.isEmpty(phone) && timerFinished);
    }

    /**
     * Enables the button only if the trimmed phone, password, confirmation and code are all
     * non-empty, returning at the first empty one. Format rules are left to `checkData` on click.
     */
    private void checkRigsterEnable() {
        String phone = etPhone.getText().toString().trim();
        if (StringUtil.isEmpty(phone)) {
            rtvRegister.setEnabled(false);
            return;
        }
        String pass = etPass.getText().toString().trim();
        if (StringUtil.isEmpty(pass)) {
            rtvRegister.setEnabled(false);
            return;
        }
        String passSure = etPassSure.getText().toString().trim();
        if (StringUtil.isEmpty(passSure)) {
            rtvRegister.setEnabled(false);
            return;
        }
        String sms = etSms.getText().toString().trim();
        rtvRegister.setEnabled(!StringUtil.isEmpty(sms));

    }

    @OnClick({R.id.tv_login, R.id.rtv_register, R.id.tv_agreement, R.id.tv_privacy, R.id.rtv_sms})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                finish();
                break;
            case R.id.rtv_register:
                // An enabled button only means no field is empty. `checkData` still applies the
                // length, match and agreement rules before anything is sent.
                if (checkData()) {
                    register();
                }
                break;
            case R.id.rtv_sms:
                // The code is requested only for an 11-character phone, so a shorter number never
                // starts the countdown.
                if (checkPhone()) {
                    sendSms();
                }

                break;
            case R.id.tv_agreement:
                // `ActivityWeb` shows the "title" extra in its bar and loads the "url" extra; the
                // page path comes from a string resource.
                startActivity(new Intent(mContext, ActivityWeb.class).putExtra("title", "用户授权协议").putExtra("url", "http://h5.example/" + ResUtils.getString(R.string.agreement)));
                break;
            case R.id.tv_privacy:
                startActivity(new Intent(mContext, ActivityWeb.class).putExtra("title", "隐私协议").putExtra("url", "http://h5.example/" + ResUtils.getString(R.string.privacy)));
                break;
        }
    }

    /**
     * 注册
     */
    private void register() {
        // Sends the trimmed field values. `tag(this)` ties the request to this activity.
        // `onSuccess` reads the login payload from `body().data` and hands it to `saveData`.
        OkGo.<ComRespons<DataBeanLogin>>post(Api.reg)
                .tag(this)
                .params("phone", etPhone.getText().toString().trim())
                .params("password", etPass.getText().toString().trim())
                .params("repassword", etPassSure.getText().toString().trim())
                .params("code", etSms.getText().toString().trim())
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
        App.setToken(data.getToken());
        // Authentication is true only when the server returns exactly the string "1"; any other
        // value, including null, gives false.
        App.setUserAuthed("1".equals(data.getAuth()));
        App.setUserPhone(data.getPhone());
        App.setLogin(true);
        EventBus.getDefault().post(new MessageEvent(ComExtras.EVENT_CODE_LOGIN, ComExtras.EVENT_CODE_LOGIN_IN));//通知刷新
        // Closes every activity registered under "login", including this one, so no separate
        // `finish()` is needed.
        App.destoryActivity("login");//删除登录以及注册界面
    }

    /**
     * 检测注册数据
     *
     * @return
     */
    private boolean checkData() {
        if (!checkPhone()) {
            return false;
        }
        String pass = etPass.getText().toString().trim();
        String passSure = etPassSure.getText().toString().trim();
        // Only the minimum length is tested here: "12345" fails and "123456" passes, whatever
        // characters it contains.
        if (pass.length() < 6) {
            etPass.setError("密码需6~18位字母数字组合");
            return false;
        }
        // Both values are compared after trimming, so "abc123 " matches "abc123".
        if (!pass.equals(passSure)) {
            etPassSure.setError("确认密码不相同");
            return false;
        }
        // The agreement is checked last, so field errors are shown before the toast.
        if (!checkbox.isChecked()) {
            showToast("请阅读授权协议并勾选同意");
            return false;
        }
        return true;
    }

    /**
     * 检测手机号码
     *
     * @return
     */
    private boolean checkPhone() {
        String phone = etPhone.getText().toString().trim();
        // Tests only the trimmed length, not the characters: "13800000000" (11) passes and
        // "1380000000" (10) fails.
        if (phone.length() != 11) {
            etPhone.setError("请输入准确的手机号码");
            return false;
        }
        return true;
    }

    /**
     * Counts down 60,000 ms in 1,000 ms ticks. The one instance is restarted by each `sendSms`
     * call.
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {//短信重发倒计时

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds remain by integer division: 59,990 ms shows "59s后重试".
            rtvSms.setText(millisUntilFinished / 1000 + "s后重试");
        }

        @Override
        public void onFinish() {
            timerFinished = true;
            // Re-enables the button whatever the phone field holds at that moment.
            rtvSms.setEnabled(true);
            rtvSms.setText("获取验证码");
        }
    };

    /**
     * 发送短信
     */
    private void sendSms() {
        // The lock and countdown start before the request, so the button stays disabled for 60s
        // even if sending fails.
        timerFinished = false;
        rtvSms.setEnabled(false);
        timer.start();

        OkGo.<ComRespons<String>>post(Api.sendRegCode)
                .tag(this)
                .params("phone", etPhone.getText().toString())
                .execute(new DialogCallback<ComRespons<String>>(this) {
                    @Override
                    public void onSuccess(Response<ComRespons<String>> response) {
                        msgCode = response.body().data;
                        showToast("短信发送成功!");
                    }
                });
    }

    private String msgCode;


    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks from updating `rtvSms` after the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
