/*
 * Draws one week cell per DataSignWeek, choosing between a points label and a signed icon by
 * is_sign, and enabling only signed cells and today's.
 */
package com.teldetia.property.ui.sign;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teldetia.property.R;

import java.util.List;

public class AdapterSignWeek extends BaseQuickAdapter<DataSignWeek, BaseViewHolder> {

    public AdapterSignWeek(List<DataSignWeek> data) {
        super(R.layout.item_sign_week, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, DataSignWeek item) {
        // An unsigned past day (boundary "-1") shows "未签"; any other unsigned day shows its
        // points, so integral "5" gives "+5"; signed days get empty text.
        holder.setText(R.id.tv, item.getIs_sign() == 0 ?
                item.getBoundary().equals("-1") ? "未签" : "+" + item.getIntegral() //已过去未签 或者 积分
                : "");
        holder.setGone(R.id.tv, item.getIs_sign() == 1);
        holder.setGone(R.id.iv, item.getIs_sign() == 0); //显示已签ICON
        holder.setEnabled(R.id.rl_sign, item.getIs_sign() == 1 || "0".equals(item.getBoundary()));
        holder.setEnabled(R.id.tv_day, item.getIs_sign() == 1 || "0".equals(item.getBoundary()));
        holder.setText(R.id.tv_day, item.getWeek_name());
    }

}
