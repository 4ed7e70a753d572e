/*
 * Two-column picker: floors of a building on the left and the houses of the highlighted floor on
 * the right. initData fetches floors for the "id" extra. setFloorData fills the left list and at
 * once requests houses for the first floor, which matches AdapterFloor's initial highlight at
 * position 0. Tapping another floor moves the highlight and requests that floor's houses. Tapping
 * a house records its position, confirm returns that house as JSON under "json" with RESULT_OK,
 * and close finishes without a result.
 */
package com.teldetia.property.ui.dialog;

import android.content.Intent;
import android.view.View;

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
import com.teldetia.property.utils.JsonUtil;
import com.teldetia.property.utils.StringUtil;
import com.teldetia.property.utils.net.ComRespons;
import com.teldetia.property.utils.net.JsonCallback;

import java.util.ArrayList;
import java.util.List;

public class ActivitySelectNumber extends BaseActivity {
    private AdapterFloor floorAdapter;
    private AdapterSelectNumber numberAdapter;

    @BindView(R.id.rcv1)
    RecyclerView rcv1;
    @BindView(R.id.rcv2)
    RecyclerView rcv2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_number;
    }

    @Override
    protected void initViews() {
        dialogActivity();
        rcv1.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rcv1.setAdapter(floorAdapter = new AdapterFloor(new ArrayList<>()));
        floorAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Tapping the floor that is already highlighted returns early, so it neither
                // redraws the list nor sends another request.
                if (floorAdapter.getsPosition() == position) {
                    return;
                }
                floorAdapter.setsPosition(position);
                // The id of the tapped floor, as delivered by the floor request, becomes the id
                // parameter of the house request.
                getNumber(floorAdapter.getItem(position).getId());
            }
        });
        rcv2.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rcv2.setAdapter(numberAdapter = new AdapterSelectNumber(new ArrayList<>()));
        // Tapping a house only moves the highlight; nothing is returned until confirm is pressed.
        numberAdapter.setOnItemClickListener((adapter, view, i) -> numberAdapter.setsPosition(i));
    }

    @Override
    protected void initData() {
        getFloor();
    }

    private void getFloor() {
        String id = getIntent().getStringExtra("id");
        // Without a building id no request is sent, so both lists stay empty.
        if (StringUtil.isEmpty(id)) {
            return;
        }
        OkGo.<ComRespons<List<DataBeanSelect>>>post(Api.getFloorByBuildingId).tag(this)
                .params("token", App.token)
                .params("id", id)
                .execute(new JsonCallback<ComRespons<List<DataBeanSelect>>>() {
                    @Override
                    public void onSuccess(Response<ComRespons<List<DataBeanSelect>>> response) {
                        // data may be null here; setFloorData treats null and empty the same way.
                        setFloorData(response.body().data);
                    }
                });
    }

    private void getNumber(String id) {
        OkGo.<ComRespons<List<DataBeanSelect>>>post(Api.getHouseByFloorId).tag(this)
                .params("token", App.token)
                .params("id", id)
                .execute(new JsonCallback<ComRespons<List<DataBeanSelect>>>() {
                    @Override
                    public void onSuccess(Response<ComRespons<List<DataBeanSelect>>> response) {
                        setNumberData(response.body().data);
                    }
                });
    }

    private void setNumberData(List<DataBeanSelect> data) {
        // On an empty result a toast is shown and numberAdapter is emptied, so confirm returns
        // nothing.
        if (data == null || data.size() == 0) {
            numberAdapter.setNewInstance(null);
            showToast("暂无门户");
            return;
        }
        numberAdapter.setNewInstance(data);
    }

    private void setFloorData(List<DataBeanSelect> data) {
        // With no floors, a toast is shown and no house request is made.
        if (data == null || data.size() == 0) {
            showToast("暂无数据");
            return;
        }
        floorAdapter.setNewInstance(data);
        // Requesting the first floor's houses right away fills the right column without a tap,
        // keeping it in step with sPosition starting at 0 in AdapterFloor.
        getNumber(data.get(0).getId());
    }

    @OnClick({R.id.iv_close, R.id.rtv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.rtv_confirm:
                setChooseResult();
                break;
        }
    }

    private void setChooseResult() {
        // Takes the house at the highlighted position. null means that position lies beyond the
        // loaded list, for example position 4 after switching to a floor with three houses, and
        // then the screen stays open.
        DataBeanSelect dataBeanSelect = numberAdapter.getsPosition();
        if (dataBeanSelect == null) return;
        setResult(RESULT_OK, new Intent().putExtra("json", JsonUtil.toJson(dataBeanSelect)));
        finish();
    }
}
