/*
 * Shows service tiles where each list element is itself a drawable resource id, set as the iv
 * image of item_main_service.
 */
package com.teldetia.property.ui.main;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teldetia.property.R;

import java.util.List;

public class AdapterMainService extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public AdapterMainService(@Nullable List<Integer> data) {
        super(R.layout.item_main_service, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setImageResource(R.id.iv, item);
    }
}
