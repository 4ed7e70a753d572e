/*
 * First step of adding a house: the user picks a community, building, house number and identity,
 * then all four ids are passed on to ActivityAddHouseNext. Each choice lives in its view, with the
 * name as text and the chosen id as the tag; an empty-string tag means nothing has been chosen
 * yet. Pickers are opened with startActivityForResult, and their results come back as JSON
 * DataBeanSelect objects. The order is enforced: a building needs a community and a number needs a
 * building. Changing a community clears the building and number, and changing a building clears
 * the number.
 */
package com.teldetia.property.ui.myhouse;

import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.ruffian.library.widget.RTextView;
import com.teldetia.property.App;
import com.teldetia.property.R;
import com.teldetia.property.base.Api;
import com.teldetia.property.base.BaseActivity;
import com.teldetia.property.common.ComExtras;
import com.teldetia.property.common.DataProvide;
import com.teldetia.property.ui.dialog.ActivitySelectDialog;
import com.teldetia.property.ui.dialog.ActivitySelectNumber;
import com.teldetia.property.ui.dialog.DataBeanSelect;
import com.teldetia.property.utils.JsonUtil;
import com.teldetia.property.utils.StringUtil;
import com.teldetia.property.utils.net.ComRespons;
import com.teldetia.property.utils.net.DialogCallback;

import java.util.ArrayList;
import java.util.List;

