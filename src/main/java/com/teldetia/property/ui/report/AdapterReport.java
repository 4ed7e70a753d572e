/*
 * Binds each report summary row: number, building, type, time and content, plus a status label
 * whose colour, enabled and selected states come from the numeric status. The handling section is
 * hidden for status 0. Otherwise it shows only the first record of the report, or blanks when
 * there is none.
 */
package com.teldetia.property.ui.report;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ruffian.library.widget.RTextView;
import com.teldetia.property.R;
import com.teldetia.property.common.DataProvide;

import java.util.List;

public class AdapterReport extends BaseQuickAdapter<DataReport, BaseViewHolder> {
    public AdapterReport(List<DataReport> data) {
        super(R.layout.item_report, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, DataReport item) {
        holder.setText(R.id.tv_id, item.getReportNum());
        RTextView tvStatus = holder.getView(R.id.tv_status);
        int status = item.getStatus();
        tvStatus.setText(DataProvide.getReportStatusName(status));
        // Status 2 gets grey text and every other status blue.
        tvStatus.getHelper().setTextColorNormal(Color.parseColor(status == 2 ? "#B4B4B4" : "#488EEF"));
        // The label is disabled only for status 4 and selected for statuses 1 and 3.
        tvStatus.setEnabled(status != 4);
        tvStatus.setSelected(status == 1 ||status==3);
        holder.setText(R.id.tv_building, item.getHouse());
        holder.setText(R.id.tv_type, item.getReportTypeName());
        holder.setText(R.id.tv_time, item.getCreateTime());
        holder.setText(R.id.tv_content, item.getContent());
        holder.setGone(R.id.cl_deal, status == 0);
        // The deal fields are blanked when there are no records, so a recycled row does not keep
        // text from another report.
        if (item.getReportRecordList() == null || item.getReportRecordList().size() == 0) {
            holder.setText(R.id.tv_deal_time, "").setText(R.id.tv_deal_content, "");
            return;
        }
        // Only the first record is shown, as the latest handling entry of the row.
        DataReport.ReportRecordListBean recordBean = item.getReportRecordList().get(0);
        holder.setText(R.id.tv_deal_time, recordBean.getCreate_time());
        holder.setText(R.id.tv_deal_content, recordBean.getDesc());
    }
}
