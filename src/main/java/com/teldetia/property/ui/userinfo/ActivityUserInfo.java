/*
 * Shows the signed-in user's profile as a list and lets them change their avatar, nickname and
 * sex, or open the password and privacy screens. initViews fills the list from DataProvide's
 * config, and initData then fetches the profile with App.token and overwrites rows 0 to 2. A tap
 * opens a picker with startActivityForResult. onActivityResult sends each result by request code
 * to a handler, which updates its row locally and then posts the change to the server. Changing
 * the avatar takes two steps: the file is uploaded to get a URL, and that URL is then set as the
 * head image.
 */
package com.teldetia.property.ui.userinfo;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.teldetia.property.App;
import com.teldetia.property.R;
import com.teldetia.property.base.Api;
import com.teldetia.property.base.BaseActivity;
import com.teldetia.property.common.ComExtras;
import com.teldetia.property.common.DataProvide;
import com.teldetia.property.ui.common.ActivityInput;
import com.teldetia.property.ui.dialog.ActivitySelectDialog;
import com.teldetia.property.ui.dialog.DataBeanSelect;
import com.teldetia.property.ui.login.ActivityUpdatePassWord;
import com.teldetia.property.ui.login.ActivityWeb;
import com.teldetia.property.ui.login.DataBeanLogin;
import com.teldetia.property.utils.JsonUtil;
import com.teldetia.property.utils.StringUtil;
import com.teldetia.property.utils.eventbus.MessageEvent;
import com.teldetia.property.utils.net.ComRespons;
import com.teldetia.property.utils.net.DialogCallback;
import com.teldetia.property.utils.net.JsonCallback;
import com.xuexiang.xaop.annotation.SingleClick;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人信息
 */
public class ActivityUserInfo extends BaseActivity {

    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * Rows 0, 1 and 2 are the avatar, nickname and sex rows. updataConfig and the result handlers
     * replace them by these indices, and changeNickName reads row 1, so the indices must match the
     * positions in goEnter.
     */
    private AdapterUserInfo adapterUserInfo;

