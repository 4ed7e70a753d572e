/*
 * Reuses the add-member screen to edit an existing member. initData lets the parent set up first,
 * then parses the member from the intent and fills the form. Tags on tvIdentity and ivHead carry
 * the role and the image address that saveData sends, so editing and adding share the same view
 * state. On success it shows a toast, notifies listeners and closes.
 */
package com.teldetia.property.ui.myhouse;

import android.view.View;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.teldetia.property.App;
import com.teldetia.property.base.Api;
import com.teldetia.property.common.ComExtras;
import com.teldetia.property.common.DataProvide;
import com.teldetia.property.utils.GlideUtils;
import com.teldetia.property.utils.JsonUtil;
import com.teldetia.property.utils.eventbus.MessageEvent;
import com.teldetia.property.utils.net.ComRespons;
import com.teldetia.property.utils.net.DialogCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * The add-member form, pre-filled from the member in the "json" extra; the house id comes as
 * "code". Saving goes to editMember and posts the same MessageEvent(7, 0) as adding.
 */
public class ActivityEditMember extends ActivityAddMember {
    private DataMembers member;

    @Override
    protected void initViews() {
        setBar("编辑成员");
    }

    @Override
    protected void initData() {
        // Runs the parent's setup before the fields below are filled, so whatever the parent
        // writes to these views is replaced by the member's values.
        super.initData();
        member = JsonUtil.fromJson(getIntent().getStringExtra("json"), DataMembers.class);
        tvIdentity.setText(DataProvide.getMemberTypeName(member.getRole()));
        // The role code goes into the tag because saveData reads the tag, not the displayed name.
        tvIdentity.setTag(member.getRole());
        etName.setText(member.getUser_name());
        etIdNumber.setText(member.getIdcard());
        GlideUtils.display(mContext, member.getHead_image(), ivHead);
        ivHead.setTag(member.getHead_image());
        // Shows the existing photo group and hides the add-image button, since the member already
        // has a picture.
        groupImgHead.setVisibility(View.VISIBLE);
        ivAddImg.setVisibility(View.GONE);
    }

    @Override
    protected void saveData() {
        // Sends every field as a form parameter, tagged with this activity. The toString calls on
        // both tags rely on initData having set them.
        OkGo.<ComRespons<Void>>post(Api.editMember)
                .tag(this)
                .params("token", App.token)
                .params("house_id", getIntent().getStringExtra("code"))
                .params("user_customer_village_id", member.getId())
                .params("role", tvIdentity.getTag().toString())
                .params("name", etName.getText().toString())
                .params("idcard", etIdNumber.getText().toString())
                .params("img_url", ivHead.getTag().toString())
                .execute(new DialogCallback<ComRespons<Void>>(this) {
                    @Override
                    public void onSuccess(Response<ComRespons<Void>> response) {
                        showToast("修改成功!");
                        // Posted before finish, so listeners can refresh the member list while
                        // this screen closes.
                        EventBus.getDefault().post(new MessageEvent(ComExtras.EVENT_CODE_ADD_MEMBER, 0));
                        finish();
                    }
                });
    }
}
