/*
 * Abstract base for the app's screens. onCreate sets the layout, binds ButterKnife views, stores
 * the activity as mActivity and mContext, then calls initStatusBar, initViews and initData in that
 * order. Helpers cover toasts, a progress dialog, navigation with an optional login check, a
 * dialog-style window and opening the dialer. onDestroy unbinds views, removes the activity from
 * App's list and cancels OkGo requests tagged with it.
 */
package com.teldetia.property.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;
import com.teldetia.property.App;
import com.teldetia.property.R;
import com.teldetia.property.ui.login.ActivityLogin;
import com.teldetia.property.utils.MStatusBarUtils;
import com.teldetia.property.utils.StringUtil;
import com.teldetia.property.utils.wdigit.dialog.CommonDialogFragment;
import com.teldetia.property.utils.wdigit.dialog.DialogFragmentHelper;

public abstract class BaseActivity extends AppCompatActivity {
    protected final String TAG = getClass().getSimpleName();
    protected Activity mActivity;
    protected Context mContext;
    protected CommonDialogFragment mDialogFragment;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up views in the
        // inflated content.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        // Set before the init hooks, because initStatusBar and subclass code use them.
        mActivity = this;
        mContext = this;
        //初始化状态栏
        initStatusBar();
        //初始化控件
        initViews();
        //初始化数据
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initData();

    protected void initStatusBar() {
        //初始化沉浸式
        MStatusBarUtils.setColor(mActivity, mContext.getResources().getColor(R.color.whtie),1);
    }

    public void setBar(String title) {
        // The layout must contain iv_back and tv_bar; otherwise findViewById returns null and this
        // line throws.
        this.findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        TextView tv_bar=this.findViewById(R.id.tv_bar);
        tv_bar.setText(title);
    }

    /**
     * One Toast is reused, so each new message replaces the one on screen.
     */
    private Toast mToast;
    public void showToast(String text) {
        // Returns without showing anything once the activity is destroyed.
        if (mActivity.isDestroyed()) {
            return;
        }
        if (mToast == null) {
            mToast = Toast.makeText(mContext, text, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(text);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();

    }

    public void showProgress(String msg) {
        //显示一个进度弹框
        mDialogFragment = DialogFragmentHelper.showProgress(getSupportFragmentManager(),"加载中...");
    }

    public void disDialog() {
        //关闭弹框
        if (mDialogFragment == null) {
            // Returns quietly when no progress dialog was ever shown or when its Dialog has not
            // been created yet.
            return;
        }
        if (mDialogFragment.getDialog() == null) {
            return;
        }
        if (mDialogFragment.getDialog().isShowing()) {
            mDialogFragment.dismiss();
        }
    }

    public void goActivity(Class<?> toCls) {
        mActivity.startActivity(new Intent(mContext, toCls));
    }

    public void goActivity(Class<?> toCls,boolean checkLogin) {
        // With checkLogin true and App.getLogin() false, ActivityLogin opens instead, and the
        // target class is not passed along.
        if(!checkLogin){
            goActivity(toCls);
        }else{
            if(App.getLogin()){
                goActivity(toCls);
            }else{
                goActivity(ActivityLogin.class);
            }
        }

    }

    public void goActivityForReselt(Class<?> toCls, int requestCode) {
        // The result comes back to onActivityResult with this requestCode.
        mActivity.startActivityForResult(new Intent(mContext, toCls), requestCode);
    }

    public void dialogFinish(){
        this.finish();
    }

    public void dialogActivity() {
        Window window = this.getWindow();
        // The window is full width, as tall as its content and centred, and a touch outside
        // finishes the activity.
        window.getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
        window.getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(window.getAttributes());
        window.setGravity(Gravity.CENTER);
        setFinishOnTouchOutside(true);
    }

    //打电话
    public void callPhone(String phoneNumber){
        // An empty number does nothing. ACTION_DIAL opens the dialer with the number filled in,
        // but does not place the call.
        if(StringUtil.isEmpty(phoneNumber)) return;
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        mActivity.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        // Keeps App's activity list free of destroyed screens, so destoryActivity never finishes
        // them again.
        App.removeActivity(this);
        //取消网络请求
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }


}
