/*
 * Binds each service shop to an item_service_list row showing its name, its business hours after a
 * label, and its image loaded with Glide. btn_concat is registered as a child click view, so taps
 * on it reach the activity's child-click listener instead of the row click.
 */
package com.teldetia.property.ui.service;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teldetia.property.R;
import com.teldetia.property.utils.GlideUtils;

import java.util.List;

public class AdapterServiceList extends BaseQuickAdapter<DataBeanServiceShop, BaseViewHolder> {
    public AdapterServiceList(List<DataBeanServiceShop> data) {
        super(R.layout.item_service_list, data);
        addChildClickViewIds(R.id.btn_concat);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataBeanServiceShop item) {
        helper.setText(R.id.title,item.getMerchant_name());
        // The Chinese label before the hours reads "business hours:".
        helper.setText(R.id.time,"经营时间："+item.getBusiness_hours());
        GlideUtils.display(getContext(),item.getImg_url(),helper.getView(R.id.img));
    }
}
