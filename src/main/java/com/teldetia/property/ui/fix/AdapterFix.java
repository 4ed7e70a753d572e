/*
 * Binds each repair request to an item_fix row with its number, building, type, time, content and
 * first processing record. The status code selects the label text and colour, the enabled and
 * selected states, and whether the processing block is shown.
 */
package com.teldetia.property.ui.fix;

import android.graphics.Color;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ruffian.library.widget.RTextView;
import com.teldetia.property.R;
import com.teldetia.property.common.DataProvide;

import java.util.List;

/**
 * 报修列表适配器
 */
public class AdapterFix extends BaseQuickAdapter<DataFix, BaseViewHolder> {

    public AdapterFix(List<DataFix> data) {
        super(R.layout.item_fix, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, DataFix item) {
        helper.setText(R.id.tv_id, item.getEventNum())
        ;
        RTextView rtvStatus = helper.getView(R.id.tv_status);
        int status = item.getStatus();
        rtvStatus.setText(DataProvide.getFixStatusName(status));
        // Status 2 gets grey text; every other status gets blue.
        rtvStatus.getHelper().setTextColorNormal(Color.parseColor(status == 2 ? "#B4B4B4" : "#488EEF"));
        // Status 4 disables the label and statuses 1 and 3 select it, so state-based styling can
        // vary by status.
        rtvStatus.setEnabled(status != 4);
        rtvStatus.setSelected(status == 1 || status == 3);
        // The processing block is hidden only for status 0.
        helper.setText(R.id.tv_building, item.getHouse())
                .setText(R.id.tv_type, item.getEventTypeName())
                .setText(R.id.tv_time, item.getCreateTime())
                .setText(R.id.tv_content, item.getContent())
                .setGone(R.id.cl_deal, status == 0)
        ;
        // Rows are recycled, so with no record the processing texts are cleared instead of keeping
        // a previous row's values.
        if (item.getEventRecordList() == null || item.getEventRecordList().size() == 0) {
            helper.setText(R.id.tv_deal_time, "").setText(R.id.tv_deal_content, "");
            return;
        }
        // Only the first record in the list is shown.
        DataFix.EventRecordListBean data = item.getEventRecordList().get(0);
        helper.setText(R.id.tv_deal_time, data.getCreate_time())
                .setText(R.id.tv_deal_content, data.getDesc())
        ;
    }
}
