/*
 * Binds each home activity to the item_activitys row, showing its image, its title, a shortened
 * time range and a status tip.
 */
package com.teldetia.property.ui.main;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ruffian.library.widget.RImageView;
import com.teldetia.property.R;
import com.teldetia.property.utils.GlideUtils;

import java.util.List;

public class AdapterMainActivitys extends BaseQuickAdapter<DataBeanHome.ActivityListBean, BaseViewHolder> {
    public AdapterMainActivitys(@Nullable List<DataBeanHome.ActivityListBean> data) {
        super(R.layout.item_activitys, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataBeanHome.ActivityListBean item) {
        GlideUtils.display(getContext(), item.getTitle_img(), helper.<RImageView>getView(R.id.img));
        helper.setText(R.id.title, item.getTitle());
        // Only characters 5 to 15 of each time are kept. For a time written like yyyy-MM-dd
        // HH:mm:ss, that drops the year and the seconds and leaves MM-dd HH:mm. A time shorter
        // than 16 characters throws StringIndexOutOfBoundsException.
        helper.setText(R.id.time, "活动时间：" + item.getStart_time().substring(5, 16) + "~" + item.getEnd_time().substring(5, 16));
        // The tip is enabled only when status equals 1, but its text always comes from status_str.
        helper.setEnabled(R.id.tip, item.getStatus() == 1);
        helper.setText(R.id.tip, item.getStatus_str());
    }
}
