/*
 * Renders the processing steps of a report as a vertical timeline. Each row hides its top
 * connector when it is first and its bottom connector when it is last, picks a status icon and
 * text state from option_type, and trims the create time. Rows with image URLs get a nested
 * three-column grid and their own LocalMedia list for full-screen preview. Image preview needs
 * mActivity, so setActivity must be called before a thumbnail can be tapped, as
 * ActivityReportDetail does in initViews.
 */
package com.teldetia.property.ui.report;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.ruffian.library.widget.RTextView;
import com.teldetia.property.R;
import com.teldetia.property.base.BaseActivity;
import com.teldetia.property.common.DataProvide;
import com.teldetia.property.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class AdapterDealStep extends BaseQuickAdapter<DataDealStep, BaseViewHolder> {

    private BaseActivity mActivity;

    public AdapterDealStep(List<DataDealStep> data) {
        super(R.layout.item_report_step, data);
    }

    public void setActivity(BaseActivity activity) {
        mActivity = activity;
    }

    @Override
    protected void convert(BaseViewHolder holder, DataDealStep item) {
        int layoutPosition = holder.getLayoutPosition();
        // With three steps, row 0 has no top line and row 2 has no bottom line, so the timeline
        // has no loose ends.
        holder.setGone(R.id.line_top, layoutPosition == 0);
        holder.setGone(R.id.line_bottom, holder.getLayoutPosition() == getItemCount() - 1);
        int option_type = item.getOption_type();
        // Only types 3 and 4 show an icon; type 4 gets the selected tick and type 3 the red close
        // mark.
        holder.setGone(R.id.iv_status, !(option_type == 3 || option_type == 4));
        if (option_type == 4) holder.setImageResource(R.id.iv_status, R.drawable.ic_selected);
        if (option_type == 3) holder.setImageResource(R.id.iv_status, R.drawable.ic_close_red);
        RTextView tvStatus = holder.getView(R.id.tv_status);
        tvStatus.setText(DataProvide.getStepName(item.getOption_type()));
        // The text is disabled for type 4 and selected for type 3, and these two states drive the
        // text styling.
        tvStatus.setEnabled(option_type != 4);
        tvStatus.setSelected(option_type == 3);
        // Keeps characters at indices 5 to 15 of the create time, so the string needs at least 16
        // characters.
        holder.setText(R.id.tv_time, item.getCreate_time().substring(5, 16));
        holder.setGone(R.id.tv_content, StringUtil.isEmpty(item.getDesc()));
        holder.setText(R.id.tv_content, item.getDesc());
        RecyclerView rcvImage = holder.getView(R.id.rcv_img);
        // A new layout manager and adapter are set on every bind, so a recycled row never shows
        // images from another step.
        if (item.getImg_urls() != null && item.getImg_urls().size() > 0) {
            rcvImage.setVisibility(View.VISIBLE);
            rcvImage.setLayoutManager(new GridLayoutManager(getContext(), 3));
            AdapterImg adapterImages = new AdapterImg(new ArrayList<>());
            rcvImage.setAdapter(adapterImages);
            // Built from the same URL list as the grid, so a tapped position is also the preview
            // index.
            List<LocalMedia> imageList = getImageList(item.getImg_urls());
            adapterImages.setNewInstance(item.getImg_urls());
            adapterImages.setOnItemClickListener((adapter, view, position) ->
                    PictureSelector.create(mActivity)
                            .themeStyle(R.style.picture_default_style)
                            .openExternalPreview(position, imageList));
        } else {
            rcvImage.setVisibility(View.GONE);
        }
    }

    private List<LocalMedia> getImageList(List<String> img_urls) {
        List<LocalMedia> list = new ArrayList<>();
        // A null list yields an empty preview list instead of failing.
        if (img_urls == null) return list;
        for (String img_url : img_urls) {
            LocalMedia media = new LocalMedia();
            media.setPath(img_url);
            list.add(media);
        }
        return list;
    }
}
