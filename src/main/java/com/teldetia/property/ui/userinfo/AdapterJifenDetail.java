/*
 * Binds each DataJifenDetail to one item_jifen_detail row, showing its description, time and
 * signed change amount.
 */
package com.teldetia.property.ui.userinfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teldetia.property.R;

import java.util.List;

public class AdapterJifenDetail extends BaseQuickAdapter<DataJifenDetail, BaseViewHolder> {
    public AdapterJifenDetail(List<DataJifenDetail> data) {
        super(R.layout.item_jifen_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataJifenDetail item) {
        helper.setText(R.id.tv_type, item.getDesc());
        helper.setText(R.id.tv_time, item.getAdd_time());
        // Type "1" gets a "+" prefix and any other type, null included, gets "-". For example,
        // type "1" with amount "20" shows "+20".
        helper.setText(R.id.tv_count, (("1".equals(item.getType()))?"+":"-")+item.getChange_amount());
        // The selected state follows the same test, so a selector in the layout can style gains
        // and deductions differently.
        helper.getView(R.id.tv_count).setSelected("1".equals(item.getType()));
    }
}
