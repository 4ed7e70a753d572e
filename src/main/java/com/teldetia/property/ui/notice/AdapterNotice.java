/*
 * Binds each DataNotice into an item_notice row, showing the title and creation time as plain text
 * and rendering the description through Html.fromHtml, so its HTML tags become styled text.
 */
package com.teldetia.property.ui.notice;

import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teldetia.property.R;

import java.util.List;

public class AdapterNotice extends BaseQuickAdapter<DataNotice, BaseViewHolder> {

    public AdapterNotice(List<DataNotice> data) {
        super(R.layout.item_notice, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataNotice item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_content, Html.fromHtml(item.getDescription()));
        helper.setText(R.id.tv_time, item.getCreateTime());
    }
}
