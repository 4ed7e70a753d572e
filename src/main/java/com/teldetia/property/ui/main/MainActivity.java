/*
 * Hosts the app's bottom-tab screen: a ViewPager fed by AdapterMainTab and a BottomNavigationView,
 * each kept in step with the other by a listener. The first launch is detected through the
 * "first_app" flag in CommonSp. On that launch a terms dialog with two clickable agreement links
 * is shown and no update check runs. After the user agrees, the flag is stored as false, so from
 * the next launch on initData asks the server for the latest version instead. If the server's
 * version code is newer than the installed one, an update prompt is shown.
 */
package com.teldetia.property.ui.main;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.MenuItem;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.teldetia.property.App;
import com.teldetia.property.R;
import com.teldetia.property.base.Api;
import com.teldetia.property.base.BaseActivity;
import com.teldetia.property.common.CommonSp;
import com.teldetia.property.ui.login.ActivityWeb;
import com.teldetia.property.ui.userinfo.DataVersion;
import com.teldetia.property.utils.MStatusBarUtils;
import com.teldetia.property.utils.ResUtils;
import com.teldetia.property.utils.net.ComRespons;
import com.teldetia.property.utils.net.JsonCallback;
import com.teldetia.property.utils.wdigit.dialog.AgreementDialog;

import model.UiConfig;
import model.UpdateConfig;

import update.UpdateAppUtils;

