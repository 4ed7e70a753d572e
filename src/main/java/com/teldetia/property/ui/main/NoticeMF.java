/*
 * Builds marquee item views for notices. The constructor caches a LayoutInflater from the given
 * context, and each DataBeanNotice becomes a TextView inflated from item_note_marquee that shows
 * that notice's title.
 */
package com.teldetia.property.ui.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.teldetia.property.R;
import com.teldetia.property.utils.wdigit.marqueen.MarqueeFactory;

public class NoticeMF extends MarqueeFactory<TextView,DataBeanNotice> {
    private LayoutInflater inflater;
    public NoticeMF(Context mContext) {
        super(mContext);
        inflater=LayoutInflater.from(mContext);
    }

    @Override
    public TextView generateMarqueeItemView(DataBeanNotice data) {
        TextView mView=(TextView) inflater.inflate(R.layout.item_note_marquee,null);
        mView.setText(data.getTitle());
        return mView;
    }
}
