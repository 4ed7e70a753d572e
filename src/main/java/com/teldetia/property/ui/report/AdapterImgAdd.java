package com.teldetia.property.ui.report;


import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teldetia.property.R;
import com.teldetia.property.utils.GlideUtils;

import java.util.List;

/**
 * Type 0 is the add tile and type 1 an image with a close button. Only type 1 needs binding, and
 * its data must be an image path string.
 */
public class AdapterImgAdd extends BaseMultiItemQuickAdapter<ImageAdapterBean, BaseViewHolder> {


    public AdapterImgAdd(List<ImageAdapterBean> data) {
        super(data);
        addItemType(ImageAdapterBean.ADD, R.layout.item_img_add);
        addItemType(ImageAdapterBean.IMG, R.layout.item_image_with_close);
        // Taps on these views go to the owner's child click listener.
        addChildClickViewIds(R.id.iv_img, R.id.iv_img_close, R.id.iv_add);
    }


    @Override
    protected void convert(BaseViewHolder holder, ImageAdapterBean item) {
        if (holder.getItemViewType() == ImageAdapterBean.IMG) {
            GlideUtils.display(getContext(), (String) item.getData(), holder.getView(R.id.iv_img));
        }
    }
}
