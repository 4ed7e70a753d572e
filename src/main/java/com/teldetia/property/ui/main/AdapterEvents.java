/*
 * Binds each news item of the home news list to the item_event row, setting its title and loading
 * its title image into the RImageView through GlideUtils; AdapterMainList creates it and handles
 * taps.
 */
package com.teldetia.property.ui.main;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ruffian.library.widget.RImageView;
import com.teldetia.property.R;
import com.teldetia.property.utils.GlideUtils;

import java.util.List;

public class AdapterEvents extends BaseQuickAdapter<DataBeanHome.NewsListBean, BaseViewHolder> {
    public AdapterEvents(@Nullable List<DataBeanHome.NewsListBean> data) {
        super(R.layout.item_event, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataBeanHome.NewsListBean item) {
        helper.setText(R.id.title, item.getTitle());
        GlideUtils.display(getContext(), item.getTitle_img(), helper.<RImageView>getView(R.id.img));
    }
}
