/*
 * Builds the home screen as a list of six fixed slots, in order banner, grid, notice, service,
 * activities and news. It fills them first with local placeholders, then overwrites single slots
 * by index from a home-data request. The name label at the top keeps the current village id and
 * phone in two view tags. Those tags feed the phone dialog, the check that skips reselecting the
 * same village, and the village id sent with the request. initData resets the slots and then loads
 * villages. Picking another village, from the popup or from an activity result, resets the slots
 * and requests that village's data.
 */
package com.teldetia.property.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.ruffian.library.widget.RTextView;
import com.teldetia.property.App;
import com.teldetia.property.R;
import com.teldetia.property.base.Api;
import com.teldetia.property.base.BaseFragment;
import com.teldetia.property.common.ComDictionary;
import com.teldetia.property.common.ComExtras;
import com.teldetia.property.common.DataProvide;
import com.teldetia.property.ui.dialog.DataBeanSelect;
import com.teldetia.property.ui.login.ActivityLogin;
import com.teldetia.property.ui.myhouse.ActivityAddHouse;
import com.teldetia.property.utils.DensityUtils;
import com.teldetia.property.utils.JsonUtil;
import com.teldetia.property.utils.StringUtil;
import com.teldetia.property.utils.eventbus.MessageEvent;
import com.teldetia.property.utils.net.ComRespons;
import com.teldetia.property.utils.net.JsonCallback;
import com.teldetia.property.utils.wdigit.popup.XUISimplePopup;
import com.teldetia.property.utils.wdigit.xbanner.base.BannerItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentMain extends BaseFragment {

    @BindView(R.id.rtv_name)
    RTextView rtvName;
    @BindView(R.id.rcv)
    RecyclerView rcv;

    private AdapterMainList adapterList;
    /**
     * Replaced by the server's village list in setMyVillage. setVillage(int) indexes into it with
     * popup positions, which line up because setPopData builds the popup from this list in the
     * same order.
     */
    private List<DataBeanSelect> myVillage = new ArrayList<>();

    public static FragmentMain newInstance() {
        return new FragmentMain();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    protected void initViews() {
        // Paired with the unregister in onDestroy. A code 0 or 6 event reruns initData.
        EventBus.getDefault().register(this);
        adapterList = new AdapterMainList();
        rcv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rcv.setAdapter(adapterList);
        // The adapter reports item actions as integer codes; they are routed to switchDialogCode.
        adapterList.setDialogListener(new AdapterMainList.dialogListener() {
            @Override
            public void showDialog(int code) {
                switchDialogCode(code);
            }
        });
    }

    /**
     * Handles two codes and ignores any other. The phone case reads tag main_name_tag_1, which is
     * set only once a village has been chosen in setMyVillage or setVillage.
     */
    private void switchDialogCode(int code) {
        switch (code) {
            case ComDictionary.MainAdapterDialgo.no_function:
                new SweetAlertDialog(getContext())
                        .setContentText("<br/>敬请期待<br/>")
                        .setConfirmText("确定")
                        .showCancelButton(false)
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                            }
                        })
                        .setCancelClickListener(null).show();
                break;
            case ComDictionary.MainAdapterDialgo.phone:
                new SweetAlertDialog(getContext())
                        .setTitleText(rtvName.getText().toString())
                        .setContentText(rtvName.getTag(R.id.main_name_tag_1).toString() + "<br/>")
                        .setConfirmText("拨打")
                        .setCancelText("取消")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                                // ACTION_DIAL only opens the dialer with the number filled in; the
                                // user still has to place the call.
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                Uri data = Uri.parse("tel:" + rtvName.getTag(R.id.main_name_tag_1).toString());
                                intent.setData(data);
                                startActivity(intent);
                            }
                        })
                        .setCancelClickListener(null).show();
                break;
        }
    }


    @Override
    protected void initData() {
        // The placeholders go in first, so that the index-based setters in setHomeData always find
        // all six slots when the response arrives.
        initHomeData();
        queryVillages();
    }

    private void initHomeData() {

        // Slot positions are fixed at 0 banner, 1 grid, 2 notice, 3 service, 4 activities and 5
        // news. The setters below replace items by these indices, so reordering here breaks them.
        List<EntityMainList> data = new ArrayList<>();
        data.add(new EntityMainList(EntityMainList.item_1));
        data.add(new EntityMainList(EntityMainList.item_2).setData(DataProvide.getMainGridData()));
        data.add(new EntityMainList(EntityMainList.item_3).setData(Arrays.asList(new DataBeanNotice().setTitle("暂无公告"))));
        data.add(new EntityMainList(EntityMainList.item_4).setData(DataProvide.getMainServiceData()));
        data.add(new EntityMainList(EntityMainList.item_5).setData(new ArrayList<>()));
        data.add(new EntityMainList(EntityMainList.item_6).setData(new DataBeanHome.NewsListBean().setTitle("")));
        // This replaces the whole list, which also drops any extra news row that setNews appended
        // after slot 5.
        adapterList.setNewInstance(data);
    }

    private void queryVillages() {
        // When logged out, the label opens the login screen and home data is still requested, with
        // an empty village id.
        if (!App.getLogin()) {
            rtvName.setText("未登录");
            rtvName.setOnClickListener(v -> goActivity(ActivityLogin.class));
            queryHoumeData("");
            return;
        }
        OkGo.<ComRespons<List<DataBeanSelect>>>post(Api.getHomeMyVillage)
                .tag(this)
                .params("token", App.token)
                .execute(new JsonCallback<ComRespons<List<DataBeanSelect>>>() {
                    @Override
                    public void onSuccess(Response<ComRespons<List<DataBeanSelect>>> response) {
                        // The data may be null; setMyVillage treats null the same as an empty
                        // list.
                        setMyVillage(response.body().data);
                    }
                });
    }

    /**
     * With no villages, the label asks the user to bind a house and opens ActivityAddHouse, and
     * home data is requested for an empty id. Otherwise the first village becomes the current one
     * and its id and phone go into the label's tags.
     */
    private void setMyVillage(List<DataBeanSelect> data) {
        myVillage = data;
        if (data == null || data.size() == 0) {
            rtvName.setText("请绑定房屋");
            rtvName.setOnClickListener(v -> goActivity(ActivityAddHouse.class));
            App.setBindVillage(false);
            queryHoumeData("");
        } else {
            App.setBindVillage(true);
            DataBeanSelect village = data.get(0);
            rtvName.setText(village.getName());
            rtvName.setTag(R.id.main_name_tag_0, village.getId());
            rtvName.setTag(R.id.main_name_tag_1, village.getPhone());
            // This runs after the tags are set because it replaces the label's click listener with
            // one that opens the village popup.
            setPopData();
            queryHoumeData(village.getId());
        }
    }

    /**
     * Created only when at least one village exists. Until then, the label's listener stays as set
     * in queryVillages or setMyVillage.
     */
    private XUISimplePopup mListPopup;

    private void setPopData() {
        List<String> list = new ArrayList<>();
        for (DataBeanSelect d : myVillage) {
            list.add(d.getName());
        }
        if (list.size() == 0) {
            return;
        }
        mListPopup = new XUISimplePopup<>(getContext(), list)
                .create(DensityUtils.dip2px(getContext(), 170), (adapter, item, position) -> setVillage(position)).setHasDivider(true);
        rtvName.setOnClickListener(v -> mListPopup.showDown(rtvName));
    }

    private void queryHoumeData(String id) {
        // The id is stored in App before the request, even when it is empty.
        App.setDvillage(id);
        OkGo.<ComRespons<DataBeanHome>>post(Api.getHomeData)
                .tag(this)
                .params("token", App.token)
                .params("village_id", id)
                .execute(new JsonCallback<ComRespons<DataBeanHome>>() {
                    @Override
                    public void onSuccess(Response<ComRespons<DataBeanHome>> response) {
                        setHomeData(response.body().data);
                    }
                });
    }

    /**
     * Each section is applied on its own. A section that comes back null or empty keeps whatever
     * its slot already holds.
     */
    private void setHomeData(DataBeanHome data) {
        if (null == data)
            return;
        setBannerData(data.getBanner_list());
        setNotice(data.getNotice_list());
        setActivitys(data.getActivity_list());
        setNews(data.getNews_list());

    }

    /**
     * The first news item replaces slot 5, and any further items go into one extra row appended at
     * the end. For example, with three news items, slot 5 gets the first and a new row holds the
     * other two. remove(0) takes the first item out of the response list itself, so the appended
     * row holds only the rest.
     */
    private void setNews(List<DataBeanHome.NewsListBean> data) {
        if (null == data || data.size() == 0) {
            return;
        }
        adapterList.setData(5, new EntityMainList(EntityMainList.item_6).setData(data.get(0)));
        if (data.size() == 1) {
            return;
        }
        data.remove(0);
        adapterList.addData(new EntityMainList(EntityMainList.item_7).setData(data));
    }

    /**
     * Null or empty keeps the placeholder in slot 4.
     */
    private void setActivitys(List<DataBeanHome.ActivityListBean> data) {
        if (null == data || data.size() == 0) {
            return;
        }
        adapterList.setData(4, new EntityMainList(EntityMainList.item_5).setData(data));
    }

    private void setNotice(List<DataBeanNotice> data) {
        if (null == data)
            return;
        if (data.size() == 0) {
            return;
        }
        // Replaces the placeholder notice that initHomeData puts into slot 2.
        adapterList.setData(2, new EntityMainList(EntityMainList.item_3).setData(data));
    }

    private void setBannerData(List<DataBeanHome.BannerListBean> data) {
        if (null == data)
            return;
        if (data.size() == 0) {
            return;
        }
        // Each banner keeps only its image URL and its Android link.
        List<BannerItem> banners = new ArrayList<>();
        for (DataBeanHome.BannerListBean b : data) {
            banners.add(new BannerItem()
                    .setImgUrl(b.getThumb_image())
                    .setLink(b.getAndroid_url()));
        }
        adapterList.setData(0, new EntityMainList(EntityMainList.item_1).setData(banners));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, and only for the village-choice request code.
        if (resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode) {
            case ComExtras.INTENT_CHOOSE_VILILLAGE:
                setVillage(data);
                break;
        }
    }

    /**
     * Expects the chosen village as JSON in the "json" extra. It returns early when the extra is
     * missing, when the JSON does not parse, or when the village is already the current one.
     */
    private void setVillage(Intent data) {
        if (data == null)
            return;
        String json = data.getStringExtra("json");
        if (StringUtil.isEmpty(json))
            return;
        DataBeanSelect bean = JsonUtil.fromJson(json, DataBeanSelect.class);
        if (bean == null)
            return;
        // Comparing against tag 0 avoids reloading the page when the same village is picked again.
        if (bean.getId().equals(rtvName.getTag(R.id.main_name_tag_0).toString()))
            return;
        rtvName.setText(bean.getName());
        rtvName.setTag(R.id.main_name_tag_0, bean.getId());
        rtvName.setTag(R.id.main_name_tag_1, bean.getPhone());
        // The slots are reset before the request, so sections from the previous village do not
        // linger if the new response leaves them null or empty.
        initHomeData();
        queryHoumeData(bean.getId());
    }

    /**
     * Same flow as setVillage(Intent), but the village comes from the popup by index into
     * myVillage.
     */
    private void setVillage(int i) {
        DataBeanSelect bean = myVillage.get(i);
        if (bean == null)
            return;
        if (bean.getId().equals(rtvName.getTag(R.id.main_name_tag_0).toString()))
            return;
        rtvName.setText(bean.getName());
        rtvName.setTag(R.id.main_name_tag_0, bean.getId());
        rtvName.setTag(R.id.main_name_tag_1, bean.getPhone());
        initHomeData();
        queryHoumeData(bean.getId());
    }

    /**
     * Runs on the main thread, so initData can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        if (event == null) {
            return;
        }
        if (event.getCode() == ComExtras.EVENT_CODE_LOGIN || event.getCode() == ComExtras.EVENT_CODE_ADD_HOUSE) {
            initData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
