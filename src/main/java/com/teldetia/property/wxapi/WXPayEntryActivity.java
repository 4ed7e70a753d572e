/*
 * Receives WeChat's pay callback intents, hands them to the WeChat SDK, and turns the pay response
 * into an EventBus message. The IWXAPI is created in onCreate and reused in onNewIntent, so both a
 * fresh launch and a relaunch of the existing activity are handled. The SDK calls onResp, which
 * posts the result and finishes the activity.
 */
package com.teldetia.property.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.teldetia.property.base.Constants;
import com.teldetia.property.common.ComExtras;
import com.teldetia.property.utils.eventbus.MessageEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat delivers the pay result here. It is posted as MessageEvent(EVENT_CODE_WX_PAY, value) for
 * the cashier: 0 paid, 1 cancelled, 2 failed.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Constants.WEICHAT_APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest callback.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // ERR_OK maps to 0, ERR_USER_CANCEL to 1, and every other code, such as ERR_COMM, to
            // 2.
            int value = resp.errCode == BaseResp.ErrCode.ERR_OK ? 0 : resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? 1 : 2;
            EventBus.getDefault().post(new MessageEvent(ComExtras.EVENT_CODE_WX_PAY, value));
        }
        // Finishes on every response, whatever its type, so the activity does not stay in front
        // after a callback.
        finish();
    }
}
