/*
 * Lists DataPay bills in item_pay_list, showing the house, the amount due and the building name.
 * The status badge is styled by status code. The pay, detail and rules buttons are registered as
 * child-click views, so taps on them reach whatever child-click listener the host attaches, with
 * the bill's position.
 */
package com.teldetia.property.ui.pay;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ruffian.library.widget.RTextView;
import com.teldetia.property.R;

import java.util.List;

public class AdapterPayList extends BaseQuickAdapter<DataPay, BaseViewHolder> {
    public AdapterPayList(@Nullable List<DataPay> data) {
        super(R.layout.item_pay_list, data);
        // The ids listed here are the only child views whose taps are forwarded to the adapter's
        // child-click listener.
        addChildClickViewIds(R.id.rtv_gopay,R.id.tv_go_detail,R.id.tv_go_rules);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, DataPay item) {
        helper.setText(R.id.tv_id, item.getHouse_info());

        RTextView rtvStatus = helper.getView(R.id.tv_status);
        rtvStatus.setText(item.getStatus_str());
        // The badge's enabled and selected states let its state-dependent styling pick a look per
        // status. "1" disables it, "0" selects it, and any other code leaves it enabled and
        // unselected.
        rtvStatus.setEnabled(!"1".equals(item.getStatus()));
        rtvStatus.setSelected("0".equals(item.getStatus()));

        // The pay button is hidden only for status "2". Every other code, unknown ones included,
        // keeps it visible.
        helper.setGone(R.id.rtv_gopay,"2".equals(item.getStatus()));

        helper.setText(R.id.tv_id, item.getHouse_info());
        // The amount due is shown unformatted, with 元 appended.
        helper.setText(R.id.tv_should, item.getTotal_need_fee() + "元");
        helper.setText(R.id.tv_building, item.getFull_name());
    }
}
