/*
 * Binds each profile row to the item layout. The title and value text are set, the value is bold
 * or normal as the row says, and its colour is red if the row is red, otherwise dark if it is
 * deep, otherwise light. The avatar view is hidden when the row has no head image and is otherwise
 * loaded through GlideUtils.
 */
package com.teldetia.property.ui.userinfo;

import android.graphics.Typeface;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teldetia.property.R;
import com.teldetia.property.utils.GlideUtils;
import com.teldetia.property.utils.StringUtil;

import java.util.List;

public class AdapterUserInfo extends BaseQuickAdapter<DataUserInfoCofig, BaseViewHolder> {
    public AdapterUserInfo(List<DataUserInfoCofig> data) {
        super(R.layout.item_user_info, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataUserInfoCofig item) {
        helper.setText(R.id.title, item.getTitle());
        TextView tvValue = helper.getView(R.id.value);
        tvValue.setText(item.getValue());
        tvValue.setTypeface(item.isBlod() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        // Red takes priority over deep, so a row with both flags set shows red text.
        helper.setTextColorRes(R.id.value, item.isRed() ? R.color.red_text : item.isDeep() ? R.color.c3 : R.color.c9);
        helper.setGone(R.id.iv_head, StringUtil.isEmpty(item.getHeadImg()));
        if (!StringUtil.isEmpty(item.getHeadImg())) {
            GlideUtils.display(getContext(), item.getHeadImg(), helper.getView(R.id.iv_head));
        }
    }
}
