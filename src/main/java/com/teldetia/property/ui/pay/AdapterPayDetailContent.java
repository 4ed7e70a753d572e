/*
 * Shows a list of DataKV label/value rows in item_pay_detail_content. Each row also has an
 * optional third text line that appears only when the item's extra is non-empty.
 */
package com.teldetia.property.ui.pay;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teldetia.property.R;
import com.teldetia.property.utils.StringUtil;

import java.util.List;

public class AdapterPayDetailContent extends BaseQuickAdapter<DataKV, BaseViewHolder> {
    public AdapterPayDetailContent(@Nullable List<DataKV> data) {
        super(R.layout.item_pay_detail_content,data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, DataKV item) {
        helper.setText(R.id.name,item.getKey());
        helper.setText(R.id.value,item.getValue());

        // Visibility is decided before the text is set, so a row whose extra is empty is collapsed
        // rather than left blank. Recycled rows are reset on every bind.
        helper.setGone(R.id.extra,StringUtil.isEmpty(item.getExtra()));
        helper.setText(R.id.extra,item.getExtra());
    }
}
