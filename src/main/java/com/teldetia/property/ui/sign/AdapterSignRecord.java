/*
 * Renders each DataSignRecord as one item_sign_record row: the change amount after a plus sign,
 * coloured inside a sign-in points phrase, and the record time shown as received.
 */
package com.teldetia.property.ui.sign;

import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teldetia.property.R;

import java.util.List;

public class AdapterSignRecord extends BaseQuickAdapter<DataSignRecord, BaseViewHolder> {

    public AdapterSignRecord(List<DataSignRecord> data) {
        super(R.layout.item_sign_record, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, DataSignRecord item) {
        holder.setText(R.id.value,
                Html.fromHtml("签到 <font color='#FB6359'>+" + item.getChange_amount() + "</font> 积分"));
        holder.setText(R.id.time, item.getAdd_time());
    }

}
