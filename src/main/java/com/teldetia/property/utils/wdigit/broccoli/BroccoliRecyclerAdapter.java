/*
 * Binds rows in one of two modes chosen by one flag. Until setNewInstance or addData is called,
 * convert fills each row with Broccoli placeholders through onBindBroccoli and shows them. After
 * either call, convert clears the row's placeholders and binds the item through onBindData. One
 * Broccoli is kept per row view in a map, so a recycled view reuses the object that holds its
 * placeholders.
 */
package com.teldetia.property.utils.wdigit.broccoli;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.samlss.broccoli.Broccoli;

/**
 * Shows its first items as Broccoli skeleton rows; once real data comes through setNewInstance or
 * addData, rows drop their placeholders and bind the data.
 */
public abstract class BroccoliRecyclerAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    private final Map<View, Broccoli> broccolis = new HashMap<>();
    /**
     * This is only ever set to true, so even a later setNewInstance with an empty list leaves rows
     * in data mode.
     */
    private boolean hasData;

    public BroccoliRecyclerAdapter(@LayoutRes int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    @Override
    public void setNewInstance(List<T> list) {
        hasData = true;
        super.setNewInstance(list);
    }

    @Override
    public void addData(@NonNull Collection<? extends T> newData) {
        hasData = true;
        super.addData(newData);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, T item) {
        Broccoli broccoli = broccolis.get(holder.itemView);
        if (broccoli == null) {
            broccoli = new Broccoli();
            broccolis.put(holder.itemView, broccoli);
        }
        if (hasData) {
            // Cleared before binding because a recycled view may still carry placeholders from the
            // skeleton phase.
            broccoli.removeAllPlaceholders();
            onBindData(holder, item);
        } else {
            onBindBroccoli(holder, broccoli);
            broccoli.show();
        }
    }

    protected abstract void onBindData(BaseViewHolder holder, T item);

    protected abstract void onBindBroccoli(BaseViewHolder holder, Broccoli broccoli);
}
