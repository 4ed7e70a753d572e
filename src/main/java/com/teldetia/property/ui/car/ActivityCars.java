/*
 * Shows the vehicles tied to App.token in a vertical list, or an empty-state label in their place.
 * initViews attaches an AdapterCars with an empty list. initData then posts the token to the
 * car-list endpoint, and the success callback either switches to the empty view or swaps the
 * returned list into that adapter. showData and showEmpty always set the two views to opposite
 * visibilities, so exactly one of them shows.
 */
package com.teldetia.property.ui.car;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.ruffian.library.widget.RTextView;
import com.teldetia.property.App;
import com.teldetia.property.R;
import com.teldetia.property.base.Api;
import com.teldetia.property.base.BaseActivity;
import com.teldetia.property.utils.MStatusBarUtils;
import com.teldetia.property.utils.net.ComRespons;
import com.teldetia.property.utils.net.DialogCallback;

import java.util.ArrayList;
import java.util.List;

public class ActivityCars extends BaseActivity {
    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.tv_empty)
    RTextView tvEmpty;

    private AdapterCars adapterCars;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cars;
    }

    @Override
    protected void initStatusBar() {
        MStatusBarUtils.setStatusBarTransparent(this, false);
    }

    @Override
    protected void initViews() {
        setBar("我的车辆");
        rcv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        // The adapter starts with an empty list and is kept in adapterCars. The callback in
        // initData replaces its contents rather than building a new adapter, so the adapter must
        // already exist when the response arrives.
        rcv.setAdapter(adapterCars = new AdapterCars(new ArrayList<>()));
    }

    @Override
    protected void initData() {
        OkGo.<ComRespons<List<DataCar>>>post(Api.getCarList).tag(this)
                .params("token", App.token)
                .execute(new DialogCallback<ComRespons<List<DataCar>>>(this) {
                    @Override
                    public void onSuccess(Response<ComRespons<List<DataCar>>> response) {
                        // A null list and a zero-length list are handled the same way: both hide
                        // the RecyclerView and return before the adapter is touched.
                        if (response.body().data == null || response.body().data.size() == 0) {
                            showEmpty();
                            return;
                        }
                        showData();
                        adapterCars.setNewInstance(response.body().data);
                    }
                });
    }

    private void showData() {
        tvEmpty.setVisibility(View.GONE);
        rcv.setVisibility(View.VISIBLE);
    }

    private void showEmpty() {
        tvEmpty.setVisibility(View.VISIBLE);
        rcv.setVisibility(View.GONE);
    }
}
