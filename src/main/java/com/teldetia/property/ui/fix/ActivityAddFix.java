/*
 * Collects an incident or repair report (a house, an event type, a text description and optional
 * photos) and submits it to the server. Two choice lists are fetched when the screen loads and are
 * handed as JSON to ActivitySelectDialog. The dialog's result is parsed back so the chosen name is
 * shown and its id is kept in the view's tag. Photos live in adapterImgAdd as image items followed
 * by a trailing add tile. Confirming runs chechData, then uploadImg picks a path by item count: no
 * photos go straight to saveData, and one or more photos are uploaded first, with the upload
 * callback calling saveData once imgIds is filled.
 */
package com.teldetia.property.ui.fix;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RTextView;
import com.teldetia.property.App;
import com.teldetia.property.R;
import com.teldetia.property.base.Api;
import com.teldetia.property.base.BaseActivity;
import com.teldetia.property.common.ComExtras;
import com.teldetia.property.ui.dialog.ActivitySelectDialog;
import com.teldetia.property.ui.dialog.DataBeanSelect;
import com.teldetia.property.ui.report.AdapterImgAdd;
import com.teldetia.property.ui.report.ImageAdapterBean;
import com.teldetia.property.utils.JsonUtil;
import com.teldetia.property.utils.StringUtil;
import com.teldetia.property.utils.eventbus.MessageEvent;
import com.teldetia.property.utils.net.ComRespons;
import com.teldetia.property.utils.net.DialogCallback;
import com.teldetia.property.utils.net.JsonCallback;
import com.xuexiang.xaop.annotation.Permission;
import com.xuexiang.xaop.annotation.SingleClick;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ActivityAddFix extends BaseActivity {

    @BindView(R.id.tv_building)
    RTextView tvBuilding;
    @BindView(R.id.rcv_img)
    RecyclerView rcvImg;
    @BindView(R.id.et_content)
    REditText etContent;
    @BindView(R.id.rtv_confirm)
    RTextView rtvConfirm;

    /**
     * Backs the photo grid; its list is kept with one ADD tile last and IMG items holding
     * compressed file paths before it, which setHeadImg, uploadImg, uploadImgOne and uploadImgs
     * all rely on.
     */
    private AdapterImgAdd adapterImgAdd;
    /**
     * Starts empty and is filled only by the upload callbacks, just before they call saveData,
     * which sends it as img_urls.
     */
    private String imgIds = "";
    /**
     * Choices for the house and type pickers; both start as empty lists and are replaced when
     * queryAllHouse and queryTypes succeed, so opening a picker before then serializes an empty
     * list.
     */
    private List<DataBeanSelect> allHouse = new ArrayList<>();
    private List<DataBeanSelect> types = new ArrayList<>();
    @BindView(R.id.tv_type)
    RTextView tvType;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_fix;
    }

    @Override
    protected void initViews() {
        setBar("添加报事报修");

        rcvImg.setLayoutManager(new GridLayoutManager(mContext, 4));
        List<ImageAdapterBean> list = new ArrayList<>();
        // The grid starts with only the ADD tile, which is why an item count of 1 later means no
        // photos were picked.
        list.add(new ImageAdapterBean(ImageAdapterBean.ADD));
        rcvImg.setAdapter(adapterImgAdd = new AdapterImgAdd(list));
        adapterImgAdd.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The close icon removes the tile at its position and the add icon opens the image
                // picker; other child views are ignored.
                switch (view.getId()) {
                    case R.id.iv_img_close:
                        deleteImg(view, position);
                        break;
                    case R.id.iv_add:
                        chooseImg(view);
                        break;
                }
            }
        });
    }

    @SingleClick
    private void deleteImg(View view, int position) {
        // Changes only the adapter's list; nothing has been uploaded yet, since uploads happen
        // only on confirm.
        adapterImgAdd.removeAt(position);
    }

    @Override
    protected void initData() {
        // Empty-string tags mean nothing is selected yet, and they keep getTag().toString() in
        // chechData, the pickers and saveData from running on a null tag.
        tvBuilding.setTag("");
        tvType.setTag("");
        queryAllHouse();
        queryTypes();
    }

    private void queryTypes() {
        OkGo.<ComRespons<List<DataBeanSelect>>>post(Api.getEventType)
                .tag(this)
                .params("token", App.token)
                .execute(new JsonCallback<ComRespons<List<DataBeanSelect>>>() {
                    @Override
                    public void onSuccess(Response<ComRespons<List<DataBeanSelect>>> response) {
                        types = response.body().data;
                    }
                });
    }

    private void queryAllHouse() {
        OkGo.<ComRespons<List<DataBeanSelect>>>post(Api.getMyHouseEvent)
                .tag(this)
                .params("token", App.token)
                .execute(new JsonCallback<ComRespons<List<DataBeanSelect>>>() {
                    @Override
                    public void onSuccess(Response<ComRespons<List<DataBeanSelect>>> response) {
                        allHouse = response.body().data;
                    }
                });
    }

    @OnClick({R.id.tv_building, R.id.rtv_confirm, R.id.tv_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_building:
                chooseHouse(view);
                break;
            case R.id.tv_type:
                chooseType(view);
                break;
            case R.id.rtv_confirm:
                // Uploading starts only after validation passes; saveData is then reached either
                // from uploadImg or from an upload callback.
                if (chechData())
                    uploadImg(view);
                break;
        }
    }

    /**
     * Final step of every submit path: posts the ids held in the two tags, the description and
     * imgIds.
     */
    private void saveData() {
        OkGo.<ComRespons<Void>>post(Api.addEvent)
                .tag(this)
                .params("token", App.token)
                .params("house_id", tvBuilding.getTag().toString())
                .params("event_type_id", tvType.getTag().toString())
                .params("content", etContent.getText().toString())
                .params("img_urls", imgIds)
                .execute(new DialogCallback<ComRespons<Void>>(this) {
                    @Override
                    public void onSuccess(Response<ComRespons<Void>> response) {
                        disDialog();
                        showToast("提交成功");
                        finish();
                        // Broadcasts EVENT_CODE_ADD_FIX on the default EventBus so any subscriber
                        // can react to the new report.
                        EventBus.getDefault().post(new MessageEvent(ComExtras.EVENT_CODE_ADD_FIX, 0));
                    }

                    @Override
                    public void onError(Response<ComRespons<Void>> response) {
                        super.onError(response);
                        // Closes the progress that uploadImgs showed, so the user can retry.
                        disDialog();
                    }
                });
    }

    /**
     * Checks the house tag, the type tag, then the text, and stops at the first empty one, so only
     * one toast shows; returns true only when all three are non-empty.
     */
    private boolean chechData() {
        if (StringUtil.isEmpty(tvBuilding.getTag().toString())) {
            showToast("请选择小区");
            return false;
        }
        if (StringUtil.isEmpty(tvType.getTag().toString())) {
            showToast("请选择报事报修类型");
            return false;
        }
        if (StringUtil.isEmpty(etContent.getText().toString())) {
            showToast("请描报事报修内容");
            return false;
        }
        return true;
    }

    @SingleClick
    private void chooseType(View view) {
        // Sends the full type list as JSON plus the current type id as code, and waits for the
        // result under INTENT_CHOOSE_TYPE.
        startActivityForResult(new Intent(mContext, ActivitySelectDialog.class)
                .putExtra("json", JsonUtil.toJson(types))
                .putExtra("code", tvType.getTag().toString()), ComExtras.INTENT_CHOOSE_TYPE);
    }

    @SingleClick
    private void chooseHouse(View view) {
        // Same exchange as chooseType but for houses, using request code 2, which onActivityResult
        // routes to setHouse.
        startActivityForResult(new Intent(mContext, ActivitySelectDialog.class)
                .putExtra("json", JsonUtil.toJson(allHouse))
                .putExtra("code", tvBuilding.getTag().toString()), 2);
    }

    /**
     * 选择图片
     */
    @Permission({Manifest.permission_group.STORAGE, Manifest.permission_group.CAMERA})
    @SingleClick
    private void chooseImg(View view) {
        // Up to three images per pick, camera allowed, no crop and compression on; getPicPath
        // reads back the compressed paths.
        PictureSelector.create(mActivity)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(3)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .isCamera(true)
                .enableCrop(false)
                .compress(true)
                .minimumCompressSize(100)
                .previewEggs(true)
                .forResult(ComExtras.INTENT_CHOOSE_IMG);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed picker leaves the form unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }

        // Each request code goes to the parser for its own result: house, images or type.
        switch (requestCode) {
            case 2:
                setHouse(data);
                break;
            case ComExtras.INTENT_CHOOSE_IMG:
                setHeadImg(data);
                break;
            case ComExtras.INTENT_CHOOSE_TYPE:
                setType(data);
                break;
        }
    }

    /**
     * Inserts the picked images in front of the add tile. Example: a grid of [IMG, ADD] and two
     * picks becomes [IMG, IMG, IMG, ADD].
     */
    private void setHeadImg(Intent data) {
        List<String> picPath = getPicPath(data);
        if (picPath == null || picPath.size() == 0) {
            showToast("图片选择失败");
            return;
        }
        int count = adapterImgAdd.getItemCount();
        // Relies on the ADD tile being the last item; it is removed here and a fresh one is
        // appended after the new images.
        adapterImgAdd.removeAt(count - 1);
        for (String s : picPath) {
            adapterImgAdd.addData(new ImageAdapterBean(ImageAdapterBean.IMG).setData(s));
        }
        adapterImgAdd.addData(new ImageAdapterBean(ImageAdapterBean.ADD));

    }

    @SingleClick
    private void uploadImg(View view) {
        // The count includes the ADD tile: 1 means no photos, 2 means one photo at index 0, and 3
        // or more means several, e.g. 4 items are three photos.
        if (adapterImgAdd.getItemCount() == 1)
            saveData();
        else if (adapterImgAdd.getItemCount() == 2)
            uploadImgOne();
        else
            uploadImgs();

    }

    private void uploadImgs() {
        // Closed by disDialog in this method's error callback, or in saveData's success and error
        // callbacks after the upload succeeds.
        showProgress("");
        int count = adapterImgAdd.getItemCount();
        // The loop leaves out the trailing add tile, so every item it sees holds a file path and
        // the String cast applies. The tile stays in the list for a retry.
        PostRequest<ComRespons<List<String>>> request = OkGo.<ComRespons<List<String>>>post(Api.getImgUrl)
                .tag(this)
                .params("token", App.token);

        int num = 0;
        for (ImageAdapterBean imageAdapterBean : adapterImgAdd.getData().subList(0, count - 1)) {
            String path = (String) imageAdapterBean.getData();
            File f = new File(path);
            if (f.exists()) {
                // Part names count only files that exist, so they stay gapless: if the second of
                // three paths is missing, the parts are img0 and img1.
                request.params("img" + num, f);
                num++;
            }
        }

        request.execute(new JsonCallback<ComRespons<List<String>>>() {
            @Override
            public void onSuccess(Response<ComRespons<List<String>>> response) {
                // The returned list is passed to StringUtil.listToString with "," as the separator
                // to form the single img_urls value.
                imgIds = StringUtil.listToString(response.body().data, ",");
                saveData();
            }

            @Override
            public void onError(Response<ComRespons<List<String>>> response) {
                super.onError(response);
                // Closes the progress opened above so the user can confirm again.
                disDialog();
                showToast("上传图片失败");
            }
        });
    }

    private void uploadImgOne() {
        // With two items, index 0 is the only photo and index 1 is the ADD tile.
        String path = (String) adapterImgAdd.getItem(0).getData();
        File f = new File(path);
        if (!f.exists()) {
            showToast("读取图片文件失败");
            return;
        }
        // Unlike uploadImgs, this sends one part named file and expects a single string back,
        // which becomes imgIds without any joining.
        OkGo.<ComRespons<String>>post(Api.getImgUrl)
                .tag(this)
                .params("token", App.token)
                .params("file", f)
                .execute(new JsonCallback<ComRespons<String>>() {
                    @Override
                    public void onSuccess(Response<ComRespons<String>> response) {
                        imgIds = response.body().data;
                        saveData();
                    }

                    @Override
                    public void onError(Response<ComRespons<String>> response) {
                        super.onError(response);
                        showToast(response.message());
                    }
                });
    }

    /**
     * Returns null after a toast when the picker gave nothing, otherwise one compressed path per
     * non-null entry; if every entry is null the list is empty, and setHeadImg shows its own
     * failure toast for that.
     */
    private List<String> getPicPath(Intent data) {
        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
        if (selectList == null || selectList.size() == 0) {
            showToast("选择图片出现错误");
            return null;
        }
        List<String> strings = new ArrayList<>();
        for (LocalMedia localMedia : selectList) {
            if (localMedia == null) {
                continue;
            }
            strings.add(localMedia.getCompressPath());
        }

        return strings;
    }

    /**
     * A missing intent, empty JSON or failed parse leaves the current type unchanged; otherwise
     * the name is shown and the id goes into the tag that chechData and saveData read.
     */
    private void setType(Intent data) {
        if (data == null) return;
        String json = data.getStringExtra("json");
        if (StringUtil.isEmpty(json))
            return;

        DataBeanSelect dataBeanSelect = JsonUtil.fromJson(json, DataBeanSelect.class);
        if (dataBeanSelect == null) return;
        tvType.setText(dataBeanSelect.getName());
        tvType.setTag(dataBeanSelect.getId());
    }

    /**
     * Same parsing as setType, but the id lands in the house field's tag, which saveData sends as
     * house_id.
     */
    private void setHouse(Intent data) {
        if (data == null) return;
        String json = data.getStringExtra("json");
        if (StringUtil.isEmpty(json))
            return;

        DataBeanSelect dataBeanSelect = JsonUtil.fromJson(json, DataBeanSelect.class);
        if (dataBeanSelect == null) return;
        tvBuilding.setText(dataBeanSelect.getName());
        tvBuilding.setTag(dataBeanSelect.getId());
    }

}
