/*
 * Renders a history of paid property fees into item_pay_record, one row per year, with the payment
 * date and the amount paid.
 */
package com.teldetia.property.ui.pay;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teldetia.property.R;

import java.util.List;

public class AdapterPayRecord extends BaseQuickAdapter<DataPayRecord, BaseViewHolder> {
    public AdapterPayRecord(@Nullable List<DataPayRecord> data) {
        super(R.layout.item_pay_record,data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, DataPayRecord item) {
        // The title is the year followed by 年物业费, so year "2023" becomes "2023年物业费".
        helper.setText(R.id.tv_name,item.getYear() + "年物业费");
        // Keeps only the first ten characters, so "2023-05-01 12:00:00" shows as "2023-05-01". A
        // payed time shorter than ten characters throws StringIndexOutOfBoundsException.
        helper.setText(R.id.tv_time,item.getPayedTime().substring(0,10));
        helper.setText(R.id.tv_fee,item.getPayedFee() + "元");
    }
}
