/*
 * Shows an activity's H5 page with a sign-up button whose state comes from a server query by id.
 * initViews configures the web view, and initData reads id and starts queryDetail. setDetailInfo
 * loads the intent's url and sets up the button only after a non-null detail arrives. A successful
 * signActivity queries again, which reloads the page and refreshes the button.
 */
package com.teldetia.property.ui.activitys;

import android.os.Build;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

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

public class ActivityActivityDetailH5 extends BaseActivity {
    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.rtv_action)
    RTextView        rtvAction;
    /**
     * Activity id from the intent; it is used by both queryDetail and signActivity.
     */
    private String id;

    @Override
    protected void initViews() {
        setBar("活动详情");
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true); // 支持js
        settings.setUseWideViewPort(true); // 将图片调整到适合webview的大小
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        settings.setSupportZoom(false); // 支持缩放，默认为true。是下面那个的前提。
        settings.setBuiltInZoomControls(false); // 设置内置的缩放控件。若为false，则该WebView不可缩放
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
                // Returning false keeps every link inside this web view.
                return false;
            }
        });
        webView.setWebChromeClient(new WebChromeClient());
        // The check is strictly greater than LOLLIPOP, so API 21 keeps the default mixed content
        // mode.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // This undoes the block set above, so once setup ends network images are not blocked.
        webView.getSettings().setBlockNetworkImage(false);
    }

    @Override
    protected void initData() {
        id = getIntent().getStringExtra("id");
        // Without an id no query runs, so the page is never loaded and the button is never set up.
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
                        setDetailInfo(response.body().data);
                    }
                });
    }

    private void setDetailInfo(DataActivityDetail data) {
        if(data==null){
            return;
        }
        // The url is read here rather than in initData, so the page appears only after a
        // successful, non-null detail response.
        String url = getIntent().getStringExtra("url");
        if(!StringUtil.isEmpty(url)){
            webView.loadUrl(url);
        }
        // The button is enabled only when status equals 10; DataProvide supplies the label for any
        // status.
        rtvAction.setEnabled(data.getStatus() == 10);
        rtvAction.setText(DataProvide.getActivityStatusName(data.getStatus()));
        rtvAction.setOnClickListener(v -> signActivity());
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
                        // Re-querying reloads the url and updates the button's label and enabled
                        // state.
                        queryDetail();
                    }
                });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_activity_detail_h5;
    }
}
