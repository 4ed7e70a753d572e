/*
 * Builds the home screen's scrolling list. Each entry's view type picks one of seven row layouts
 * and decides what its untyped payload is cast to: an image banner, a four-column feature grid, a
 * flipping notice marquee, a three-column service grid, an activity list, a featured news card and
 * a news list. Nested rows get a new child adapter and layout manager on every bind. Many taps
 * first pass through checkStatus, which needs a login and a bound house, before starting the
 * matching screen. Phone and no-function taps are passed to the host through dialogListener rather
 * than shown here.
 */
package com.teldetia.property.ui.main;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ruffian.library.widget.RImageView;
import com.teldetia.property.App;
import com.teldetia.property.R;
import com.teldetia.property.common.ComDictionary;
import com.teldetia.property.ui.activitys.ActivityActivityDetailH5;
import com.teldetia.property.ui.activitys.ActivityActivitys;
import com.teldetia.property.ui.events.ActivityEvents;
import com.teldetia.property.ui.fix.ActivityFixs;
import com.teldetia.property.ui.login.ActivityLogin;
import com.teldetia.property.ui.login.ActivityWeb;
import com.teldetia.property.ui.myhouse.ActivityMyHouseManage;
import com.teldetia.property.ui.notice.ActivityNotice;
import com.teldetia.property.ui.party.ActivityPartys;
import com.teldetia.property.ui.pass.ActivityMasterPass;
import com.teldetia.property.ui.pass.ActivityVisitorPassManage;
import com.teldetia.property.ui.pay.ActivityPayList;
import com.teldetia.property.ui.report.ActivityReports;
import com.teldetia.property.utils.GlideUtils;
import com.teldetia.property.utils.StringUtil;
import com.teldetia.property.utils.wdigit.marqueen.MarqueeView;
import com.teldetia.property.utils.wdigit.xbanner.SimpleImageBanner;
import com.teldetia.property.utils.wdigit.xbanner.base.BannerItem;
import com.teldetia.property.utils.wdigit.xbanner.base.BaseBanner;

import java.util.List;

public class AdapterMainList extends BaseMultiItemQuickAdapter<EntityMainList, BaseViewHolder> {

    /**
     * Optional host callback. While it is unset, the phone and no-function dialogs do nothing.
     */
    private dialogListener dialogListener;

