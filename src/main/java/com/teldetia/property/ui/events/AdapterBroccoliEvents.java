/*
 * Binds news items into item_activitys rows through BroccoliRecyclerAdapter, which also takes
 * placeholder data from DataProvide. onBindData fills the image, title and creation time and hides
 * the tip view. onBindBroccoli registers placeholders on those same three views, so both methods
 * must change together when the row layout changes.
 */
package com.teldetia.property.ui.events;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teldetia.property.R;
import com.teldetia.property.common.DataProvide;
import com.teldetia.property.ui.main.DataBeanEvents;
import com.teldetia.property.utils.GlideUtils;
import com.teldetia.property.utils.wdigit.broccoli.BroccoliRecyclerAdapter;

import me.samlss.broccoli.Broccoli;

public class AdapterBroccoliEvents extends BroccoliRecyclerAdapter<DataBeanEvents> {

    public AdapterBroccoliEvents() {
        super(R.layout.item_activitys, DataProvide.getBroccoliEvent());
    }

    @Override
    protected void onBindData(BaseViewHolder baseViewHolder, DataBeanEvents dataBeanEvents) {
        // The tip view is hidden on every row, so this list never shows it.
        baseViewHolder.setGone(R.id.tip, true);
        GlideUtils.display(getContext(), dataBeanEvents.getTitleImg(), baseViewHolder.getView(R.id.img));
        baseViewHolder.setText(R.id.title, dataBeanEvents.getTitle());
        baseViewHolder.setText(R.id.time, dataBeanEvents.getCreateTime());
    }

    @Override
    protected void onBindBroccoli(BaseViewHolder baseViewHolder, Broccoli broccoli) {
        broccoli.addPlaceholder(PlaceholderHelper.getParameter(baseViewHolder.findView(R.id.img)))
                .addPlaceholder(PlaceholderHelper.getParameter(baseViewHolder.findView(R.id.title)))
                .addPlaceholder(PlaceholderHelper.getParameter(baseViewHolder.findView(R.id.time)));
    }
}
