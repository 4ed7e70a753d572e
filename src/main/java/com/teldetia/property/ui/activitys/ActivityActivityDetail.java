/*
 * Shows one community activity as a web page from the intent's url, plus fields fetched from the
 * server by id, with a sign-up button. initData loads the page and then queryDetail posts token
 * and id. setDetailInfo fills the text views and the button from the response. A successful
 * signActivity runs queryDetail again, so the join count and button state refresh.
 */
package com.teldetia.property.ui.activitys;

import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.ruffian.library.widget.RTextView;
import com.teldetia.property.App;
import com.teldetia.property.R;
import com.teldetia.property.base.Api;
import com.teldetia.property.base.BaseActivity;
import com.teldetia.property.common.DataProvide;
import com.teldetia.property.utils.StringUtil;
import com.teldetia.property.utils.net.ComRespons;
import com.teldetia.property.utils.net.DialogCallback;
import com.teldetia.property.utils.wdigit.richtext.LollipopFixedWebView;

public class ActivityActivityDetail extends BaseActivity {
    @BindView(R.id.title)
    TextView         title;
    @BindView(R.id.time)
    TextView         time;
    @BindView(R.id.time_dur)
    TextView         timeDur;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.count)
    TextView count;
    @BindView(R.id.rtv_action)
    RTextView        rtvAction;
    @BindView(R.id.webview)
    LollipopFixedWebView webView;
    @BindView(R.id.content)
    TextView         content;
    @BindView(R.id.village)
    TextView         village;
    /**
     * Activity id from the intent; it is sent with both the detail query and the sign-up request.
     */
    private String id;

    @Override
    protected void initViews() {
        setBar("活动详情");
    }

    @Override
    protected void initData() {
        id = getIntent().getStringExtra("id");
        String url = getIntent().getStringExtra("url");
        // An empty url ends setup here, so neither the web view nor the detail query runs, even
        // when id is present.
        if(StringUtil.isEmpty(url)){
            return;
        }
        // initWebView enables third-party cookies, which needs API 21 or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            initWebView(url);
        }
        // On API levels below 21 the page is skipped, but the detail query still runs when id is
        // present.
        if (StringUtil.isEmpty(id)) return;
        queryDetail();
    }


    private void queryDetail() {
        OkGo.<ComRespons<DataActivityDetail>>post(Api.getActivityInfo)
                .tag(this)
                .params("token", App.token)
                .params("id", id)
                .execute(new DialogCallback<ComRespons<DataActivityDetail>>(this) {
                    @Override
                    public void onSuccess(Response<ComRespons<DataActivityDetail>> response) {
                        // data may be null; setDetailInfo then returns without touching any view.
                        setDetailInfo(response.body().data);
                    }
                });
    }

    private void setDetailInfo(DataActivityDetail data) {
        if(data==null){
            return;
        }
        // The button is enabled only when status equals 10; its label comes from DataProvide for
        // every status.
        rtvAction.setEnabled(data.getStatus() == 10);
        rtvAction.setText(DataProvide.getActivityStatusName(data.getStatus()));
        // setOnClickListener replaces the previous listener, so repeated refreshes leave a single
        // handler on the button.
        rtvAction.setOnClickListener(v -> signActivity());
        title.setText(data.getTitle());
        // substring(5, 16) keeps characters 5 to 15; for a value shaped YYYY-MM-DD hh:mm:ss that
        // is MM-DD hh:mm, and a null value or one under 16 characters throws.
        time.setText(data.getCreate_time().substring(5, 16));
        // Start and end use the same cut, so each needs at least 16 characters.
        timeDur.setText("活动时间       "+data.getStart_time().substring(5,16) + "至" + data.getEnd_time().substring(5,16));
        address.setText("活动地点       "+data.getAddress());
        count.setText("报名人数       "+data.getJoin_number() + "/" + data.getNumber());
    }

    private void signActivity() {
        OkGo.<ComRespons<Void>>post(Api.subActivity)
                .tag(this)
                .params("token", App.token)
                .params("id", id)
                .execute(new DialogCallback<ComRespons<Void>>(this) {
                    @Override
                    public void onSuccess(Response<ComRespons<Void>> response) {
                        showToast("报名成功!");
                        // Re-querying updates the join count and the button's enabled state and
                        // label after signing up.
                        queryDetail();
                    }
                });
    }

    public void initWebView(String url){
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setBlockNetworkImage(true);//把图片加载放在最后来加载渲染
        settings.setAllowFileAccess(true);
        settings.setSaveFormData(true);
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // SINGLE_COLUMN, set last, is the layout algorithm in effect.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets this web view load every link itself instead of handing it
                // to another app.
                return false;
            }
        });
        webView.setWebChromeClient(new WebChromeClient());
        // The check is strictly greater than LOLLIPOP, so on API 21 itself the platform's default
        // mixed content mode stays.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // This undoes the earlier image block before loadUrl, so network images are not blocked
        // for this page.
        webView.getSettings().setBlockNetworkImage(false);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // This call exists only from API 21, which is why initData guards initWebView.
        cookieManager.setAcceptThirdPartyCookies(webView, true);

        webView.loadUrl(url);
    }

    /*
    * 提供适应宽度和高度的html
    */
    private String getHtml(String content) {
        // Wraps an HTML fragment in a page whose viewport matches the device width, with images
        // scaled to full width and auto height.
        return "<html><head><meta charset=\"UTF-8\">" +
                "<meta name=\"viewport\" content=\"width=device-width, " +
                "initial-scale=1.0,user-scalable=no\">" +
                "<meta http-equiv=\"X-UA-Compatible\" content=\"ie=edge\"></head>" +
                "<body><style>img{width:100%!important;height:auto!important;display:block}p{line-height:100px;color: #333333;font-size:55px;}</style>" + //跟网页字体颜色有关系
                content +
                "</body></html>";
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_activity_detail;
    }
}
