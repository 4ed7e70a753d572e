/*
 * Binds each activity to the item_activitys layout: it hides the tip view, loads the title image
 * through GlideUtils, and shows the title and a start~end time range.
 */
package com.teldetia.property.ui.activitys;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teldetia.property.R;
import com.teldetia.property.ui.main.DataBeanActivitys;
import com.teldetia.property.utils.GlideUtils;

import java.util.List;

public class AdapterActivitys extends BaseQuickAdapter<DataBeanActivitys, BaseViewHolder> {
    public AdapterActivitys(List<DataBeanActivitys> data) {
        super(R.layout.item_activitys, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataBeanActivitys item) {
        // The tip view is hidden for every item.
        helper.setGone(R.id.tip,true);
        GlideUtils.display(getContext(),item.getTitleImg(),helper.getView(R.id.img));
        helper.setText(R.id.title,item.getTitle());
        // Each time is cut to characters 5 to 15, for example MM-DD hh:mm from YYYY-MM-DD
        // hh:mm:ss; a null value or one under 16 characters throws.
        helper.setText(R.id.time,"活动时间："+item.getStartTime().substring(5,16)+"~"+item.getEndTime().substring(5,16));
    }
}
