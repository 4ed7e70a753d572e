/*
 * Displays a single visitor pass. It decodes the DataVisitor that arrives as JSON under the "json"
 * extra, fills in the text fields, and fetches the pass code image from the server by visitor id.
 * Tapping the code area snapshots it to a PNG and asks the media scanner to index the file. It
 * then sends the same bitmap to a WeChat chat through the Open SDK. If the extra is missing or
 * won't parse, the screen keeps its layout defaults and no request is made.
 */
package com.teldetia.property.ui.pass;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.ruffian.library.widget.RRelativeLayout;
import com.teldetia.property.App;
import com.teldetia.property.R;
import com.teldetia.property.base.Api;
import com.teldetia.property.base.BaseActivity;
import com.teldetia.property.base.Constants;
import com.teldetia.property.utils.ImgUtils;
import com.teldetia.property.utils.JsonUtil;
import com.teldetia.property.utils.StringUtil;
import com.teldetia.property.utils.net.ComRespons;
import com.teldetia.property.utils.net.DialogCallback;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xuexiang.xaop.annotation.Permission;
import com.xuexiang.xaop.annotation.SingleClick;

import java.io.File;

public class ActivityVisitorsPass extends BaseActivity {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_community)
    TextView tvCommunity;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_end)
    TextView tvEnd;
    @BindView(R.id.iv_qrcode)
    ImageView ivQrcode;
    @BindView(R.id.rl_qrcode)
    RRelativeLayout rlQrcode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_visitors_pass;
    }


    @Override
    protected void initViews() {
        setBar("通行证");
    }

    @Override
    protected void initData() {
        String json = getIntent().getStringExtra("json");
        if (StringUtil.isEmpty(json)) {
            return;
        }
        DataVisitor dataVisitor = JsonUtil.fromJson(json, DataVisitor.class);
        if (dataVisitor == null) {
            return;
        }
        tvName.setText("访客                   " + dataVisitor.getName());
        tvCommunity.setText("被访小区         " + dataVisitor.getVillageName());
        // The date field holds both ends joined by a separator character. The part before it is
        // the start, the part after it is the end, and each is trimmed.
        tvStart.setText("有效期起         " + dataVisitor.getDate().split("至")[0].trim());
        tvEnd.setText("有效期止         " + dataVisitor.getDate().split("至")[1].trim());
        // The code is requested by visitor id, and DialogCallback shows a progress dialog while it
        // loads.
        OkGo.<ComRespons<String>>post(Api.viewPassCode)
                .tag(this)
                .params("token", App.token)
                .params("visitor_id", dataVisitor.getId())
                .execute(new DialogCallback<ComRespons<String>>(this) {
                    @Override
                    public void onSuccess(Response<ComRespons<String>> response) {
                        // The response data is a string that ImgUtils turns into a bitmap.
                        setQrCode(response.body().data);
                    }

                });

    }

    private void setQrCode(String s) {
        Bitmap bitmap = ImgUtils.stringToBitmap(s);
        // If decoding gives null, the image view keeps whatever it showed before.
        if (bitmap == null) {
            return;
        }
        ivQrcode.setImageBitmap(bitmap);
    }


    @OnClick(R.id.rl_qrcode)
    public void onViewClicked(View v) {
        saveImg(v);
    }

    /**
     * The storage permission is needed because the snapshot is written to a file under
     * Api.IMAGE_PATH.
     */
    @SingleClick
    @Permission(Manifest.permission_group.STORAGE)
    private void saveImg(View v) {
        // The drawing cache is switched on only long enough to capture the code layout as a
        // bitmap.
        rlQrcode.setDrawingCacheEnabled(true);
        Bitmap bitmap = rlQrcode.getDrawingCache();
        // A copy is taken so the bitmap stays usable after the cache is switched off on the next
        // line.
        Bitmap screenBitmap = Bitmap.createBitmap(bitmap);
        rlQrcode.setDrawingCacheEnabled(false);
        // The returned path is used both in the toast and in the media-scan broadcast.
        String filePath = ImgUtils.bitmap2Path(screenBitmap, Api.IMAGE_PATH + "visitor_qr_code.png");
        showToast("图片已保存至" + filePath);
        // The broadcast lets the gallery find the new file.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filePath))));

        IWXAPI api = WXAPIFactory.createWXAPI(this, Constants.WEICHAT_APP_ID);
        WXImageObject imageObject = new WXImageObject(screenBitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        //设置缩略图
        Bitmap bmp = Bitmap.createScaledBitmap(screenBitmap, 120, 120, true);
        // The 120×120 scaled copy travels as bytes in thumbData, while the full snapshot goes as
        // the mediaObject.
        msg.thumbData = ImgUtils.bmpToByteArray(bmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is "img" followed by the current time in milliseconds.
        req.transaction = buildTransaction("img");
        req.message = msg;
        // WXSceneSession sends the image to a chat.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    private String buildTransaction(final String type) {
        // A null type gives the bare timestamp; otherwise the type comes first as a prefix.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

}
