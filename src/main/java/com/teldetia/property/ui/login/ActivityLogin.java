/*
 * Login screen with two modes picked by a tab: phone plus password (type 0) or phone plus SMS code
 * (type 1). The tab listener updates type. type decides which input row is shown, which field
 * checkEnable tests, and whether login posts to the password or the code endpoint. Every field
 * watcher and the checkbox re-run checkEnable, which also needs an 11-character phone and a ticked
 * checkbox. checkSmsEnable and the shared timerFinished flag govern the SMS button separately. On
 * success both paths store the session in App, post a login event and close every "login"
 * activity.
 */
package com.teldetia.property.ui.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;
import com.teldetia.property.App;
import com.teldetia.property.R;
import com.teldetia.property.base.Api;
import com.teldetia.property.base.BaseActivity;
import com.teldetia.property.common.ComExtras;
import com.teldetia.property.utils.MStatusBarUtils;
import com.teldetia.property.utils.ResUtils;
import com.teldetia.property.utils.StringUtil;
import com.teldetia.property.utils.eventbus.MessageEvent;
import com.teldetia.property.utils.net.ComRespons;
import com.teldetia.property.utils.net.DialogCallback;
import com.teldetia.property.utils.wdigit.ClearEditText;
import com.teldetia.property.utils.wdigit.SmoothCheckBox;
import com.teldetia.property.utils.wdigit.TabSegment;

import org.greenrobot.eventbus.EventBus;

public class ActivityLogin extends BaseActivity {
    @BindView(R.id.tab)
    TabSegment tab;
    @BindView(R.id.et_phone)
    ClearEditText etPhone;
    @BindView(R.id.et_sms)
    ClearEditText etSms;
    @BindView(R.id.rtv_sms)
    RTextView rtvSms;
    @BindView(R.id.group_sms)
    Group groupSms;
    @BindView(R.id.et_pass)
    ClearEditText etPass;
    @BindView(R.id.rll_pass)
    RLinearLayout rllPass;
    @BindView(R.id.checkbox)
    SmoothCheckBox checkbox;
    @BindView(R.id.rtv_login)
    RTextView rtvLogin;

    /**
     * 0 means password login and 1 means SMS login. It is copied from the selected tab index, so
     * it depends on the order in which initTab adds the tabs.
     */
    private int type = 0;

    /**
     * Cleared by sendSms and set again in the timer's onFinish. checkSmsEnable reads it so phone
     * edits cannot unlock the SMS button mid-countdown.
     */
    private boolean timerFinished = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews() {
        App.addActivity(this,"login");
        initTab();
        initListener();
    }

