/*
 * Checkout screen that pays one property-fee bill through Alipay or WeChat Pay. initData reads the
 * amount and bill id from the launching intent and preselects Alipay, and the pay button asks the
 * server for order data for the checked method. The Alipay order string goes to the SDK on a new
 * thread, and its result comes back through mHandler on the main thread. The WeChat order is
 * handed to the WeChat app, and its outcome is handled when an EVENT_CODE_WX_PAY event arrives. On
 * success, either path posts EVENT_CODE_PAY_CUCCESS and finishes the screen.
 */
package com.teldetia.property.ui.pay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.ruffian.library.widget.RTextView;
import com.teldetia.property.App;
import com.teldetia.property.R;
import com.teldetia.property.base.Api;
import com.teldetia.property.base.BaseActivity;
import com.teldetia.property.base.Constants;
import com.teldetia.property.common.ComExtras;
import com.teldetia.property.ui.myhouse.DataWXPayOrder;
import com.teldetia.property.utils.eventbus.MessageEvent;
import com.teldetia.property.utils.net.ComRespons;
import com.teldetia.property.utils.net.DialogCallback;
import com.teldetia.property.utils.pay.PayResult;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xuexiang.xaop.annotation.SingleClick;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityPayType extends BaseActivity {
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.rgtype)
    RadioGroup rgtype;
    @BindView(R.id.rtv_pay)
    RTextView rtvPay;
    private IWXAPI api;
    private String money;
    private String id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_type;
    }

    @Override
    protected void initViews() {
        setBar("收银台");
        EventBus.getDefault().register(this);
        // The app id is registered with the WeChat API here so that the later sendReq in wxPay
        // goes through this same registered instance.
        api = WXAPIFactory.createWXAPI(this, Constants.WEICHAT_APP_ID, false);
        api.registerApp(Constants.WEICHAT_APP_ID);
        rgtype.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Any checked id other than ali gives the WeChat label; rgtype.check in initData
                // fires this after money is set, so the first label is the Alipay text with the
                // amount.
                rtvPay.setText(checkedId == R.id.ali ? "支付宝支付¥" + money : "微信支付¥" + money);
            }
        });
    }

    @Override
    protected void initData() {
        // The extras are read as ActivityPropertyFee sends them: "value" is the displayed amount
        // text and "id" is the bill id later sent as property_fee_house_id.
        money = getIntent().getStringExtra("value");
        id = getIntent().getStringExtra("id");
        tvMoney.setText("¥" + money);
        rgtype.check(R.id.ali);
    }

    @OnClick(R.id.rtv_pay)
    public void onViewClicked(View view) {
        pay(view);
    }

    /**
     * If no radio button is checked, getCheckedRadioButtonId matches no case and no order is
     * requested.
     */
    @SingleClick
    private void pay(View view) {
        switch (rgtype.getCheckedRadioButtonId()) {
            case R.id.ali:
                createAliPay();
                break;
            case R.id.wx:
                createWxPay();
                break;
        }
    }

    private void createWxPay() {
        // Asks the server to create a WeChat order for this bill; the returned fields are copied
        // unchanged into the PayReq in wxPay.
        OkGo.<ComRespons<DataWXPayOrder>>post(Api.getPayDataWx)
                .tag(this)
                .params("token", App.token)
                .params("property_fee_house_id", id)
                .execute(new DialogCallback<ComRespons<DataWXPayOrder>>(this) {
                    @Override
                    public void onSuccess(Response<ComRespons<DataWXPayOrder>> response) {
                        wxPay(response.body().data);
                    }
                });
    }

    private void wxPay(DataWXPayOrder data) {
        PayReq request = new PayReq();
        request.appId = data.getAppid();
        request.partnerId = data.getPartnerid();
        request.prepayId = data.getPrepayid();
        request.nonceStr = data.getNoncestr();
        request.timeStamp = data.getTimestamp();
        // WeChat app payment expects the fixed package value "Sign=WXPay"; extData is carried
        // along with the request.
        request.packageValue = "Sign=WXPay";
        request.sign = data.getSign();
        request.extData = "attach";
        // sendReq only hands the request to WeChat; the payment result is not returned here but
        // arrives through onEventMainThread.
        api.sendReq(request);
    }

    private void createAliPay() {
        OkGo.<ComRespons<String>>post(Api.getPayDataAli)
                .tag(this)
                .params("token", App.token)
                .params("property_fee_house_id", id)
                .execute(new DialogCallback<ComRespons<String>>(this) {
                    @Override
                    public void onSuccess(Response<ComRespons<String>> response) {
                        aliPay(response.body().data);
                    }
                });
    }

    private void aliPay(String data) {
        // payV2 blocks until the user finishes in Alipay, so it runs on a new thread; true asks
        // the SDK to show its loading view.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(mActivity);
                Map<String, String> result = alipay.payV2(data, true);
                Message msg = new Message();
                // The result goes to the main thread, where mHandler updates the UI; code 2 is the
                // only message code mHandler acts on.
                msg.what = 2;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    // Receives the Alipay result posted from the payment thread
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    // Only resultStatus "9000" takes the success branch; every other status is
                    // reported as a failure and the screen stays open.
                    Map<String, String> result = (Map<String, String>) msg.obj;
                    PayResult payResult = new PayResult(result);
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showToast("支付成功!");
                        // The success event makes ActivityPropertyFee reload the due fee and paid
                        // records before this screen closes.
                        EventBus.getDefault().post(new MessageEvent(ComExtras.EVENT_CODE_PAY_CUCCESS, 0));
                        finish();
                    } else {
                        showToast("支付失败");
                    }
                    break;
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent messageEvent) {
        if (messageEvent == null)
            return;
        switch (messageEvent.getCode()) {
            case ComExtras.EVENT_CODE_WX_PAY:
                // Value 0 means success, 1 cancel and 2 failure; any other value is ignored.
                switch (messageEvent.getValue()) {
                    case 0:
                        showToast("支付成功!");
                        EventBus.getDefault().post(new MessageEvent(ComExtras.EVENT_CODE_PAY_CUCCESS, 0));
                        finish();
                        break;
                    case 1:
                        showToast("支付已取消!");
                        break;
                    case 2:
                        showToast("支付失败!");
                        break;
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in initViews, so EventBus no longer delivers events to
        // a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
