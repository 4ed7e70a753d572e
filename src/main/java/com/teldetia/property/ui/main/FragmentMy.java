/*
 * Shows the user's profile header above a list of entry rows that open account screens. Loading
 * the profile always goes through the refresh layout: initData, a login event, a certify event and
 * a nickname event call autoRefresh, and the refresh listener calls queryUserInfo. On success,
 * setUserInfo fills the header, records the auth state and display name in App, and swaps entry
 * row 2 to match. logOut reverses the header. The userInfo field it stores is read later when
 * entry position 2 is tapped by a verified user.
 */
package com.teldetia.property.ui.main;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.teldetia.property.App;
import com.teldetia.property.R;
import com.teldetia.property.base.Api;
import com.teldetia.property.base.BaseFragment;
import com.teldetia.property.common.ComExtras;
import com.teldetia.property.common.CommonSp;
import com.teldetia.property.common.DataProvide;
import com.teldetia.property.ui.car.ActivityCars;
import com.teldetia.property.ui.fix.ActivityFixs;
import com.teldetia.property.ui.login.ActivityLogin;
import com.teldetia.property.ui.login.DataBeanLogin;
import com.teldetia.property.ui.myhouse.ActivityMyHouseManage;
import com.teldetia.property.ui.report.ActivityReports;
import com.teldetia.property.ui.userinfo.ActivityCertify;
import com.teldetia.property.ui.userinfo.ActivityMyEvents;
import com.teldetia.property.ui.userinfo.ActivitySetting;
import com.teldetia.property.ui.userinfo.ActivityUserInfo;
import com.teldetia.property.utils.GlideUtils;
import com.teldetia.property.utils.StringUtil;
import com.teldetia.property.utils.eventbus.MessageEvent;
import com.teldetia.property.utils.net.ComRespons;
import com.teldetia.property.utils.net.JsonCallback;
import com.xuexiang.xaop.annotation.SingleClick;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentMy extends BaseFragment {

    @BindView(R.id.cvuser)
    ConstraintLayout cvuser;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.rtv_login)
    RTextView rtvLogin;
    @BindView(R.id.userinfo)
    Group userinfo;
    @BindView(R.id.iv_head)
    RImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rtv_phone)
    RTextView rtvPhone;
    @BindView(R.id.rtv_certify)
    RTextView rtvCertify;
    @BindView(R.id.rcv_enter)
    RecyclerView rcvEnter;

    private AdapterMyEnter adapterMyEnter;

    public static FragmentMy newInstance() {
        return new FragmentMy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);
        initRcv();
        initRefresh();
    }

    private void initRefresh() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                queryUserInfo();
            }
        });
    }

    /**
     * When logged out, the refresh is finished at once so the spinner stops. A successful response
     * fills the header; a failed one finishes the refresh.
     */
    private void queryUserInfo() {
        if (!App.getLogin()) {
            refresh.finishRefresh();
            return;
        }
        OkGo.<ComRespons<DataBeanLogin>>post(Api.getUserInfo)
                .tag(this)
                .params("token", App.token)
                .execute(new JsonCallback<ComRespons<DataBeanLogin>>() {
                    @Override
                    public void onSuccess(Response<ComRespons<DataBeanLogin>> response) {
                        setUserInfo(response.body().data);
                    }

                    @Override
                    public void onError(Response<ComRespons<DataBeanLogin>> response) {
                        super.onError(response);
                        refresh.finishRefresh(false);
                    }
                });
    }

    private void initRcv() {
        // The rows come from DataProvide's default list. Their positions 0 to 6 must match the
        // cases in enter.
        adapterMyEnter = new AdapterMyEnter(DataProvide.getDefaultMyEnter());
        rcvEnter.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rcvEnter.setAdapter(adapterMyEnter);
        adapterMyEnter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                enter(position, view);
            }
        });
    }

    @SingleClick
    private void enter(int position, View view) {
        // Each row position opens one screen. Position 2 depends on the auth flag, and positions
        // outside 0 to 6 do nothing.
        switch (position) {
            case 0:
                goActivity(ActivityMyHouseManage.class, true);
                break;
            case 1:
                goActivity(ActivityCars.class, true);
                break;
            case 2:
                // The flag is written in setUserInfo, the same place that assigns userInfo. When
                // it is true, the stored real name, id number and head image are passed to
                // ActivityCertify.
                if (App.getUserAuthed())
                    startActivity(new Intent(mContext, ActivityCertify.class)
                            .putExtra("name", userInfo.getRealName())
                            .putExtra("id", userInfo.getRealIdcard())
                            .putExtra("head", userInfo.getRealHeadUrl()));
                else
                    goActivity(ActivityCertify.class, true);
                break;
            case 3:
                goActivity(ActivityFixs.class, true);
                break;
            case 4:
                goActivity(ActivityReports.class, true);
                break;
            case 5:
                goActivity(ActivityMyEvents.class, true);
                break;
            case 6:
                goActivity(ActivitySetting.class);
                break;
        }
    }

    @Override
    protected void initData() {
        // When logged in, autoRefresh triggers the refresh listener and so queryUserInfo. When
        // logged out, the header is reset without clearing stored preferences.
        if (App.getLogin()) {
            refresh.autoRefresh();
        } else {
            logOut(false);
        }
    }

    @OnClick(R.id.rtv_login)
    public void onViewClicked() {
        goActivity(ActivityLogin.class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        if (event == null) {
            return;
        }
        int code = event.getCode();
        int value = event.getValue();
        // A login event carries a value of in or out; any other value is ignored.
        if (code == ComExtras.EVENT_CODE_LOGIN) {
            if (value == ComExtras.EVENT_CODE_LOGIN_IN) {
                refresh.autoRefresh();
            } else if (value == ComExtras.EVENT_CODE_LOGIN_OUT) {
                logOut(true);
            }
        } else if (code == ComExtras.EVENT_CODE_CERTIFY || code == ComExtras.EVENT_CODE_UPDATE_NICK_NAME) {
            refresh.autoRefresh();
        }
    }

    /**
     * Only a real logout (log true) clears CommonSp; the startup path passes false. The header's
     * click listener becomes a no-op, so tapping it no longer opens ActivityUserInfo.
     */
    private void logOut(boolean log) {
        if (log)
            CommonSp.getInstance(App.getContext()).clear();
        userinfo.setVisibility(View.GONE);
        rtvLogin.setVisibility(View.VISIBLE);
        ivHead.setImageResource(R.drawable.ic_d_head);
        cvuser.setOnClickListener(v -> {
        });
    }


    private DataBeanLogin userInfo;

    /**
     * The auth value "1" drives three things: App's authed flag, whether the certify label is
     * enabled, and the certified mark on entry row 2. For example, "1" sets all three to true,
     * while any other value, null included, sets all three to false. The saved user name falls
     * back to the nickname when the real name is empty.
     */
    private void setUserInfo(DataBeanLogin data) {
        userInfo = data;
        // This stops the spinner that autoRefresh or a pull started.
        refresh.finishRefresh();
        userinfo.setVisibility(View.VISIBLE);
        rtvLogin.setVisibility(View.GONE);
        GlideUtils.display(mContext, data.getHeadImage(), ivHead);
        tvName.setText(data.getNickName());
        rtvPhone.setText(data.getPhone());
        App.setUserAuthed("1".equals(data.getAuth()));
        App.setUserName(StringUtil.isEmpty(data.getRealName()) ? data.getNickName() : data.getRealName());
        rtvCertify.setEnabled("1".equals(data.getAuth()));
        // This replaces the item at position 2, the row that enter treats as certification.
        adapterMyEnter.setData(2, new DataMyEnter(R.mipmap.ic_my_certify, "实名信息").setCertify("1".equals(data.getAuth())));
        cvuser.setOnClickListener(v -> goActivity(ActivityUserInfo.class));
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
