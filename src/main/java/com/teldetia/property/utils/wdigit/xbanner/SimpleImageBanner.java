/*
 * Supplies BaseBanner's page views: for each position the banner asks for, it makes a
 * centre-cropped ImageView and has Glide load that item's image URL into it. The position is an
 * index into the source list, which BaseBanner has already reduced from the pager's looped
 * position.
 */
package com.teldetia.property.utils.wdigit.xbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.teldetia.property.utils.wdigit.xbanner.base.BannerItem;
import com.teldetia.property.utils.wdigit.xbanner.base.BaseBanner;

/**
 * Banner whose pages show the items' images, cropped to fill.
 */
public class SimpleImageBanner extends BaseBanner<BannerItem, SimpleImageBanner> {

    public SimpleImageBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View onCreateItemView(int position) {
        ImageView iv = new ImageView(getContext());
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(getContext()).load(mDatas.get(position).getImgUrl()).into(iv);
        return iv;
    }
}
