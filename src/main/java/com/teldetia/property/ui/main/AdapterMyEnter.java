/*
 * Binds the My page entry rows, each with a left icon from a drawable id and a title. Extra
 * widgets depend on the row's position.
 */
package com.teldetia.property.ui.main;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ruffian.library.widget.RTextView;
import com.teldetia.property.R;

import java.util.List;

public class AdapterMyEnter extends BaseQuickAdapter<DataMyEnter, BaseViewHolder> {
    public AdapterMyEnter(@Nullable List<DataMyEnter> data) {
        super(R.layout.item_my_enter, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataMyEnter item) {
        RTextView rtv_view = helper.getView(R.id.rtv_title);
        rtv_view.getHelper().setIconNormalLeft(getContext().getResources().getDrawable(item.getResId()));
        rtv_view.setText(item.getTitle());

        // Only row 2 shows the certify badge, enabled when the item is certified; only row 4 gets
        // a count text. Reordering the list changes which entries show them.
        int position = helper.getLayoutPosition();
        helper.setGone(R.id.rtv_certify, position != 2);
        if (position == 2) {
            helper.setEnabled(R.id.rtv_certify, item.isCertify());
        }

        if (position == 4) {
            helper.setText(R.id.rtv_count, item.getCount());
        }
    }
}
