/*
 * Second step of adding a house: it collects the owner's name and phone and, when the role extra
 * is "0", an SMS code, then posts them with the village, building and house ids read from the
 * launching intent. The role must already be read from the intent before either button is clicked,
 * because both the SMS group visibility and save validation test it. The SMS button depends on two
 * things at once: a non-empty phone field and the timerFinished flag, which sendSms clears and the
 * countdown's onFinish restores. A successful save posts an add-house event and passes
 * App.destoryActivity the "add_house" key that initViews registered this activity under.
 */
package com.teldetia.property.ui.myhouse;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.constraintlayout.widget.Group;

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
import com.teldetia.property.utils.StringUtil;
import com.teldetia.property.utils.eventbus.MessageEvent;
import com.teldetia.property.utils.net.ComRespons;
import com.teldetia.property.utils.net.DialogCallback;
import com.teldetia.property.utils.wdigit.ClearEditText;

import org.greenrobot.eventbus.EventBus;

public class ActivityAddHouseNext extends BaseActivity {

    @BindView(R.id.et_name)
    ClearEditText etName;
    @BindView(R.id.et_phone)
    ClearEditText etPhone;
    @BindView(R.id.et_code)
    ClearEditText etCode;
    @BindView(R.id.rtv_sms)
    RTextView rtvSms;
    @BindView(R.id.rtv_save)
    RTextView rtvSave;
    @BindView(R.id.group_sms)
    Group groupSms;

    private String villageId;
    private String buildingId;
    private String houseId;
    private String role;

    /**
     * Starts true so the SMS button can be enabled before any code is sent; it is false only while
     * a countdown runs.
     */
    private boolean timerFinished = true;

    /**
     * Counts down 60 seconds in 1-second ticks; sendSms starts it and onDestroy cancels it.
     */
    CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the remainder, so 59400 ms left shows 59.
            rtvSms.setText((millisUntilFinished / 1000) + "s后重试");
        }

        @Override
        public void onFinish() {
            timerFinished = true;
            // Enables the button without looking at the phone text; checkEnable only runs again on
            // the next edit of the phone field.
            rtvSms.setEnabled(true);
            rtvSms.setText("获取验证码");
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_house_next;
    }

    @Override
    protected void initViews() {
        setBar("添加房屋");
        App.addActivity(this, "add_house");
        // Every edit to the phone field re-evaluates whether the SMS button may be enabled.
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
            }
        });
    }


    @Override
    protected void initData() {
        villageId = getIntent().getStringExtra("villiage_id");
        buildingId = getIntent().getStringExtra("building_id");
        houseId = getIntent().getStringExtra("house_id");
        role = getIntent().getStringExtra("type");
        // Only role "0" shows the SMS code inputs, and the same test in checkData makes the code
        // mandatory only for that role.
        groupSms.setVisibility(role.equals("0") ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.rtv_sms, R.id.rtv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rtv_sms:
                if (checkPhone()) {
                    sendSms();
                }
                break;
            case R.id.rtv_save:
                if (checkData()) {
                    saveData();
                }
                break;
        }
    }

    private boolean checkPhone() {
        // Only the trimmed length is checked: exactly 11 characters passes whatever they are, and
        // a 10-character entry fails with an inline error on the field.
        if (etPhone.getText().toString().trim().length() != 11) {
            etPhone.setError("请输入准确的手机号码");
            return false;
        } else {
            return true;
        }
    }

    private void checkEnable() {
        // Disabled when the trimmed phone is empty; otherwise enabled only when no countdown is
        // running.
        if (StringUtil.isEmpty(etPhone.getText().toString().trim())) {
            rtvSms.setEnabled(false);
        } else {
            rtvSms.setEnabled(timerFinished);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling keeps onTick and onFinish from writing to rtvSms after the activity is
        // destroyed.
        if (timer != null) timer.cancel();
        super.onDestroy();
    }

    private void sendSms() {
        // The lockout and countdown start before the request and do not depend on its outcome, so
        // resending stays blocked for 60 seconds whatever the server answers.
        timerFinished = false;
        rtvSms.setEnabled(false);
        timer.start();
        OkGo.<ComRespons<String>>post(Api.sendBindCode).tag(this)
                .params("phone", etPhone.getText().toString())
                .params("house_id", houseId)
                .execute(new DialogCallback<ComRespons<String>>(this) {
                    @Override
                    public void onSuccess(Response<ComRespons<String>> response) {
                        showToast("短信发送成功!");
                    }
                });
    }

    private boolean checkData() {
        // Checks run in the order name, phone, code, so only the first missing field is reported;
        // they test the raw, untrimmed text.
        if (StringUtil.isEmpty(etName.getText().toString())) {
            showToast("请填写业主姓名");
            return false;
        }
        if (StringUtil.isEmpty(etPhone.getText().toString())) {
            showToast("请填写业主手机号");
            return false;
        }
        if (role.equals("0") && StringUtil.isEmpty(etCode.getText().toString())) {
            showToast("请填写手机验证码");
            return false;
        }
        return true;
    }

    private void saveData() {
        // The code field is sent for every role, including when its inputs are hidden, with
        // whatever text it holds.
        OkGo.<ComRespons<Void>>post(Api.addHouse).tag(this)
                .params("token", App.token)
                .params("village_id", villageId)
                .params("building_id", buildingId)
                .params("house_id", houseId)
                .params("role", role)
                .params("name", etName.getText().toString())
                .params("phone", etPhone.getText().toString())
                .params("code", etCode.getText().toString())
                .execute(new DialogCallback<ComRespons<Void>>(this) {
                    @Override
                    public void onSuccess(Response<ComRespons<Void>> response) {
                        showToast("添加成功");
                        // Posted on the default bus so other screens subscribed to
                        // EVENT_CODE_ADD_HOUSE can react to the new house.
                        EventBus.getDefault().post(new MessageEvent(ComExtras.EVENT_CODE_ADD_HOUSE, 0));
                        App.destoryActivity("add_house");
                    }
                });
    }
}
