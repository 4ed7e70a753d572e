/*
 * Shows the members of one house and lets the user edit a member, add one, or delete one by
 * swiping its row. The house arrives as a JSON extra. It is parsed into myHouse, and myHouse then
 * drives the header, the member query and every edit, add and delete request. Deletion passes from
 * the swipe menu through a role check and a confirm dialog to the delete request, and that
 * request's success removes the row locally. An add-member event posted on EventBus triggers a
 * fresh member query, and onDestroy unregisters the activity again.
 */
package com.teldetia.property.ui.myhouse;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.ruffian.library.widget.RTextView;
import com.teldetia.property.App;
import com.teldetia.property.R;
import com.teldetia.property.base.Api;
import com.teldetia.property.base.BaseActivity;
import com.teldetia.property.common.ComExtras;
import com.teldetia.property.utils.JsonUtil;
import com.teldetia.property.utils.MStatusBarUtils;
import com.teldetia.property.utils.StringUtil;
import com.teldetia.property.utils.eventbus.MessageEvent;
import com.teldetia.property.utils.net.ComRespons;
import com.teldetia.property.utils.net.DialogCallback;
import com.teldetia.property.utils.net.JsonCallback;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityHouseMembers extends BaseActivity {

    /**
     * Starts with an empty list; queryMembers replaces its data and the delete callback removes
     * rows from it.
     */
    private AdapterMembers adapterMembers;
    @BindView(R.id.tv_house)
    TextView tvHouse;
    @BindView(R.id.tv_house_content)
    TextView tvHouseContent;
    @BindView(R.id.rcv)
    SwipeRecyclerView rcv;
    @BindView(R.id.rtv_add)
    RTextView rtvAdd;
    /**
     * House parsed from the intent's "json" extra. It stays null when the extra is missing or
     * parses to null. The add, edit and delete paths read it directly, so they assume it was set.
     */
    private DataMyHouse myHouse;

    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);
        initRcv();
    }

    /**
     * Builds the same two right-side items for every row, in a fixed order: index 0 is a gray
     * cancel item sized by R.dimen.dp_100, and index 1 is a red delete item sized by
     * R.dimen.dp_70. mMenuItemClickListener relies on this order.
     */
    private SwipeMenuCreator swipeMenuCreator = (menu, rightMenu, viewType) -> {
        int width = getResources().getDimensionPixelSize(R.dimen.dp_70);
        SwipeMenuItem cancel = new SwipeMenuItem(mContext)
                .setBackground(R.drawable.menu_selector_gray)
                .setText("取消")
                .setTextColor(Color.WHITE)
                .setWidth(getResources().getDimensionPixelSize(R.dimen.dp_100))
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        rightMenu.addMenuItem(cancel); // 在Item右侧添加一个菜单。

        SwipeMenuItem deleteItem = new SwipeMenuItem(mContext)
                .setBackground(R.drawable.menu_selector_red)
                .setText("删除")
                .setTextColor(Color.WHITE)
                .setWidth(width)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        rightMenu.addMenuItem(deleteItem); // 在Item右侧添加一个菜单。
    };

    /**
     * Every tap first collapses the row, including a tap on cancel. A right-side tap at index 0
     * (cancel) stops there. Any other right-side index, which here is only delete at 1, starts
     * deletion of the swiped row at adapterPosition.
     */
    private OnItemMenuClickListener mMenuItemClickListener = (menuBridge, adapterPosition) -> {
        menuBridge.closeMenu();

        int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
        int position = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。
        if (direction == SwipeRecyclerView.RIGHT_DIRECTION) {
            if (position == 0) {
                return;
            }
            delelteMember(adapterPosition);
        }
    };

    /**
     * The swipe creator and its click listener are attached to the view itself, separately from
     * the adapter. The list shows common_empty until queryMembers delivers data.
     */
    private void initRcv() {
        rcv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rcv.setSwipeMenuCreator(swipeMenuCreator);
        rcv.setOnItemMenuClickListener(mMenuItemClickListener);
        adapterMembers = new AdapterMembers(new ArrayList<>());
        rcv.setAdapter(adapterMembers);
        adapterMembers.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Passes the tapped member as JSON together with the house id. The icon is hidden
                // for role "0" rows (see AdapterMembers), so those rows never reach this branch.
                if (view.getId() == R.id.iv_edit) {
                    startActivity(new Intent(mContext, ActivityEditMember.class)
                            .putExtra("json", JsonUtil.toJson(adapterMembers.getItem(position)))
                            .putExtra("code", myHouse.getHouseId()));
                }

            }
        });
        adapterMembers.setEmptyView(R.layout.common_empty);
    }

    @Override
    protected void initStatusBar() {
        MStatusBarUtils.setStatusBarTransparent(this, true);
    }

    @Override
    protected void initData() {
        initIntentData();
    }

    /**
     * Returns early when the extra is empty or parses to null. In that case the header stays unset
     * and no query is sent.
     */
    private void initIntentData() {
        String json = getIntent().getStringExtra("json");
        if (StringUtil.isEmpty(json)) {
            return;
        }
        myHouse = JsonUtil.fromJson(json, DataMyHouse.class);
        if (myHouse == null) {
            return;
        }
        setHouseInfo();
        queryMembers();

    }

    private void setHouseInfo() {
        // The add button is visible only when the user's role in this house is "0". The second
        // line joins the building and house names with six spaces.
        rtvAdd.setVisibility(myHouse.getRole().equals("0") ? View.VISIBLE : View.GONE);
        tvHouse.setText(myHouse.getVillageName());
        tvHouseContent.setText(myHouse.getBuildingName() + "      " + myHouse.getHouseName());
    }

    /**
     * Each success replaces the adapter's whole list rather than appending to it. This is why a
     * re-query after an add event shows the full, current member list.
     */
    private void queryMembers() {
        OkGo.<ComRespons<List<DataMembers>>>post(Api.getMemberList)
                .tag(this)
                .params("token", App.token)
                .params("house_id", myHouse.getHouseId())
                .execute(new JsonCallback<ComRespons<List<DataMembers>>>() {
                    @Override
                    public void onSuccess(Response<ComRespons<List<DataMembers>>> response) {
                        adapterMembers.setNewInstance(response.body().data);
                    }
                });
    }

    /**
     * A role "0" row is never deleted; it only gets a toast saying owner members cannot be
     * deleted. Any other row goes to the confirm dialog.
     */
    private void delelteMember(int position) {
        if (adapterMembers.getItem(position).getRole().equals("0")) {
            showToast("业主成员不能删除!");
            return;
        }
        showDeleteDialog(position);
    }

    /**
     * Sends the member's id as user_customer_village_id along with the house id. On success it
     * removes the row at the same position without re-querying, so the position must still point
     * at the same member when the reply arrives.
     */
    private void queryDeleteMember(int position) {
        OkGo.<ComRespons<Void>>post(Api.delMember)
                .tag(this)
                .params("token", App.token)
                .params("user_customer_village_id", adapterMembers.getItem(position).getId())
                .params("house_id", myHouse.getHouseId())
                .execute(new DialogCallback<ComRespons<Void>>(this) {
                    @Override
                    public void onSuccess(Response<ComRespons<Void>> response) {
                        showToast("删除成功!");
                        adapterMembers.removeAt(position);
                    }
                });


    }

    /**
     * Confirm dismisses the dialog and then sends the delete request for the captured position.
     * Cancel only dismisses, leaving the list untouched.
     */
    private void showDeleteDialog(int position) {
        new SweetAlertDialog(this)
                .setContentText("<br/>确定删除吗<br/>")
                .setConfirmText("确定")
                .setCancelText("取消")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {

                        sDialog.dismiss();
                        //删除成员
                        queryDeleteMember(position);
                    }
                })
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                    }
                })
                .show();

    }


    /**
     * Back finishes the screen. Add opens ActivityAddMember with the house id, which needs myHouse
     * to be set.
     */
    @OnClick({R.id.iv_back, R.id.rtv_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rtv_add:
                startActivity(new Intent(mContext, ActivityAddMember.class)
                        .putExtra("house_id", myHouse.getHouseId()));
                break;
        }
    }


    /**
     * Reacts only to EVENT_CODE_ADD_MEMBER and ignores every other code. It re-queries on the main
     * thread, where the adapter update has to run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        if (event == null) {
            return;
        }
        if (event.getCode() == ComExtras.EVENT_CODE_ADD_MEMBER) {
            queryMembers();

        }
    }

    /**
     * Balances the register in initViews; without it EventBus would keep a reference to the
     * finished activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_house_members;
    }
}
