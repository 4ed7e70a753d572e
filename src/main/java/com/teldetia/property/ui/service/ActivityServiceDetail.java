/*
 * Detail screen for one special service. initData reads the "id" extra and, if it is non-empty,
 * queryDetail posts it with App.token. On success, setDetailInfo fills the image, name, price,
 * hours and contact button. Introduction text containing '<' is wrapped by getHtml and rendered
 * through initWebView; other text goes into the content view. The contact button opens a confirm
 * dialog whose confirm action opens the phone dialer.
 */
package com.teldetia.property.ui.service;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;
import com.teldetia.property.App;
import com.teldetia.property.R;
import com.teldetia.property.base.Api;
import com.teldetia.property.base.BaseActivity;
import com.teldetia.property.utils.GlideUtils;
import com.teldetia.property.utils.StringUtil;
import com.teldetia.property.utils.net.ComRespons;
import com.teldetia.property.utils.net.DialogCallback;
import com.teldetia.property.utils.wdigit.richtext.LollipopFixedWebView;

public class ActivityServiceDetail  extends BaseActivity {

    private String id;

    @BindView(R.id.img)
    RImageView img;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.btn_concat)
    RTextView btnConcat;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.webview)
    LollipopFixedWebView webView;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_service_detail;
    }

    @Override
    protected void initViews() {

        setBar("详情");

    }

    @Override
    protected void initData() {
        id = getIntent().getStringExtra("id");
        // An empty or missing id sends no request, so only the bar title is shown.
        if (StringUtil.isEmpty(id)) return;
        queryDetail();
    }

    private void queryDetail() {
        // tag(this) groups the request under this activity so OkGo can cancel it by tag.
        OkGo.<ComRespons<DataServiceDetail>>post(Api.getSpecialServiceDetail)
                .tag(this)
                .params("token", App.token)
                .params("id", id)
                .execute(new DialogCallback<ComRespons<DataServiceDetail>>(this) {
                    @Override
                    public void onSuccess(Response<ComRespons<DataServiceDetail>> response) {
                        // data may be null; setDetailInfo returns at once in that case.
                        setDetailInfo(response.body().data);
                    }
                });
    }

    private void setDetailInfo(DataServiceDetail data) {
        if (data==null) return;
        GlideUtils.display(mContext,data.getImg_url(),img);
        title.setText(data.getMerchant_name());
        tvPrice.setText(data.getCharging_standard());
        tvTime.setText(data.getBusiness_hours());
        // The listener captures this response's data, so the dialog always shows the name and
        // contact that were loaded with it.
        btnConcat.setOnClickListener(v -> showContactDialog(data.getMerchant_name(),data.getMerchant_contact()));
        // Without an introduction, neither the WebView nor the content view is filled.
        if (StringUtil.isEmpty(data.getIntroduction())) return;
        // Only text containing '<' is treated as HTML and loaded into the WebView. Below API 21
        // nothing is rendered. Plain text goes into the content view.
        if (data.getIntroduction().contains("<")){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                initWebView(getHtml(data.getIntroduction()));
            }
        } else {
            content.setText(data.getIntroduction());
        }
    }

    private void showContactDialog(String name, String phone) {
        // The phone number is the dialog body with "<br/>" appended. Confirm dismisses the dialog
        // and then starts the dialer.
        new SweetAlertDialog(mContext).setTitleText(name)
                .setContentText(phone + "<br/>")
                .setConfirmText("拨打")
                .setCancelText("取消")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        Intent myIntentDial = new Intent(Intent.ACTION_DIAL);
                        // ACTION_DIAL only pre-fills the number in the dialer and places no call
                        // itself.
                        myIntentDial.setData(Uri.parse("tel:" + phone));
                        startActivity(myIntentDial);
                    }
                }).setCancelClickListener(null)
                .show();
    }

    public void initWebView(String html) {
        // initWebView is only reached through the LOLLIPOP check in setDetailInfo, which the API
        // 21 call setAcceptThirdPartyCookies below relies on.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        // Network images are blocked here and unblocked again before loading, so images in the
        // introduction still load.
        settings.setBlockNetworkImage(true);
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(false);
        settings.setSaveFormData(true);
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // This call replaces the one above, so SINGLE_COLUMN is the layout that takes effect.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false makes the WebView follow tapped links itself instead of handing
                // them to another app.
                return false;
            }
        });

        webView.setWebChromeClient(new WebChromeClient());
        // The check is > LOLLIPOP (21), so this mode applies from API 22 upward.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.getSettings().setBlockNetworkImage(false);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setAcceptThirdPartyCookies(webView,true);
        // A null base URL makes the page's base about:blank, so relative links and image paths in
        // the HTML do not resolve to any server.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    private String getHtml(String s) {
        // Wraps an HTML fragment in a page with a device-width, non-scalable viewport. Its style
        // stretches every img to full width with auto height and sets p text to 45px #333333. For
        // example "<p>Hi</p>" becomes
        // <html><head>…</head><body><style>…</style><p>Hi</p></body></html>.
        return "<html>" +
                "<head>" +
                "<meta charset=\"UTF-8\">" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0,user-scalable=no\">" +
                "<meta http-equiv=\"X-UA-Compatible\" content=\"ie=edge\">" +
                "</head>" +
                "<body>" +
                "<style>img{width:100%!important;height:auto!important;display:block}p{width:100%!important;color: #333333;font-size:45px!important;}</style>" + s + "</body></html>";
    }
}
