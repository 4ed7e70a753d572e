/*
 * Shows a settings list built from DataProvide.getSettingConfig() and fills in two rows once the
 * screen starts: row 1 with the current cache size and row 3 with a version status fetched from
 * the server. goEnter routes taps by position to the password screen, cache clearing, a
 * privacy-policy web page or an update dialog. The fetched DataVersion is kept in a field so the
 * update dialog can later read its download URL, name and force flag. A separate logout view
 * clears the stored login state, posts a logout event and closes the screen.
 */
package com.teldetia.property.ui.userinfo;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.teldetia.property.App;
import com.teldetia.property.R;
import com.teldetia.property.base.Api;
import com.teldetia.property.base.BaseActivity;
import com.teldetia.property.common.ComExtras;
import com.teldetia.property.common.DataProvide;
import com.teldetia.property.ui.login.ActivityUpdatePassWord;
import com.teldetia.property.ui.login.ActivityWeb;
import com.teldetia.property.utils.CacheDataManager;
import com.teldetia.property.utils.ResUtils;
import com.teldetia.property.utils.eventbus.MessageEvent;
import com.teldetia.property.utils.net.ComRespons;
import com.teldetia.property.utils.net.JsonCallback;
import com.xuexiang.xaop.annotation.SingleClick;

import model.UiConfig;
import model.UpdateConfig;

import org.greenrobot.eventbus.EventBus;

import update.UpdateAppUtils;

/**
 * 设置界面
 */

public class ActivitySetting extends BaseActivity {


    /**
     * Filled in by ActivitySetting_ViewBinding, which requires this view to exist in the layout.
     */
    @BindView(R.id.rcv)
    RecyclerView rcv;
    private AdapterUserInfo adapterUserInfo;
    /**
     * Stays null until the version request succeeds; upDateVersion is its only reader.
     */
    private DataVersion version;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initViews() {
        setBar("设置");
        rcv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rcv.setItemAnimator(new DefaultItemAnimator());
        // The adapter is created here, and the helpers called from initData write into it, so they
        // depend on this running first.
        rcv.setAdapter(adapterUserInfo = new AdapterUserInfo(DataProvide.getSettingConfig()));
        adapterUserInfo.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                goEnter(position, view);
            }
        });
    }

    @Override
    protected void initData() {
        // The version request is asynchronous, so row 3 is updated later in its callback, while
        // the cache row is filled right away.
        initVersion();
        initCache();
    }

    private void initCache() {
        String totalCacheSize;
        try {
            totalCacheSize = CacheDataManager.getTotalCacheSize(App.getContext());
        } catch (Exception e) {
            e.printStackTrace();
            // If reading the size fails, the row still gets a value instead of keeping its
            // default.
            totalCacheSize = "0M";
        }
        adapterUserInfo.setData(1, new DataUserInfoCofig("清除缓存").setValue(totalCacheSize).setBlod(false));
    }

    private void initVersion() {
        // Only the success path is handled, so if the request fails, row 3 keeps whatever
        // DataProvide gave it.
        OkGo.<ComRespons<DataVersion>>post(Api.getLastVersion)
                .tag(this)
                .params("app_type", 1)
                .execute(new JsonCallback<ComRespons<DataVersion>>() {

                    @Override
                    public void onSuccess(Response<ComRespons<DataVersion>> response) {
                        setVersion(response.body().data);
                    }


                });



    }

    private void setVersion(DataVersion data) {
        version = data;
        int versionCode = data.getVersion_code();
        int appVersionCode = App.getAppVersionCode();
        String versionStr = data.getVersion_name();
        // Compares integer codes: a server code of 12 against an installed 11 marks row 3 red with
        // an update prompt, while 11 against 11, or a lower server code, shows the server's name
        // as current.
        if (versionCode > appVersionCode) {
            adapterUserInfo.setData(3, new DataUserInfoCofig("版本更新").setValue("请更新到最新版本 " + versionStr)
                    .setDeep(true).setBlod(false).setRed(true));
        } else {
            adapterUserInfo.setData(3, new DataUserInfoCofig("版本更新").setValue(versionStr + " 当前已是最新版本")
                    .setDeep(false).setBlod(false).setRed(false));
        }
    }

    // Row positions: 0 change password, 1 clear cache, 2 privacy policy, 3 version update
    @SingleClick
    private void goEnter(int position, View view) {
        switch (position) {
            case 0:
                goActivity(ActivityUpdatePassWord.class, true);
                break;
            case 1:
                clearCache();
                break;
            case 2:
                startActivity(new Intent(mContext, ActivityWeb.class)
                        .putExtra("title", "隐私协议")
                        .putExtra("url", "http://privacy-host.example/" + ResUtils.getString(R.string.privacy)));
                break;
            case 3:
                upDateVersion();
                break;
        }
    }

    /**
     * Clears the cache on tap with no confirmation step.
     */
    private void clearCache() {
        CacheDataManager.clearAllCache(App.getContext());
        // Shows a fixed 0.0M after clearing rather than measuring the cache again.
        adapterUserInfo.setData(1, new DataUserInfoCofig("清除缓存").setValue("0.0M").setBlod(false));
    }

    private void upDateVersion() {
        // Goes on only when row 3 is red, and in this file only setVersion marks it red, right
        // after storing version.
        if (!adapterUserInfo.getItem(3).isRed()) return;
        UpdateConfig updateConfig = new UpdateConfig();
        updateConfig.setCheckWifi(true);
        updateConfig.setForce(version.getIs_force());
        updateConfig.setNotifyImgRes(R.mipmap.ic_launcher);
        updateConfig.setShowNotification(true);
        updateConfig.setThisTimeShow(true);

        UiConfig uiConfig = new UiConfig();
        uiConfig.setUiType("PLENTIFUL");
        uiConfig.setUpdateLogoImgRes(R.mipmap.huojian);
        uiConfig.setUpdateBtnBgRes(R.drawable.bg_update_bt);
        uiConfig.setCancelBtnBgRes(R.drawable.bg_cancel_bt);
        uiConfig.setDownloadingBtnText("正在下载");

        // The dialog title appends the server's version name, while the body text is fixed.
        UpdateAppUtils.getInstance()
                .apkUrl(version.getDownload_url())
                .updateTitle("发现新版本" + version.getVersion_name())
                .updateContent("功能优化")
                .uiConfig(uiConfig)
                .updateConfig(updateConfig)
                .update();
    }

    @OnClick(R.id.rtv_logout)
    public void onViewClick(View view) {
        logout(view);
    }

    @SingleClick
    private void logout(View view) {
        // The login flag and token are cleared before the event is posted, so the state is already
        // logged out when the event goes out; finish then closes this screen.
        App.setLogin(false);
        App.setToken("");
        EventBus.getDefault().post(new MessageEvent(ComExtras.EVENT_CODE_LOGIN, ComExtras.EVENT_CODE_LOGIN_OUT));
        finish();
    }

}