public class ActivityAddHouse extends BaseActivity {
    @BindView(R.id.tv_community)
    RTextView tvCommunity;
    @BindView(R.id.rtv_building)
    RTextView rtvBuilding;
    @BindView(R.id.tv_number)
    RTextView tvNumber;
    @BindView(R.id.tv_identity)
    RTextView tvIdentity;
    @BindView(R.id.rtv_next)
    RTextView rtvNext;
    /**
     * Empty until queryAllVillage succeeds; opening the community picker before then hands the
     * picker this empty list.
     */
    private List<DataBeanSelect> allVillage = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_house;
    }

    @Override
    protected void initViews() {
        setBar("添加房屋");
        App.addActivity(this,"add_house");
    }

    @Override
    protected void initData() {
        // Empty tags mark every field as unchosen and keep getTag().toString() from meeting a null
        // tag in the checks and pickers below.
        tvCommunity.setTag("");
        rtvBuilding.setTag("");
        tvNumber.setTag("");
        tvIdentity.setTag("");
        queryAllVillage();
    }

    private void queryAllVillage() {
        OkGo.<ComRespons<List<DataBeanSelect>>>post(Api.getAllVillage)
                .tag(this)
                .execute(new DialogCallback<ComRespons<List<DataBeanSelect>>>(this) {
                    @Override
                    public void onSuccess(Response<ComRespons<List<DataBeanSelect>>> response) {
                        // Replaces the list wholesale; it is fetched once per screen, while
                        // buildings are fetched on every tap.
                        allVillage = response.body().data;
                    }
                });
    }

    @OnClick({R.id.tv_community, R.id.rtv_building, R.id.tv_number, R.id.tv_identity,R.id.rtv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_community:
               chooseVillage();
                break;
            case R.id.rtv_building:
                chooseBuilding();
                break;
            case R.id.tv_number:
                chooseNumber();
                break;
            case R.id.tv_identity:
                chooseIdentity();
                break;
            case R.id.rtv_next:
                if (checkData()){
                    saveData();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks the fields in on-screen order and stops at the first empty tag, so only one toast
     * appears per tap.
     */
    private boolean checkData() {
        if (StringUtil.isEmpty(tvCommunity.getTag().toString())){
            showToast("请选择所在小区");
            return false;
        }
        if (StringUtil.isEmpty(rtvBuilding.getTag().toString())){
            showToast("请选择所属楼栋");
            return false;
        }
        if (StringUtil.isEmpty(tvNumber.getTag().toString())){
            showToast("请选择门牌");
            return false;
        }
        if (StringUtil.isEmpty(tvIdentity.getTag().toString())){
            showToast("请选择身份");
            return false;
        }
        return true;
    }

    private void saveData() {
        // Passes the four tag ids as strings under the keys villiage_id, building_id, house_id and
        // type; this activity is not finished here.
        startActivity(new Intent(mContext,ActivityAddHouseNext.class).putExtra("villiage_id",tvCommunity.getTag().toString()).putExtra("building_id",rtvBuilding.getTag().toString()).putExtra("house_id",tvNumber.getTag().toString()).putExtra("type",tvIdentity.getTag().toString()));
    }

    private void chooseIdentity() {
        // Identity options come from DataProvide rather than the server, and the current id is
        // sent as "code" alongside the options.
        startActivityForResult(new Intent(mContext,ActivitySelectDialog.class).putExtra("json",JsonUtil.toJson(DataProvide.getMemerType())).putExtra("code",tvIdentity.getTag().toString()),ComExtras.INTENT_CHOOSE_IDENTITY);
    }

    private void chooseNumber() {
        if (StringUtil.isEmpty(rtvBuilding.getTag().toString())) {
            showToast("请先选择楼栋");
            return;
        }
        // The number picker receives only the building id, so a building must already be chosen.
        startActivityForResult(new Intent(mContext, ActivitySelectNumber.class).putExtra("id", rtvBuilding.getTag().toString()), ComExtras.INTENT_CHOOSE_NUMBER);
    }

    private void chooseBuilding() {
        if (StringUtil.isEmpty(tvCommunity.getTag().toString())) {
            showToast("请先选择小区");
            return;
        }
        // Loads the buildings of the currently chosen community; the picker opens only from
        // onSuccess, so if the request fails nothing opens.
        OkGo.<ComRespons<List<DataBeanSelect>>>post(Api.getBuildingByVillageId)
                .tag(this)
                .params("id", tvCommunity.getTag().toString())
                .execute(new DialogCallback<ComRespons<List<DataBeanSelect>>>(this) {
                    @Override
                    public void onSuccess(Response<ComRespons<List<DataBeanSelect>>> response) {
                        startActivityForResult(new Intent(mContext, ActivitySelectDialog.class).putExtra("json", JsonUtil.toJson(response.body().data)).putExtra("code", rtvBuilding.getTag().toString()), ComExtras.INTENT_CHOOSE_BUILDING);
                    }
                });
    }

    private void chooseVillage() {
        // The current community id is sent as "code" together with the full community list as
        // JSON.
        startActivityForResult(new Intent(mContext, ActivitySelectDialog.class).putExtra("json", JsonUtil.toJson(allVillage)).putExtra("code", tvCommunity.getTag().toString()), ComExtras.INTENT_CHOOSE_VILILLAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Anything but RESULT_OK, such as backing out of a picker, leaves every current selection
        // unchanged.
        if (resultCode!=RESULT_OK){
            return;
        }
        switch (requestCode){
            case ComExtras.INTENT_CHOOSE_VILILLAGE:
                setVillage(data);
                break;
            case ComExtras.INTENT_CHOOSE_BUILDING:
                setBuilding(data);
                break;
            case ComExtras.INTENT_CHOOSE_NUMBER:
                setNumber(data);
                break;
            case ComExtras.INTENT_CHOOSE_IDENTITY:
                setIdentity(data);
                break;
            default:break;

        }
    }

    /**
     * A null intent, an empty "json" extra or a failed parse leaves the identity unchanged; the
     * other three setters follow the same guards.
     */
    private void setIdentity(@Nullable Intent data) {
        if (data==null){
            return;
        }
        String json=data.getStringExtra("json");
        if (StringUtil.isEmpty(json)){
            return;
        }
        DataBeanSelect dataBeanSelect= JsonUtil.fromJson(json,DataBeanSelect.class);
        if (dataBeanSelect==null){
            return;
        }
        tvIdentity.setText(dataBeanSelect.getName());
        tvIdentity.setTag(dataBeanSelect.getId());
    }

    private void setNumber(@Nullable Intent data) {
        if (data==null){
            return;
        }
        String json=data.getStringExtra("json");
        if (StringUtil.isEmpty(json)){
            return;
        }
        DataBeanSelect dataBeanSelect= JsonUtil.fromJson(json,DataBeanSelect.class);
        if (dataBeanSelect==null){
            return;
        }
        tvNumber.setText(dataBeanSelect.getName());
        tvNumber.setTag(dataBeanSelect.getId());
    }

    private void setBuilding(@Nullable Intent data) {
        if (data==null){
            return;
        }
        String json=data.getStringExtra("json");
        if (StringUtil.isEmpty(json)){
            return;
        }
        DataBeanSelect dataBeanSelect= JsonUtil.fromJson(json,DataBeanSelect.class);
        if (dataBeanSelect==null){
            return;
        }
        rtvBuilding.setText(dataBeanSelect.getName());
        rtvBuilding.setTag(dataBeanSelect.getId());
        // A new building makes the previous house number invalid, so it is reset to unchosen.
        tvNumber.setText("");
        tvNumber.setTag("");
    }

    private void setVillage(@Nullable Intent data) {
        if (data==null){
            return;
        }
        String json=data.getStringExtra("json");
        if (StringUtil.isEmpty(json)){
            return;
        }
        DataBeanSelect dataBeanSelect= JsonUtil.fromJson(json,DataBeanSelect.class);
        if (dataBeanSelect==null){
            return;
        }
        tvCommunity.setText(dataBeanSelect.getName());
        tvCommunity.setTag(dataBeanSelect.getId());
        // A new community resets both building and number, because both depend on it; the identity
        // is kept.
        rtvBuilding.setText("");
        rtvBuilding.setTag("");
        tvNumber.setText("");
        tvNumber.setTag("");
    }
}
