/*
 * Plain list adapter that fills each item_activitys row with a news item's image, title and
 * creation time and hides the tip view, with no placeholder handling.
 */
package com.teldetia.property.ui.events;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teldetia.property.R;
import com.teldetia.property.ui.main.DataBeanEvents;
import com.teldetia.property.utils.GlideUtils;

import java.util.List;

public class AdapterEvents extends BaseQuickAdapter<DataBeanEvents, BaseViewHolder> {

    /**
     * The list given here becomes the adapter's starting content.
     */
    public AdapterEvents(List<DataBeanEvents> data) {
        super(R.layout.item_activitys, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DataBeanEvents dataBeanEvents) {
        baseViewHolder.setGone(R.id.tip, true);
        GlideUtils.display(getContext(), dataBeanEvents.getTitleImg(), baseViewHolder.getView(R.id.img));
        baseViewHolder.setText(R.id.title, dataBeanEvents.getTitle());
        baseViewHolder.setText(R.id.time, dataBeanEvents.getCreateTime());
    }
}
