/*
 * Renders floor names and draws one of them as highlighted. sPosition starts at 0 and is moved by
 * setsPosition, which redraws every row. convert compares sPosition with each row's layout
 * position to choose the selected state, bold type, and a text size of 18 rather than 16.
 */
package com.teldetia.property.ui.dialog;

import android.graphics.Typeface;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ruffian.library.widget.RTextView;
import com.teldetia.property.R;

import java.util.List;

public class AdapterFloor extends BaseQuickAdapter<DataBeanSelect, BaseViewHolder> {
    public AdapterFloor(@Nullable List<DataBeanSelect> data) {
        super(R.layout.item_select_number, data);
    }

    private int sPosition = 0;

    /**
     * notifyDataSetChanged rebinds all rows, so the old highlight is cleared and the new one drawn
     * in one pass. The position is not checked against the data size.
     */
    public void setsPosition(int position) {
        this.sPosition = position;
        notifyDataSetChanged();
    }

    public int getsPosition() {
        return sPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, DataBeanSelect item) {
        RTextView tv = helper.getView(R.id.tv);
        tv.setText(item.getName());
        tv.setSelected(sPosition == helper.getLayoutPosition());
        tv.setTypeface(sPosition == helper.getLayoutPosition() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        tv.setTextSize(sPosition == helper.getLayoutPosition() ? 18 : 16);
    }
}
