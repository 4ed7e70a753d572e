/*
 * Renders DataBeanPartys rows into the item_activitys layout on top of a BroccoliRecyclerAdapter.
 * The adapter is seeded with DataProvide.getBroccoliPartys() items. onBindData fills the image,
 * title and creation time. onBindBroccoli registers placeholders for those same three views.
 */
package com.teldetia.property.ui.party;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teldetia.property.R;
import com.teldetia.property.common.DataProvide;
import com.teldetia.property.ui.events.PlaceholderHelper;
import com.teldetia.property.utils.GlideUtils;
import com.teldetia.property.utils.wdigit.broccoli.BroccoliRecyclerAdapter;

import me.samlss.broccoli.Broccoli;

public class AdapterPartys extends BroccoliRecyclerAdapter<DataBeanPartys> {
    public AdapterPartys() {
        super(R.layout.item_activitys, DataProvide.getBroccoliPartys());
    }

    @Override
    protected void onBindData(BaseViewHolder helper, DataBeanPartys item) {
        // The tip view in this layout is hidden for every party row.
        helper.setGone(R.id.tip, true);
        // Loads the title image URL into the img view through GlideUtils, using the adapter's
        // context.
        GlideUtils.display(getContext(), item.getTitle_img(), helper.getView(R.id.img));
        helper.setText(R.id.title, item.getTitle());
        helper.setText(R.id.time, item.getCreate_time());
    }

    @Override
    protected void onBindBroccoli(BaseViewHolder holder, Broccoli broccoli) {
        // Registers the placeholders on the same three views that onBindData fills.
        broccoli.addPlaceholder(PlaceholderHelper.getParameter(holder.findView(R.id.img)))
                .addPlaceholder(PlaceholderHelper.getParameter(holder.findView(R.id.title)))
                .addPlaceholder(PlaceholderHelper.getParameter(holder.findView(R.id.time)));
    }
}
