/*
 * Shows a web page in an in-app WebView. The "url" and "title" intent extras are set by the
 * caller. A progress dialog stays up until loading reaches 100%. Links starting with "http" keep
 * loading in this view; other schemes are handed to an external app. If no title was passed, the
 * page's own title fills the bar.
 */
package com.teldetia.property.ui.login;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.teldetia.property.R;
import com.teldetia.property.base.BaseActivity;
import com.teldetia.property.utils.StringUtil;

public class ActivityWeb extends BaseActivity {

    @BindView(R.id.webview)
    WebView webview;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initViews() {

        initWebView();
    }

    @Override
    protected void initData() {
        setBar(getIntent().getStringExtra("title"));
        String url = getIntent().getStringExtra("url");
        // A missing or empty url shows a toast and loads nothing, so no progress dialog is opened.
        if (StringUtil.isEmpty(url)) {
            showToast("地址解析异常");
            return;
        }
        showProgress("");
        webview.loadUrl(url);
    }

    private void initWebView() {
        webview.getSettings().setJavaScriptEnabled(true);

        //启用DOM存储
        webview.getSettings().setDomStorageEnabled(true);
        webview.requestFocus(View.FOCUS_DOWN);
        //设置User-Agent
        webview.getSettings().setUserAgentString("User-Agent");

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The "http" prefix also matches "https" links.
                if (url.startsWith("http")) {
                    //使用当前的webview窗口打开url
                    webview.loadUrl(url);
                    return true;
                } else {
                    //跳转到应用外的浏览器界面
                    try {
                        // Non-http schemes such as tel: are offered to whatever app handles
                        // `ACTION_VIEW`.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        //没有可处理该链接的应用
                    }
                    // If no app takes the link, returning false lets the WebView try to load it
                    // itself.
                    return false;
                }

            }
        });

        webview.setWebChromeClient(new WebChromeClient() {


            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // This closes the dialog opened in `initData` once the page finishes loading.
                if (newProgress == 100) {
                    //隐藏进度条
                    disDialog();
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // A title passed in the intent takes priority; the page title is used only when
                // the extra is empty.
                if (StringUtil.isEmpty(getIntent().getStringExtra("title"))) {
                    setBar(title);
                }
                super.onReceivedTitle(view, title);
            }
        });
    }


}