public class MainActivity extends BaseActivity {
    @BindView(R.id.bottom_navigation)
    BottomNavigationView bottomNavigation;
    @BindView(R.id.vp)
    ViewPager vp;
    private AdapterMainTab adapterVp;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        // The pager gets its adapter before initListeners attaches the page listener to it, so the
        // listener is always added to a configured pager.
        initVp();
        initBootomTab();
        initListeners();
    }

    @Override
    protected void initStatusBar() {
        MStatusBarUtils.setStatusBarTransparent(this, false);
    }

    private void initVp() {
        adapterVp = new AdapterMainTab(getSupportFragmentManager());
        // Keeps up to two pages on each side of the current one alive, so switching between the
        // two tabs the navigation listener can select does not recreate their fragments.
        vp.setOffscreenPageLimit(2);
        vp.setAdapter(adapterVp);
    }

    @Override
    protected void initData() {
        // Missing key defaults to true, so a fresh install counts as a first open until the
        // confirm button in showConfimDialog writes false.
        boolean isFirstOpen = CommonSp.getInstance(mContext).getBoolean("first_app", true);
        if (!isFirstOpen) {
            checkUpdate();
        } else {
            // Agreeing does not trigger checkUpdate here; the version check only starts on a later
            // launch, once the flag reads false.
            showConfimDialog();
        }

    }

    private void checkUpdate() {
        // Tagged with this activity and sent with app_type 1; only the success path is handled,
        // and it passes the response's data straight to setVersion.
        OkGo.<ComRespons<DataVersion>>post(Api.getLastVersion)
                .tag(this)
                .params("app_type",1)
                .execute(new JsonCallback<ComRespons<DataVersion>>() {

                    @Override
                    public void onSuccess(Response<ComRespons<DataVersion>> response) {
                        setVersion(response.body().data);
                    }
                });
    }

    private void showConfimDialog() {
        String strHead = "亲爱的用户，感谢你对"+ResUtils.getString(R.string.appname)+"的支持！\n在使用之前，请务必审慎阅读、充分理解";
        String strTailU = "各条款，我们将在征求你的同意后获取提供服务所需的相关信息，如当你使用位置相关的服务时，我们需要获取设备所在的位置信息。\n如你同意协议内容，请点击“同意”开始使用"+ResUtils.getString(R.string.appname)+"。";
        // Equals strHead followed by "《用户协议》与", so its length is strHead.length() + 7 and is used
        // only as the start offset of the privacy-policy link.
        String strTailP = "亲爱的用户，感谢你对"+ResUtils.getString(R.string.appname)+"的支持！\n在使用之前，请务必审慎阅读、充分理解《用户协议》与";
        String agreementNames="《用户协议》与《隐私政策》";
        // The dialog text is strHead, then agreementNames (13 characters: 6 for each bracketed
        // title and 1 for 与), then strTailU.
        String s=strHead+agreementNames+strTailU;
        SpannableStringBuilder textSpanBuilder = new SpannableStringBuilder(s);
        textSpanBuilder.setSpan(new RelativeSizeSpan(1.0f), 0, s.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // apply color span
        textSpanBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#409EFF")),
                strHead.length(),
                strHead.length()+agreementNames.length()-7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textSpanBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#409EFF")),
                strTailP.length(),
                strTailP.length()+agreementNames.length()-7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textSpanBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext,ActivityWeb.class).putExtra("title","用户授权协议").putExtra("url", "http://web.example/"+ResUtils.getString(R.string.agreement)));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Draws the link in the paint's link colour without an underline, replacing
                // ClickableSpan's default underlined look.
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);//去掉下划线
            }
        },strHead.length(),strHead.length()+agreementNames.length()-7,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textSpanBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext,ActivityWeb.class).putExtra("title","隐私政策").putExtra("url","http://web.example/"+ResUtils.getString(R.string.privacy)));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);//去掉下划线
            }
        },strTailP.length(),strTailP.length()+agreementNames.length()-7,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AgreementDialog agreementDialog=new AgreementDialog(this, R.style.Dialog);
        agreementDialog.show();
        // LinkMovementMethod is what routes touches on the text to the ClickableSpans; without it
        // the two links would not open ActivityWeb.
        agreementDialog.getmTvContext().setMovementMethod(LinkMovementMethod.getInstance());
        agreementDialog.getmTvContext().setText(textSpanBuilder);
        agreementDialog.getmCancel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining closes the dialog and the activity without touching the flag, so the
                // dialog appears again on the next launch.
                agreementDialog.dismiss();
                finish();
            }
        });
        agreementDialog.getmConfirm().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agreementDialog.dismiss();
                CommonSp.getInstance(mContext).putBoolean("first_app",false);
            }
        });

    }

    private void setVersion(DataVersion data) {
        // Returns unless the server's code is strictly newer; for example, server 12 against
        // installed 12 gives no prompt, while 13 against 12 builds the update dialog.
        if (data.getVersion_code()<=App.getAppVersionCode()){
            return;
        }
        UpdateConfig updateConfig = new UpdateConfig();
        updateConfig.setCheckWifi(true);
        // The force flag comes from the server, so whether the user may skip the update is decided
        // per release.
        updateConfig.setForce(data.getIs_force());
        updateConfig.setNotifyImgRes(R.mipmap.ic_launcher);
        updateConfig.setShowNotification(true);
        updateConfig.setThisTimeShow(true);
        UiConfig uiConfig = new UiConfig();
        uiConfig.setUiType("PLENTIFUL");
        uiConfig.setUpdateLogoImgRes(R.mipmap.huojian);
        uiConfig.setUpdateBtnBgRes(R.drawable.bg_update_bt);
        uiConfig.setCancelBtnBgRes(R.drawable.bg_cancel_bt);
        uiConfig.setDownloadingBtnText("正在下载");
        UpdateAppUtils
                .getInstance()
                .apkUrl(data.getDownload_url())
                .updateTitle("发现新版本" + data.getVersion_name())
                .updateContent("功能优化")
                .uiConfig(uiConfig)
                .updateConfig(updateConfig)
                .update();
    }

    private void initBootomTab() {
        // Each state set is paired by index with the colour in colors: items that are not checked
        // get c9, and the checked item gets color_home_tab_select.
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_checked}, // unchecked
                new int[]{android.R.attr.state_checked},//checked
        };
        int[] colors = new int[]{
                ResUtils.getColor(R.color.c9),
                ResUtils.getColor(R.color.color_home_tab_select)
        };
        ColorStateList colorStateList = new ColorStateList(states, colors);
        // Passing null turns off icon tinting, so menu icons keep their own drawable colours while
        // only the text follows colorStateList.
        bottomNavigation.setItemIconTintList(null);
        bottomNavigation.setItemTextColor(colorStateList);
    }

    protected void initListeners() {
        vp.addOnPageChangeListener(pgListener);
        bottomNavigation.setOnNavigationItemSelectedListener(nisListener);
    }

    /**
     * Initialised as a field at construction, so it is non-null by the time initListeners
     * registers it from initViews.
     */
    private ViewPager.OnPageChangeListener pgListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Swiping marks the menu item at the same index, which relies on the menu items being
            // in the same order as the pager's pages.
            bottomNavigation.getMenu().getItem(position).setChecked(true);

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };


    private BottomNavigationView.OnNavigationItemSelectedListener nisListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            // nav_main maps to page 0 and nav_my to page 1; any other item id leaves the page
            // unchanged.
            if (item.getItemId() == R.id.nav_main) {
                vp.setCurrentItem(0, true);

            }
            if (item.getItemId() == R.id.nav_my) {

                vp.setCurrentItem(1, true);
            }
            // Returning true lets the navigation view show the tapped item as selected.
            return true;
        }
    };
}
