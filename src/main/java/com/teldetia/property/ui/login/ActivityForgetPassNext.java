/*
 * Second step of password recovery: collects the new password twice and posts it with the phone
 * and code carried over from ActivityForgetPass. Both fields' watchers call checkEnable, which
 * enables submit once neither field is empty. A click then needs the trimmed entries to match
 * before confirm sends the request. A successful reply counts as a login: token, auth flag and
 * phone are stored in App, a login event is posted on EventBus, and every activity registered
 * under "login" is closed.
 */
package com.teldetia.property.ui.login;

import android.text.Editable;
import android.text.TextWatcher;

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

public class ActivityForgetPassNext extends BaseActivity {
    @BindView(R.id.et_pass)
    ClearEditText etPass;
    @BindView(R.id.et_pass_sure)
    ClearEditText etPassSure;
    @BindView(R.id.rtv_next)
    RTextView rtvNext;

    /**
     * Filled from the launching intent in initData and sent unchanged with the reset request. Both
     * are null if the extras are absent.
     */
    private String code;
    private String phone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pass_next;
    }

    @Override
    protected void initViews() {
        setBar("");
        // Joins the "login" group so saveData's destoryActivity call closes this screen too.
        App.addActivity(this,"login");
        initListener();
    }

    private void initListener() {
        etPassSure.addTextChangedListener(new TextWatcher() {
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
    }

    private void checkEnable() {
        String pass = etPass.getText().toString();
        String passSure = etPassSure.getText().toString();
        // The text is not trimmed here, so a field holding only spaces enables the button;
        // checkData trims before comparing.
        rtvNext.setEnabled(!StringUtil.isEmpty(pass) && !StringUtil.isEmpty(passSure));
    }

    @Override
    protected void initData() {
        // The keys must match those ActivityForgetPass puts into the intent.
        code = getIntent().getStringExtra("code");
        phone = getIntent().getStringExtra("phone");
    }

    @OnClick(R.id.rtv_next)
    public void onViewClicked() {
        if (checkData()) {
            confirm();
        }
    }

    private boolean checkData() {
        String pass = etPass.getText().toString().trim();
        String passSure = etPassSure.getText().toString().trim();
        // The comparison uses trimmed text, while confirm sends the raw field values.
        if (!pass.equals(passSure)) {
            etPassSure.setError("确认密码不相同");
            return false;
        }
        return true;
    }

    private void confirm() {
        OkGo.<ComRespons<DataBeanLogin>>post(Api.resetPwd)
                .tag(this)
                .params("phone", phone)
                .params("code", code)
                .params("password", etPass.getText().toString())
                .params("repassword", etPassSure.getText().toString())
                .execute(new DialogCallback<ComRespons<DataBeanLogin>>(this) {
                    @Override
                    public void onSuccess(Response<ComRespons<DataBeanLogin>> response) {
                        // The reset reply carries a DataBeanLogin, so a successful reset also logs
                        // the user in.
                        saveData(response.body().data);
                }
                });
    }
    private void saveData(DataBeanLogin dataBean) {
        App.setToken(dataBean.getToken());
        // Only the exact string "1" marks the user as authenticated; any other value, null
        // included, stores false.
        App.setUserAuthed("1".equals(dataBean.getAuth()));
        App.setUserPhone(dataBean.getPhone());
        App.setLogin(true);
        // The event is posted before the screens close so subscribers learn of the login.
        // destoryActivity("login") then closes this screen and the earlier steps registered under
        // that tag.
        EventBus.getDefault().post(new MessageEvent(ComExtras.EVENT_CODE_LOGIN, ComExtras.EVENT_CODE_LOGIN_IN));
        App.destoryActivity("login");
    }

}
