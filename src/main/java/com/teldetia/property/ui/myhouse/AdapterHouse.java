/*
 * Renders each DataMyHouse row with its village, building and house name, plus a role label looked
 * up through DataProvide. It also registers the delete and show views for child clicks, which
 * ActivityMyHouseManage handles.
 */
package com.teldetia.property.ui.myhouse;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teldetia.property.R;
import com.teldetia.property.common.DataProvide;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class AdapterHouse extends BaseQuickAdapter<DataMyHouse, BaseViewHolder> {


    public AdapterHouse(List<DataMyHouse> data) {
        super(R.layout.item_my_house, data);
        addChildClickViewIds(R.id.rtv_delete,R.id.rtv_show);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, DataMyHouse data) {
        holder.setText(R.id.tv_name,data.getVillageName());
        holder.setText(R.id.tv_building,data.getBuildingName());
        holder.setText(R.id.tv_number,data.getHouseName());
        holder.setText(R.id.rtv_status, DataProvide.getMemberTypeName(data.getRole()));
        // The delete view is hidden on every row regardless of role, so only show clicks reach the
        // activity.
        holder.setGone(R.id.rtv_delete,true);


    }
}
