/*
 * Abstract base for the app's fragments. onAttach stores the host context, onCreateView inflates
 * getLayoutId(), and onViewCreated binds ButterKnife views. The first onResume then runs initViews
 * and initData.
 */
package com.teldetia.property.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.teldetia.property.App;
import com.teldetia.property.ui.login.ActivityLogin;

public abstract class BaseFragment extends Fragment {

    protected View mView;
    protected Activity mActivity;
    protected Context mContext;
    /**
     * Once set, it stays true for the life of the instance, so initViews and initData run once per
     * fragment, not once per created view.
     */
    protected boolean isInited = false;
    private Unbinder mUnBinder;

    @Override
    public void onAttach(Context context) {
        // Assumes the host context is an Activity; the cast throws otherwise.
        mActivity = (Activity) context;
        mContext = context;
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root element's layout_ attributes are not applied.
        mView = inflater.inflate(getLayoutId(), null);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUnBinder = ButterKnife.bind(this,view);
    }

    public void onResume() {
        super.onResume();
        if (isInited) return;
        initViews();
        initData();
        isInited = true;
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onViewCreated.
        mUnBinder.unbind();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initData();

    public void goActivity(Class<?> toCls) {
        mActivity.startActivity(new Intent(mContext, toCls));
    }

    public void goActivity(Class<?> toCls,boolean checkLogin) {
        // Same login check as BaseActivity: when not logged in, ActivityLogin opens instead of the
        // target.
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
    private Toast mToast;

    public void showToast(String text) {
        // Does nothing once the host activity is destroyed; otherwise the single Toast is reused.
        if(mActivity.isDestroyed()){
            return;
        }
        if (mToast == null) {
            mToast = Toast.makeText(mContext,text,Toast.LENGTH_SHORT);
        } else {
            mToast.setText(text);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();

    }

}
