/*
 * Renders each member's head image through GlideUtils, along with the name and a role label. The
 * edit icon is exposed as a clickable child for ActivityHouseMembers.
 */
package com.teldetia.property.ui.myhouse;


import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teldetia.property.R;
import com.teldetia.property.common.DataProvide;
import com.teldetia.property.utils.GlideUtils;

import java.util.List;

public class AdapterMembers extends BaseQuickAdapter<DataMembers, BaseViewHolder> {

    public AdapterMembers(List<DataMembers> data) {
        super(R.layout.item_members, data);
        // iv_edit must be registered before the rows are created for the activity's child-click
        // listener to receive it.
        addChildClickViewIds(R.id.iv_edit);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, DataMembers item) {
        GlideUtils.display(getContext(),item.getHead_image(), holder.getView(R.id.iv_head));
        holder.setText(R.id.tv_name,item.getUser_name());
        holder.setText(R.id.tv_identity, DataProvide.getMemberTypeName(item.getRole()));
        // Rows with role "0" get no edit icon. This matches ActivityHouseMembers, which also
        // refuses to delete role "0" members.
        holder.setGone(R.id.iv_edit,item.getRole().equals("0"));
    }
}
