/*
 * Shows a list of DataBeanSelect items passed in as JSON and returns the one that is tapped.
 * initData parses the "json" extra and hands the "code" extra to AdapterSelect, which marks the
 * matching entry. The item click re-encodes the chosen item as JSON and returns it under the same
 * "json" key with RESULT_OK, then finishes.
 */
package com.teldetia.property.ui.dialog;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.teldetia.property.R;
import com.teldetia.property.base.BaseActivity;
import com.teldetia.property.utils.JsonUtil;
import com.teldetia.property.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ActivitySelectDialog extends BaseActivity {

    @BindView(R.id.rcv)
    RecyclerView rcv;

    private AdapterSelect adapterSelect;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_dialog;
    }

    @Override
    protected void initViews() {
        dialogActivity();
    }

    @Override
    protected void initData() {
        String json = getIntent().getStringExtra("json");
        // With no JSON the method returns before the RecyclerView gets a layout manager or
        // adapter, so adapterSelect stays null and the list stays blank.
        if (StringUtil.isEmpty(json)) {
            return;
        }
        String code = getIntent().getStringExtra("code");
        // The anonymous TypeToken subclass keeps the generic element type, so the JSON array is
        // parsed into DataBeanSelect objects rather than untyped maps.
        List<DataBeanSelect> list = JsonUtil.fromJson(json, new TypeToken<ArrayList<DataBeanSelect>>() {
        }.getType());
        rcv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rcv.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        rcv.setItemAnimator(new DefaultItemAnimator());
        rcv.setAdapter(adapterSelect = new AdapterSelect(list, code));
        adapterSelect.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                setSelectedResult(position);
            }
        });
    }

    private void setSelectedResult(int position) {
        // position comes from the adapter's click callback, so it indexes the same list that was
        // parsed in initData.
        DataBeanSelect dataBeanSelect = adapterSelect.getItem(position);
        setResult(RESULT_OK, new Intent().putExtra("json", JsonUtil.toJson(dataBeanSelect)));
        finish();
    }
}