    public void setDialogListener(AdapterMainList.dialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    /**
     * Maps item_1 to item_7 to their row layouts. The type returned by each entry's getItemType
     * must be one of these.
     */
    public AdapterMainList() {
        addItemType(EntityMainList.item_1, R.layout.layout_item_main_banner);
        addItemType(EntityMainList.item_2, R.layout.layout_item_main_gride);
        addItemType(EntityMainList.item_3, R.layout.layout_item_main_note);
        addItemType(EntityMainList.item_4, R.layout.layout_item_main_service);
        addItemType(EntityMainList.item_5, R.layout.layout_item_main_activiys);
        addItemType(EntityMainList.item_6, R.layout.layout_item_main_event_0);
        addItemType(EntityMainList.item_7, R.layout.layout_item_main_event_list);

    }

    @Override
    protected void convert(BaseViewHolder helper, EntityMainList item) {
        // The view type selects the branch, and the branch decides what getData is cast to. List
        // casts are unchecked, so a payload of the wrong type fails when its elements are read.
        switch (helper.getItemViewType()) {
            case EntityMainList.item_1:
                final List<BannerItem> banners = (List<BannerItem>) item.getData();
                // A null or empty banner list leaves the banner view as it was.
                if (banners == null || banners.size() == 0) {
                    break;
                }
                SimpleImageBanner banner = helper.getView(R.id.banner);
                // The source, the click listener and auto-scroll are all applied again each time
                // this row is bound.
                banner.setSource(banners).setIsOnePageLoop(false).setOnItemClickListener(new BaseBanner.OnItemClickListener<BannerItem>() {
                    @Override
                    public void onItemClick(View view, BannerItem bannerItem, int position) {
                        // A banner without a link does nothing when tapped. Any other banner opens
                        // its link in ActivityWeb under the "url" extra.
                        if (StringUtil.isEmpty(bannerItem.getLink())) {
                            return;
                        }
                        getContext().startActivity(new Intent(getContext(), ActivityWeb.class).putExtra("url", bannerItem.getLink()));
                    }
                }).startScroll();
                break;
            case EntityMainList.item_2:
                // A new four-column grid adapter is made on each bind. The tile's code, not its
                // position, chooses the target screen.
                final AdapterMainGride adapterGrid = new AdapterMainGride((List<GridItemData>) item.getData());
                RecyclerView rv = helper.getView(R.id.rcv_grid);
                rv.setLayoutManager(new GridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false));
                rv.setAdapter(adapterGrid);

                adapterGrid.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                        GridItemData gridItemData = adapterGrid.getItem(position);
                        // Codes 0, 1 and 3 to 6 need a login and a bound house, code 2 needs only
                        // a login, code 7 asks the host for the phone dialog, and any other code
                        // does nothing.
                        switch (gridItemData.getCode()) {
                            case 0:
                                if (checkStatus()) {
                                    getContext().startActivity(new Intent(getContext(), ActivityMasterPass.class));
                                }
                                break;
                            case 1:
                                if (checkStatus()) {
                                    getContext().startActivity(new Intent(getContext(), ActivityVisitorPassManage.class));
                                }
                                break;
                            case 2:
                                if (checkLogin()) {
                                    getContext().startActivity(new Intent(getContext(), ActivityMyHouseManage.class));
                                }
                                break;
                            case 3:
                                if (checkStatus()) {
                                    getContext().startActivity(new Intent(getContext(), ActivityPayList.class));
                                }
                                break;
                            case 4:
                                if (checkStatus()) {
                                    getContext().startActivity(new Intent(getContext(), ActivityPartys.class));
                                }
                                break;
                            case 5:
                                if (checkStatus()) {
                                    getContext().startActivity(new Intent(getContext(), ActivityFixs.class));
                                }
                                break;
                            case 6:
                                if (checkStatus()) {
                                    getContext().startActivity(new Intent(getContext(), ActivityReports.class));
                                }
                                break;
                            case 7:
                                showPhoneInfo();
                                break;
                        }
                    }
                });
                break;
            case EntityMainList.item_3:
                // Unlike the banner, an empty notice list is still bound; only a null list skips
                // this row.
                final List<DataBeanNotice> notices = (List<DataBeanNotice>) item.getData();
                if (notices == null) {
                    break;
                }
                MarqueeView mv = helper.getView(R.id.mv_notice);
                NoticeMF noticeMF = new NoticeMF(getContext());
                mv.setMarqueeFactory(noticeMF);
                noticeMF.setData(notices);


                // Flipping starts only when there are two or more notices, so a single notice
                // stays in place.
                if(notices.size() > 1){
                    mv.startFlipping();
                }

                helper.getView(R.id.cl_note).setOnClickListener(v -> {
                    if (checkStatus()) {
                        getContext().startActivity(new Intent(getContext(), ActivityNotice.class));
                    }
                });

                break;
            case EntityMainList.item_4:
                // Service tiles carry only image resource ids. Every tap on them asks the host for
                // the no-function dialog, with no login check.
                final AdapterMainService service = new AdapterMainService((List<Integer>) item.getData());
                rv = helper.getView(R.id.rcv_service);
                rv.setLayoutManager(new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));
                rv.setAdapter(service);
                service.setOnItemClickListener((adapter, view, position) -> showNoFunctionDialog());
                break;
            case EntityMainList.item_5:
                rv = helper.getView(R.id.rcv_activitys);
                rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                // Tapping an activity opens its detail page with its id and H5 address and no
                // login check. The more link, by contrast, needs a login and a bound house.
                final AdapterMainActivitys activitys = new AdapterMainActivitys((List<DataBeanHome.ActivityListBean>) item.getData());
                rv.setAdapter(activitys);
                helper.getView(R.id.more).setOnClickListener(v -> {
                    if (checkStatus()) {
                        getContext().startActivity(new Intent(getContext(), ActivityActivitys.class));
                    }
                });
                activitys.setOnItemClickListener((adapter, view, position) -> {
                    getContext().startActivity(new Intent(getContext(), ActivityActivityDetailH5.class).putExtra("id", activitys.getItem(position).getId()).putExtra("url", activitys.getItem(position).getH5_url()));
                });
                break;
            case EntityMainList.item_6:
                // This row holds one news item, not a list. A null payload throws at getTitle.
                final DataBeanHome.NewsListBean newsListBean = (DataBeanHome.NewsListBean) item.getData();

                helper.setText(R.id.content, newsListBean.getTitle());

                helper.getView(R.id.more).setOnClickListener(v -> {
                    if (checkStatus()) {
                        getContext().startActivity(new Intent(getContext(), ActivityEvents.class));
                    }
                });

                // With no big title image, the content group is hidden and no item click is set on
                // it.
                if (StringUtil.isEmpty(newsListBean.getBig_title_img())) {
                    helper.setGone(R.id.group_content, true);
                    break;
                }
                // The group is shown again here because a recycled holder may have been hidden by
                // the branch above.
                helper.setGone(R.id.group_content, false);
                GlideUtils.display(getContext(), newsListBean.getBig_title_img(), helper.<RImageView>getView(R.id.img));

                // The click is set on the whole card and opens the item's H5 address in
                // ActivityWeb.
                helper.getView(R.id.item_event).setOnClickListener(v -> {
                    getContext().startActivity(new Intent(getContext(), ActivityWeb.class).putExtra("url", newsListBean.getH5_url()));
                });
                break;
            case EntityMainList.item_7:
                rv = helper.getView(R.id.rcv_events);
                rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                // Each tap opens the tapped item's H5 address in ActivityWeb, with no login check.
                final AdapterEvents events = new AdapterEvents((List<DataBeanHome.NewsListBean>) item.getData());
                rv.setAdapter(events);

                events.setOnItemClickListener((adapter, view, position) -> {
                    getContext().startActivity(new Intent(getContext(), ActivityWeb.class).putExtra("url", events.getItem(position).getH5_url()));
                });
                break;
        }
    }

    /**
     * The listener is checked first, so with no host listener the login redirect or toast from
     * checkStatus never happens.
     */
    private void showPhoneInfo() {
        if (dialogListener == null) {
            return;
        }
        if (!checkStatus()) {
            return;
        }
        dialogListener.showDialog(ComDictionary.MainAdapterDialgo.phone);
    }

    /**
     * No login or house check is made before the no-function dialog is requested.
     */
    private void showNoFunctionDialog() {
        if (dialogListener == null) {
            return;
        }
        dialogListener.showDialog(ComDictionary.MainAdapterDialgo.no_function);
    }

    /**
     * Order matters. A logged-out user is sent to ActivityLogin and sees no toast. A logged-in
     * user without a bound house gets a short toast asking them to bind a house first. Returns
     * true only when both App flags are set.
     */
    private boolean checkStatus() {
        if (!App.getLogin()) {
            getContext().startActivity(new Intent(getContext(), ActivityLogin.class));
            return false;
        }
        if (!App.getBindVillage()) {
            Toast.makeText(getContext(), "请先绑定房屋", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Same as checkStatus, but without the bound-house requirement.
     */
    private boolean checkLogin() {
        if (!App.getLogin()) {
            getContext().startActivity(new Intent(getContext(), ActivityLogin.class));
            return false;
        }
        return true;
    }


    /**
     * Implemented by the host. This adapter passes it ComDictionary.MainAdapterDialgo.phone or
     * no_function.
     */
    public interface dialogListener {
        void showDialog(int type);
    }


}