    @Override
    protected void initViews() {
        setBar("个人信息");
        rcv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rcv.setItemAnimator(new DefaultItemAnimator());
        // These rows show until the profile request answers; updataConfig then replaces the first
        // three.
        adapterUserInfo = new AdapterUserInfo(DataProvide.getUserInfoConfig());
        rcv.setAdapter(adapterUserInfo);
        adapterUserInfo.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                goEnter(position, view);
            }
        });
    }

    /**
     * Each list position maps to a fixed action, and positions with no case do nothing. XAOP's
     * SingleClick throttles repeated quick taps.
     */
    @SingleClick()
    private void goEnter(int position, View view) {
        switch (position) {
            case 0:
                selectHead();
                break;
            case 1:
                changeNickName();
                break;
            case 2:
                changeSax();
                break;
            case 3:
                goActivity(ActivityUpdatePassWord.class);
                break;
            case 5:
                startActivity(new Intent(mContext, ActivityWeb.class)
                        .putExtra("title", "隐私协议")
                        .putExtra("url", "file:///android_asset/web/privacy.html")
                );
                break;
        }
    }

    private void changeSax() {
        // The ids "1" and "2" are the values sent to the server, and updataConfig maps "1" back to
        // 男.
        List<DataBeanSelect> list = Arrays.asList(
                new DataBeanSelect("1", "男"),
                new DataBeanSelect("2", "女")
        );
        // The options go to the dialog as JSON, and the chosen item comes back as JSON under
        // "json", which updateSax parses.
        startActivityForResult(new Intent(mContext, ActivitySelectDialog.class)
                .putExtra("json", JsonUtil.toJson(list)), ComExtras.INTENT_CHOOSE_SAX);
    }

    private void changeNickName() {
        // The current nickname from row 1 is the starting text, with 10 as the "max" extra; the
        // edited text returns under "value" for setNickName.
        startActivityForResult(new Intent(mContext, ActivityInput.class)
                .putExtra("title", "用户名")
                .putExtra("value", adapterUserInfo.getItem(1).getValue())
                .putExtra("max", 10), ComExtras.INTNET_INPUT);
    }

    private void selectHead() {
        // Picks a single image, with camera, crop and compression enabled; the result returns
        // under INTENT_CHOOSE_IMG and getPicPath chooses which file path to use.
        PictureSelector.create(mActivity)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(1)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .isCamera(true)
                .enableCrop(true)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(true)
                .showCropFrame(false)
                .showCropGrid(false)
                .freeStyleCropEnabled(true)
                .rotateEnabled(false)
                .compress(true)
                .minimumCompressSize(100)
                .previewEggs(true)
                .forResult(ComExtras.INTENT_CHOOSE_IMG);
    }

    @Override
    protected void initData() {
        queryUserInfo();
    }

    private void queryUserInfo() {
        OkGo.<ComRespons<DataBeanLogin>>post(Api.getUserInfo)
                .tag(this)
                .params("token", App.token)
                .execute(new DialogCallback<ComRespons<DataBeanLogin>>(this) {
                    @Override
                    public void onSuccess(Response<ComRespons<DataBeanLogin>> response) {
                        // The body's data is the profile bean used to rebuild the first three
                        // rows.
                        updataConfig(response.body().data);
                    }
                });
    }

    private void updataConfig(DataBeanLogin data) {
        adapterUserInfo.setData(0, new DataUserInfoCofig("我的头像").setHeadImg(data.getHeadImage()));
        adapterUserInfo.setData(1, new DataUserInfoCofig("昵称").setValue(data.getNickName()));
        // setData swaps in a whole new row object, so each title is passed again here. For sex,
        // "1" gives 男, any other non-empty value such as "2" gives 女, and null or empty gives "".
        adapterUserInfo.setData(2, new DataUserInfoCofig("性别").setValue(StringUtil.isEmpty(data.getSex()) ? "" : data.getSex().equals("1") ? "男" : "女"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers return early, so every handler below runs only on RESULT_OK.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case ComExtras.INTENT_CHOOSE_IMG:  //选择的结果===
                setHeadImg(data);
                break;
            case ComExtras.INTNET_INPUT:
                setNickName(data);
                break;
            case ComExtras.INTENT_CHOOSE_SAX:
                updateSax(data);
                break;
        }
    }

    private void updateSax(Intent data) {
        // Returns quietly on a null intent, missing JSON or unparsable JSON, which leaves the row
        // and the server unchanged.
        if (data == null) return;
        String json = data.getStringExtra("json");
        if (StringUtil.isEmpty(json)) return;
        DataBeanSelect bean = JsonUtil.fromJson(json, DataBeanSelect.class);
        if (bean == null) return;
        // The row is updated before the request, so it shows the new sex even if the request then
        // fails.
        adapterUserInfo.setData(2, new DataUserInfoCofig("性别").setValue(bean.getName()));
        OkGo.<ComRespons<Void>>post(Api.setSex)
                .tag(this)
                .params("token", App.token)
                .params("sex", bean.getId())
                .execute(new DialogCallback<ComRespons<Void>>(this) {
                    @Override
                    public void onSuccess(Response<ComRespons<Void>> response) {
                        showToast("修改成功!");
                    }
                });
    }

    private void setNickName(Intent data) {
        // This nickname is used again in the callback, where App's user name and the event are
        // updated only after the server accepts it.
        String nickName = data.getStringExtra("value");
        adapterUserInfo.setData(1, new DataUserInfoCofig("昵称").setValue(nickName));
        OkGo.<ComRespons<Void>>post(Api.setNickName)
                .tag(this)
                .params("token", App.token)
                .params("nick_name", nickName)
                .execute(new DialogCallback<ComRespons<Void>>(this) {
                    @Override
                    public void onSuccess(Response<ComRespons<Void>> response) {
                        showToast("修改成功!");
                        App.setUserName(nickName);
                        // Posts EVENT_CODE_UPDATE_NICK_NAME on the default EventBus so that
                        // subscribers elsewhere can show the new name.
                        EventBus.getDefault().post(new MessageEvent(ComExtras.EVENT_CODE_UPDATE_NICK_NAME, 0));
                    }
                });
    }

    private void setHeadImg(Intent data) {
        String imgPath = getPicPath(data);
        if (StringUtil.isEmpty(imgPath)) {
            showToast("图片选择失败");
            return;
        }
        // The local file path is shown as the avatar before the upload starts.
        adapterUserInfo.setData(0, new DataUserInfoCofig("我的头像").setHeadImg(imgPath));
        uploadImg(imgPath);
    }

    /**
     * 选择结果回调
     */
    private String getPicPath(Intent data) {
        // Reads the picker's selection from the result intent; an empty or null list ends with a
        // toast and an empty path, which setHeadImg then rejects.
        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
        if (selectList == null || selectList.size() == 0) {
            showToast("选择图片出现错误");
            return "";
        }
        LocalMedia mData = selectList.get(0);
        if (null == mData) return "";
        if (mData.getMimeType() == PictureMimeType.ofAudio()) {
            showToast("只能选择图片");
            return "";
        }

        //图片地址
        String path = "";
        //是否压缩
        boolean compress = mData.isCompressed();
        //是否裁剪
        boolean cut = mData.isCut();
        // A compressed file always wins; a cropped-only image uses the crop path, and otherwise
        // the original path is used. For example, with cut true and compress true, the compress
        // path is returned.
        if (cut && !compress) {
            //裁剪过
            path = mData.getCutPath();
        } else if (compress || (cut && compress)) {
            //压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
            path = mData.getCompressPath();
        } else {
            path = mData.getPath();
        }

        return path;
    }

    /**
     * 上传图片到服务器
     */
    private void uploadImg(String imgPath) {
        // Each later exit in this chain must close this progress dialog: a missing file, an upload
        // error, an empty URL, or the result of the head-image request.
        showProgress("");
        File file = new File(imgPath);
        if (!file.exists()) {
            showToast("读取图片文件失败");
            disDialog();
            return;
        }
        OkGo.<ComRespons<String>>post(Api.getImgUrl)
                .tag(this)
                .params("token", App.token)
                .params("file", file)
                .execute(new JsonCallback<ComRespons<String>>() {
                    @Override
                    public void onSuccess(Response<ComRespons<String>> response) {
                        // The server sends back the uploaded image's URL in data, and that URL
                        // becomes the value sent by updateHead.
                        updateHead(response.body().data);
                    }

                    @Override
                    public void onError(Response<ComRespons<String>> response) {
                        super.onError(response);
                        disDialog();
                    }
                });
    }

    /**
     * 修改头像
     */
    private void updateHead(String imgUrl) {
        // An empty URL ends the chain here with a toast, and the row keeps the local preview path.
        if (StringUtil.isEmpty(imgUrl)) {
            showToast("图片上传失败");
            disDialog();
            return;
        }
        OkGo.<ComRespons<Void>>post(Api.setHeadImage)
                .tag(this)
                .params("token", App.token)
                .params("head_image", imgUrl)
                .execute(new JsonCallback<ComRespons<Void>>() {
                    @Override
                    public void onSuccess(Response<ComRespons<Void>> response) {
                        showToast("头像修改成功!");
                        disDialog();
                    }

                    @Override
                    public void onError(Response<ComRespons<Void>> response) {
                        super.onError(response);
                        disDialog();
                        showToast("头像修改失败!");
                    }
                });
    }
}
