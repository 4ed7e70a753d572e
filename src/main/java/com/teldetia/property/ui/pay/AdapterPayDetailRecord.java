/*
 * Renders each payment record of a bill into item_pay_detail_record as three values: creation
 * time, payment channel and amount paid.
 */
package com.teldetia.property.ui.pay;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teldetia.property.R;

import java.util.List;

public class AdapterPayDetailRecord extends BaseQuickAdapter<DataPayDetailRecord, BaseViewHolder> {
    public AdapterPayDetailRecord(@Nullable List<DataPayDetailRecord> data) {
        super(R.layout.item_pay_detail_record, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, DataPayDetailRecord item) {
        helper.setText(R.id.value,item.getCreate_time());
        // The channel prefix depends only on pay_type. "1" gives the offline prefix 线下- and any
        // other value, null included, gives the online prefix 线上-. For example, pay_type "1" with
        // pay_way_str "X" shows 线下-X.
        helper.setText(R.id.value2,"1".equals(item.getPay_type()) ? "线下-" + item.getPay_way_str() : "线上-" + item.getPay_way_str());
        // The paid amount is shown exactly as the server string, followed by the yuan sign 元.
        helper.setText(R.id.value3,item.getPayed_fee() + "元");
    }
}
