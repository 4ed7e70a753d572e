/*
 * Binds each image URL string into the R.id.img view through GlideUtils; the detail screen uses it
 * for both the report images and the step images.
 */
package com.teldetia.property.ui.report;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teldetia.property.R;
import com.teldetia.property.utils.GlideUtils;

import java.util.List;

public class AdapterImg extends BaseQuickAdapter<String, BaseViewHolder> {
    public AdapterImg(List<String> data) {
        super(R.layout.item_img, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String s) {
        GlideUtils.display(getContext(), s, holder.getView(R.id.img));
    }
}
