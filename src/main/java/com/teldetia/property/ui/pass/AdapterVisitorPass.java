/*
 * Binds each visitor pass into a row, filling name, community and date text and switching the
 * status label and buttons by the expiry code; the three registered buttons report clicks to the
 * host's child click listener.
 */
package com.teldetia.property.ui.pass;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teldetia.property.R;
import com.teldetia.property.common.DataProvide;

import java.util.List;

public class AdapterVisitorPass extends BaseQuickAdapter<DataVisitor, BaseViewHolder> {

    public AdapterVisitorPass(List<DataVisitor> data) {
        super(R.layout.item_visitor_pass, data);
        addChildClickViewIds(R.id.rtv_show, R.id.rtv_again, R.id.rtv_delete);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataVisitor item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_community, item.getVillageName());
        helper.setText(R.id.tv_time, item.getDate());
        String[] split = item.getDate().split("至");
        int status = item.getIsExpired();
        helper.setEnabled(R.id.rtv_status, status == 0);
        helper.setText(R.id.rtv_status, DataProvide.getPassStatus(status));
        // Code 0 enables the label and shows the show button, and code 1 shows the renew button
        // and overdue mark; any other code hides all three and disables the label.
        helper.setGone(R.id.rtv_again, status != 1);
        helper.setGone(R.id.iv_overdue, status != 1);
        helper.setGone(R.id.rtv_show, status != 0);
    }
}
