package com.teldetia.property.ui.dialog;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ruffian.library.widget.RTextView;
import com.teldetia.property.R;
import com.teldetia.property.utils.StringUtil;

import java.util.List;

/**
 * Renders DataBeanSelect names and marks the item whose id equals selectedId as selected. The
 * one-argument constructor leaves selectedId null.
 */
public class AdapterSelect extends BaseQuickAdapter<DataBeanSelect, BaseViewHolder> {
    public AdapterSelect(@Nullable List<DataBeanSelect> data) {
        super(R.layout.item_select_dialog, data);
    }

    private String selectedId;

    public AdapterSelect(@Nullable List<DataBeanSelect> data, String selectedId) {
        super(R.layout.item_select_dialog, data);
        this.selectedId = selectedId;
    }

    @Override
    protected void convert(BaseViewHolder helper, DataBeanSelect dataBeanSelect) {
        RTextView tv = helper.getView(R.id.name);
        tv.setText(dataBeanSelect.getName());
        helper.setText(R.id.name, dataBeanSelect.getName());
        // With a null or empty selectedId, convert stops after setting the text and does not
        // change the view's selected state.
        if (StringUtil.isEmpty(selectedId)) return;
        // equals is called on the item's id, so every item must carry a non-null id once
        // selectedId is set.
        tv.setSelected(dataBeanSelect.getId().equals(selectedId));
    }
}
