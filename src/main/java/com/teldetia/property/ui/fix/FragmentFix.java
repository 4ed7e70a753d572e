/*
 * Shows a pull-to-refresh list of repair rows through AdapterFix, built by newInstance with a type
 * number stored in its arguments. The adapter starts empty and initData requests nothing. Refresh
 * and load-more only close their animations after 2000 ms.
 */
package com.teldetia.property.ui.fix;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.teldetia.property.R;
import com.teldetia.property.base.BaseFragment;

import java.util.ArrayList;

public class FragmentFix extends BaseFragment {
    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    private int type;
    private AdapterFix adapterFix;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them, which is
     * why settings go through newInstance arguments.
     */
    public FragmentFix() {

    }

    /**
     * Keeping the type in the arguments bundle lets it survive recreation, since onCreate reads it
     * back from there.
     */
    public static FragmentFix newInstance(int type) {
        FragmentFix fragment = new FragmentFix();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, type keeps its default of 0.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
    }

    @Override
    protected void initViews() {
        rcv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rcv.setAdapter(adapterFix = new AdapterFix(new ArrayList<>()));
        adapterFix.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

            }
        });
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Ends the load-more animation after 2000 ms without fetching or adding any rows.
                refresh.finishLoadMore(2000);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Likewise closes the refresh header after 2000 ms and leaves the list unchanged.
                refresh.finishRefresh(2000);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fix;
    }

    @Override
    protected void initData() {

    }
}
