/*
 * Binds each feature grid tile to item_main_gride, showing its icon from a drawable resource id
 * and its title. Click handling is left to the creator; AdapterMainList routes taps by each tile's
 * code.
 */
package com.teldetia.property.ui.main;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teldetia.property.R;

import java.util.List;

public class AdapterMainGride extends BaseQuickAdapter<GridItemData, BaseViewHolder> {
    public AdapterMainGride(@Nullable List<GridItemData> data) {
        super(R.layout.item_main_gride, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GridItemData item) {
        helper.setImageResource(R.id.iv, item.getResId());
        helper.setText(R.id.tv, item.getTitle());
    }
}
