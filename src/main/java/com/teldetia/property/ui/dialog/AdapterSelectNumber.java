/*
 * Follows the same layout and highlight rules as AdapterFloor, but getsPosition returns the
 * highlighted DataBeanSelect itself rather than its index. sPosition starts at 0 and is not
 * changed when setNewInstance loads a new list.
 */
package com.teldetia.property.ui.dialog;

import android.graphics.Typeface;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ruffian.library.widget.RTextView;
import com.teldetia.property.R;

import java.util.List;

public class AdapterSelectNumber extends BaseQuickAdapter<DataBeanSelect, BaseViewHolder> {
    public AdapterSelectNumber(@Nullable List<DataBeanSelect> data) {
        super(R.layout.item_select_number, data);
    }

    private int sPosition = 0;

    public void setsPosition(int position) {
        this.sPosition = position;
        notifyDataSetChanged();
    }

    public DataBeanSelect getsPosition() {
        // Guards the lookup: with sPosition 2 and only two items, 2 >= 2, so null is returned
        // instead of an index error.
        if (sPosition >= getItemCount()) {
            return null;
        }
        return getData().get(sPosition);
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
