/*
 * Collects a required text note and optional images in a dialog-styled screen, uploads the images,
 * and hands the note plus the server's image ids back to the calling screen. The image grid starts
 * with one add tile, and every pick removes that tile, appends the new images and re-adds it at
 * the end, so the item count is the number of images plus one. On confirm that count picks the
 * path: with no images nothing is uploaded, one image goes as a single "file" part, more go as
 * numbered "imgN" parts. Each successful path ends in setResultData, which sets the result and
 * finishes.
 */
package com.teldetia.property.ui.report;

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
import com.teldetia.property.App;
import com.teldetia.property.R;
import com.teldetia.property.base.Api;
import com.teldetia.property.base.BaseActivity;
import com.teldetia.property.common.ComExtras;
import com.teldetia.property.utils.StringUtil;
import com.teldetia.property.utils.net.ComRespons;
import com.teldetia.property.utils.net.JsonCallback;
import com.xuexiang.xaop.annotation.Permission;
import com.xuexiang.xaop.annotation.SingleClick;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ActivityDealDialog extends BaseActivity {
    @BindView(R.id.rcv_img)
    RecyclerView rcvImg;
    @BindView(R.id.et_content)
    REditText et_content;
    private AdapterImgAdd adapterImgAdd;

    /**
     * Stays empty when no image is uploaded, so the caller then receives an empty id string.
     */
    private String imgIds = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_deal_dialog;
    }

    @Override
    protected void initViews() {
        dialogActivity();
        rcvImg.setLayoutManager(new GridLayoutManager(mContext, 4));
        List<ImageAdapterBean> imgList = new ArrayList<>();
        // Starting with only the add tile makes an item count of 1 mean no images, which uploadImg
        // relies on.
        imgList.add(new ImageAdapterBean(ImageAdapterBean.ADD));
        rcvImg.setAdapter(adapterImgAdd = new AdapterImgAdd(imgList));
        adapterImgAdd.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Child clicks are routed by view id: the close icon removes that item and the add
                // icon opens the picker.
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

    @Override
    protected void initData() {

    }

    /**
     * Confirm starts the upload chain. Tapping the title finishes without calling setResult, so
     * the caller gets the default cancelled result and no extras.
     */
    @OnClick({R.id.rtv_confirm, R.id.tv_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rtv_confirm:
                uploadImg(view);
                break;
            case R.id.tv_title:
                finish();
                break;
        }
    }

    /**
     * The picker reports back through onActivityResult under ComExtras.INTENT_CHOOSE_IMG. Each
     * pick allows up to 4 images, offers the camera and compresses them, which is why getPicPath
     * reads the compressed path.
     */
    @SingleClick
    @Permission({Manifest.permission_group.STORAGE, Manifest.permission_group.CAMERA})
    private void chooseImg(View view) {
            PictureSelector.create(mActivity)
                    .openGallery(PictureMimeType.ofImage())
                    .theme(R.style.picture_default_style)
                    .maxSelectNum(4)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .previewImage(true)
                    .isCamera(true)
                    .enableCrop(false)
                    .compress(true)
                    .minimumCompressSize(100)
                    .previewEggs(true)
                    .forResult(ComExtras.INTENT_CHOOSE_IMG);

    }

    @SingleClick
    private void uploadImg(View view) {
        // The text is required; it is checked before any image is uploaded.
        if (StringUtil.isEmpty(et_content.getText().toString())) {
            showToast("请填写未解决内容");
            return;
        }
        // The count includes the add tile. For example, 3 items means two images, so uploadImgs
        // runs.
        if (adapterImgAdd.getItemCount() == 1) {//图片数量为0
            setResultData();
        } else if (adapterImgAdd.getItemCount() == 2) {
            uploadImgOne();
        } else {
            uploadImgs();
        }
    }

    private void uploadImgs() {
        // On success the screen finishes, so the progress dialog is only dismissed explicitly in
        // onError.
        showProgress("");
        // The loop below leaves out the trailing add tile, so it sees only image items whose data
        // is a String path. The tile stays for a retry.
        int lastPosition = adapterImgAdd.getItemCount() - 1;
        PostRequest<ComRespons<List<String>>> imgRequest = OkGo.<ComRespons<List<String>>>post(Api.getImgUrl).tag(this)
                .params("token", App.token);
        // The counter only advances for files that exist, so part names stay contiguous. For
        // example, paths A (missing), B and C give img0=B and img1=C.
        int position = 0;
        for (ImageAdapterBean bean : adapterImgAdd.getData().subList(0, lastPosition)) {
            String path = (String) bean.getData();
            File file = new File(path);
            if (file.exists()) {
                imgRequest.params(("img" + position), file);
                position++;
            }
        }
        imgRequest.execute(new JsonCallback<ComRespons<List<String>>>() {
            @Override
            public void onSuccess(Response<ComRespons<List<String>>> response) {
                // The multi-image response carries a list of ids, which are joined into one string
                // with "," as the separator.
                imgIds = StringUtil.listToString(response.body().data, ",");
                setResultData();
            }

            @Override
            public void onError(Response<ComRespons<List<String>>> response) {
                super.onError(response);
                disDialog();
                showToast("上传图片失败");
            }
        });
    }

    private void uploadImgOne() {
        // With exactly two items and the tile last, item 0 is the only image.
        String path = (String) adapterImgAdd.getItem(0).getData();
        File file = new File(path);
        // A missing file stops here with a toast and no request is sent.
        if (!file.exists()) {
            showToast("读取人脸图片文件失败");
            return;
        }
        OkGo.<ComRespons<String>>post(Api.getImgUrl).tag(this)
                .params("token", App.token)
                .params("file", file)
                .execute(new JsonCallback<ComRespons<String>>() {
                    @Override
                    public void onSuccess(Response<ComRespons<String>> response) {
                        // The single-image response carries one id string, which is stored as is.
                        imgIds = response.body().data;
                        setResultData();
                    }

                    @Override
                    public void onError(Response<ComRespons<String>> response) {
                        super.onError(response);
                        showToast(response.message());
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks leave the grid unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == ComExtras.INTENT_CHOOSE_IMG) {
            setHeadImg(data);
        }
    }

    @SingleClick
    private void deleteImg(View view, int position) {
        // removeAt shifts later items down and lowers the count, so uploadImg's branch follows the
        // new number of images.
        adapterImgAdd.removeAt(position);
    }

    private void setResultData() {
        String content = et_content.getText().toString();
        Intent intent = new Intent();
        // The caller reads the note from "value" and the comma-joined ids from "IMAGE_IDS".
        setResult(RESULT_OK, intent.putExtra("value", content).putExtra("IMAGE_IDS", imgIds));
        finish();
    }

    private List<String> getPicPath(Intent data) {
        // A null or empty selection shows a toast and returns null; setHeadImg checks for both
        // null and empty.
        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
        if (selectList == null || selectList.size() == 0) {
            showToast("选择图片出现错误");
            return null;
        }
        List<String> picPathList = new ArrayList<>();
        for (LocalMedia media : selectList) {
            // Null entries are skipped, so the returned list can be shorter than the selection.
            if (media == null) {
                continue;
            }
            picPathList.add(media.getCompressPath());
        }
        return picPathList;
    }

    private void setHeadImg(Intent data) {
        List<String> picPath = getPicPath(data);
        if (picPath == null || picPath.size() == 0) {
            showToast("图片选择失败");
            return;
        }
        // Removing the trailing tile before appending and re-adding it afterwards keeps the tile
        // last. For example, [img, ADD] plus two picks becomes [img, p1, p2, ADD].
        int count = adapterImgAdd.getItemCount();
        adapterImgAdd.removeAt(count - 1);
        for (String strPath : picPath) {
            adapterImgAdd.addData(new ImageAdapterBean(ImageAdapterBean.IMG).setData(strPath));
        }
        adapterImgAdd.addData(new ImageAdapterBean(ImageAdapterBean.ADD));

    }
}
