/*
 * Lists the user's houses and opens a member screen for the chosen house. initViews sets the
 * title, registers for EventBus and sets up the list with its child-click routing; initData
 * fetches the house list, and each success replaces the adapter's data. Tapping show passes that
 * row's house as JSON to ActivityHouseMembers. The add button opens ActivityAddHouse, and an
 * add-house event re-queries the list so a newly added house appears.
 */
package com.teldetia.property.ui.myhouse;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.ruffian.library.widget.RTextView;
import com.teldetia.property.App;
import com.teldetia.property.R;
import com.teldetia.property.base.Api;
import com.teldetia.property.base.BaseActivity;
import com.teldetia.property.common.ComExtras;
import com.teldetia.property.utils.JsonUtil;
import com.teldetia.property.utils.MStatusBarUtils;
import com.teldetia.property.utils.eventbus.MessageEvent;
import com.teldetia.property.utils.net.ComRespons;
import com.teldetia.property.utils.net.JsonCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityMyHouseManage extends BaseActivity {


    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.rtv_add)
    RTextView rtvAdd;
    /**
     * Starts empty; setMyHouse replaces its data on each successful query.
     */
    private AdapterHouse adapterHouse;

    @Override
    protected void initStatusBar() {
        MStatusBarUtils.setStatusBarTransparent(this, true);
    }

    @Override
    protected void initViews() {
        setBar("我的房屋");
        EventBus.getDefault().register(this);
        rcv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        adapterHouse = new AdapterHouse(new ArrayList<>());
        rcv.setAdapter(adapterHouse);
        // Both ids are registered as child-click views in AdapterHouse. AdapterHouse hides
        // rtv_delete on every row, so in practice only the show branch fires.
        adapterHouse.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.rtv_delete) {
                    deleteItem(position);
                }
                if (view.getId() == R.id.rtv_show) {
                    showHouseMember(position);
                }
            }
        });
        adapterHouse.setEmptyView(R.layout.common_empty);
    }

    /**
     * ActivityHouseMembers reads this JSON back from the same "json" key as a DataMyHouse.
     */
    private void showHouseMember(int position) {
        startActivity(new Intent(mContext, ActivityHouseMembers.class)
                .putExtra("json", JsonUtil.toJson(adapterHouse.getItem(position))));
    }

    @Override
    protected void initData() {
        queryMyHouse();
    }

    /**
     * Called from initData and again for each add-house event; it sends only the token, so the
     * server decides which houses are listed.
     */
    private void queryMyHouse() {
        OkGo.<ComRespons<List<DataMyHouse>>>post(Api.getHouseList)
                .tag(this)
                .params("token", App.token)
                .execute(new JsonCallback<ComRespons<List<DataMyHouse>>>() {
                    @Override
                    public void onSuccess(Response<ComRespons<List<DataMyHouse>>> response) {
                        setMyHouse(response.body().data);
                    }
                });
    }

    private void setMyHouse(List<DataMyHouse> body) {
        adapterHouse.setNewInstance(body);
    }

    @OnClick(R.id.rtv_add)
    public void onViewClicked() {
        goActivity(ActivityAddHouse.class);
    }

    /**
     * Pairs with the register in initViews so EventBus drops this activity once it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Ignores any code other than EVENT_CODE_ADD_HOUSE. It runs on the main thread because the
     * refresh ends in an adapter update.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        if (event == null) {
            return;
        }
        if (event.getCode() == ComExtras.EVENT_CODE_ADD_HOUSE) {
            queryMyHouse();
        }


    }

    private void deleteItem(int position) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_house_manage;
    }
}