    @Override
    protected void initStatusBar() {
        MStatusBarUtils.setStatusBarTransparent(this, false);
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
                checkEnable();
                // The SMS button is refreshed from phone edits only in SMS mode. A tab switch
                // refreshes it through the tab listener.
                if (type == 1) {
                    checkSmsEnable();
                }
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
                checkEnable();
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
                checkEnable();
            }
        });

        // Unticking must disable login at once, so the checkbox re-runs the same check as the
        // fields.
        checkbox.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                checkEnable();
            }
        });
    }

    /**
     * Enables the SMS button only when the trimmed phone is non-empty and no countdown is running.
     * It does not require 11 characters as checkEnable does.
     */
    private void checkSmsEnable() {
        String s = etPhone.getText().toString().trim();
        if (!StringUtil.isEmpty(s)) {
            rtvSms.setEnabled(timerFinished);
        } else {
            rtvSms.setEnabled(false);
        }
    }

    private void checkEnable() {
        String s = etPhone.getText().toString().trim();
        // Example: phone "13800000000", checkbox ticked, type 0 and password "a" enables login.
        // The same with type 1 and an empty code field disables it. The code is ignored in mode 0
        // and the password in mode 1.
        if (!StringUtil.isEmpty(s) && s.length() == 11) {
            // The checkbox test comes first and returns early, so no field content can enable
            // login while it is unticked.
            if (!checkbox.isChecked()) {
                rtvLogin.setEnabled(false);
                return;
            }
            if (type == 0) {
                String pass = etPass.getText().toString().trim();
                rtvLogin.setEnabled(!StringUtil.isEmpty(pass));
            } else {
                String sms = etSms.getText().toString().trim();
                rtvLogin.setEnabled(!StringUtil.isEmpty(sms));
            }
        } else {
            rtvLogin.setEnabled(false);
        }
    }

    private void initTab() {
        tab.addTab(new TabSegment.Tab("账号密码登录"))
                .addTab(new TabSegment.Tab("手机号快捷登录"));
        tab.setIndicatorDrawable(getResources().getDrawable(R.drawable.line_login_tab));
        tab.setIndicatorWidthAdjustContent(false);
        tab.notifyDataChanged();
        // type's starting value 0 matches this initially selected tab, since the listener is added
        // only afterwards.
        tab.selectTab(0);
        tab.addOnTabSelectedListener(new TabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                // Updated first because checkEnable picks the field to test from type.
                type = index;
                chageLoginType(index);
                checkSmsEnable();
                checkEnable();
            }

            @Override
            public void onTabUnselected(int index) {

            }

            @Override
            public void onTabReselected(int index) {

            }

            @Override
            public void onDoubleTap(int index) {

            }
        });
    }

    private void chageLoginType(int index) {
        // Only one input row is visible at a time. The hidden field keeps its text, which
        // checkEnable ignores in the other mode.
        rllPass.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        groupSms.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.iv_back, R.id.tv_forget, R.id.rtv_login, R.id.tv_privacy, R.id.tv_agreement, R.id.tv_register, R.id.rtv_sms})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_forget:
                goActivity(ActivityForgetPass.class);
                break;
            case R.id.rtv_login:
                login();
                break;
            case R.id.tv_privacy:
                // Both legal pages open in ActivityWeb, with the page name taken from a string
                // resource and appended to a fixed base address.
                startActivity(new Intent(mContext, ActivityWeb.class)
                        .putExtra("title", "隐私协议")
                        .putExtra("url", "http://webpages.example/" + ResUtils.getString(R.string.privacy)));
                break;
            case R.id.tv_agreement:
                startActivity(new Intent(mContext, ActivityWeb.class)
                        .putExtra("title", "用户授权协议")
                        .putExtra("url", "http://webpages.example/" + ResUtils.getString(R.string.agreement)));
                break;
            case R.id.tv_register:
                goActivity(ActivityRegister.class);
                break;
            case R.id.rtv_sms:
                sendSms();
                break;
        }
    }

    private void login() {
        // Dispatches on the current tab; both requests end in saveData on success.
        if (type == 0) {
            passLogin();
        } else {
            smsLogin();
        }
    }

    private void smsLogin() {
        OkGo.<ComRespons<DataBeanLogin>>post(Api.loginByCode)
                .tag(this)
                .params("phone", etPhone.getText().toString())
                .params("code", etSms.getText().toString())
                .execute(new DialogCallback<ComRespons<DataBeanLogin>>(this) {
                    @Override
                    public void onSuccess(Response<ComRespons<DataBeanLogin>> response) {
                        saveData(response.body().data);
            }
        });
    }

    private void passLogin() {
        OkGo.<ComRespons<DataBeanLogin>>post(Api.loginByPwd)
                .tag(this)
                .params("phone", etPhone.getText().toString())
                .params("password", etPass.getText().toString())
                .execute(new DialogCallback<ComRespons<DataBeanLogin>>(this) {
                    @Override
                    public void onSuccess(Response<ComRespons<DataBeanLogin>> response) {
                        saveData(response.body().data);

                    }
                });
    }

    private void saveData(DataBeanLogin dataBean) {
        App.setToken(dataBean.getToken());
        // Only the exact string "1" counts as authenticated.
        App.setUserAuthed("1".equals(dataBean.getAuth()));
        App.setUserPhone(dataBean.getPhone());
        App.setLogin(true);
        EventBus.getDefault().post(new MessageEvent(ComExtras.EVENT_CODE_LOGIN, ComExtras.EVENT_CODE_LOGIN_IN));
        // Closes this screen and every other screen registered under "login", such as the recovery
        // steps opened from here.
        App.destoryActivity("login");

    }

    private void sendSms() {
        timerFinished = false;
        rtvSms.setEnabled(false);
        // The countdown starts before the request completes, so the button stays locked for the
        // full wait whatever the reply.
        timer.start();
        OkGo.<ComRespons<String>>post(Api.sendLoginCode)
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
            rtvSms.setText(millisUntilFinished / 1000L + "s后重试");
        }

        @Override
        public void onFinish() {
            timerFinished = true;
            // Finishing re-runs checkSmsEnable instead of enabling outright, so the button stays
            // disabled if the phone field was cleared during the countdown.
            checkSmsEnable();
            rtvSms.setText("获取验证码");
        }
    };

    @Override
    protected void onDestroy() {
        // Stops pending onTick and onFinish calls from reaching views after destruction.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }


}
