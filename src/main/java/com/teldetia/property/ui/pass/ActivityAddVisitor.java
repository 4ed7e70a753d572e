/*
 * Form for registering a visitor with a community, name, start and end dates, and an optional car
 * number. The selected community id is kept in tvCommunity's tag. It may be prefilled from a
 * "json" intent extra holding a DataVisitor. queryAllVillage fetches the user's villages, which
 * chooseVillage hands to ActivitySelectDialog; the choice returns through onActivityResult. Saving
 * requires a community and a name. It posts the visitor, sends an EventBus MessageEvent and closes
 * the screen.
 */
package com.teldetia.property.ui.pass;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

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
import com.teldetia.property.ui.dialog.ActivitySelectDialog;
import com.teldetia.property.ui.dialog.DataBeanSelect;
import com.teldetia.property.utils.JsonUtil;
import com.teldetia.property.utils.StringUtil;
import com.teldetia.property.utils.TimeUtil;
import com.teldetia.property.utils.eventbus.MessageEvent;
import com.teldetia.property.utils.net.ComRespons;
import com.teldetia.property.utils.net.DialogCallback;
import com.teldetia.property.utils.wdigit.ClearEditText;
import com.xuexiang.xaop.annotation.Permission;
import com.xuexiang.xaop.annotation.SingleClick;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ActivityAddVisitor extends BaseActivity {

    /**
     * Starts empty so chooseVillage can still serialize a list before queryAllVillage returns.
     */
    private List<DataBeanSelect> allVillage = new ArrayList<>();

    @BindView(R.id.tv_community)
    RTextView     tvCommunity;
    @BindView(R.id.et_name)
    ClearEditText etName;
    @BindView(R.id.tv_start)
    TextView      tvStart;
    @BindView(R.id.tv_end)
    TextView      tvEnd;
    @BindView(R.id.et_car)
    ClearEditText etCar;
    @BindView(R.id.rtv_save)
    RTextView     rtvSave;

    @Override
    protected void initViews() {
        setBar("添加访客");
    }

    @Override
    protected void initData() {
        // An empty tag must be set first: getTag() is null by default, and checkData calls
        // toString() on it. An empty string counts as "no community chosen".
        tvCommunity.setTag("");
        initIntent();
        // Both fields start at today's date in yyyy-MM-dd format, so the default visit window is
        // one day.
        initTime();
        queryAllVillage();
    }

    private void initTime() {
        tvStart.setText(TimeUtil.convTime(new Date(), "yyyy-MM-dd"));
        tvEnd.setText(TimeUtil.convTime(new Date(), "yyyy-MM-dd"));
    }

    private void initIntent() {
        String json = getIntent().getStringExtra("json");
        if (StringUtil.isEmpty(json)) return;
        // A blank extra or an unparsable bean leaves the form at its defaults.
        DataVisitor bean = JsonUtil.fromJson(json, DataVisitor.class);
        if (bean == null) return;
        tvCommunity.setText(bean.getVillageName());
        tvCommunity.setTag(bean.getVillageId());
        etName.setText(bean.getName());
        etCar.setText(bean.getCarNumber());
    }

    private void queryAllVillage() {
        OkGo.<ComRespons<List<DataBeanSelect>>>post(Api.getMyVillage).tag(this)
             .params("token", App.token)
             .execute(new DialogCallback<ComRespons<List<DataBeanSelect>>>(this) {
                 @Override
                 public void onSuccess(Response<ComRespons<List<DataBeanSelect>>> response) {
                     // Replaces the whole list; it is read only when chooseVillage opens the
                     // selector.
                     allVillage = response.body().data;
                 }
             });
    }

    @OnClick({R.id.rtv_save, R.id.tv_community, R.id.tv_start, R.id.tv_end})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_community:
                chooseVillage();
                break;
            case R.id.tv_start:
            case R.id.tv_end:
                // Both date fields share one picker, which opens at today's date whatever the
                // field shows and writes the choice into the tapped field.
                showDatePickerDialog((TextView) view, Calendar.getInstance());
                break;
            case R.id.rtv_save:
                if (checkData()) {
                    saveData();
                }
                break;
        }
    }

    private boolean checkData() {
        // Checks the tag, not the displayed text, because the tag holds the village id that
        // saveData sends.
        if (StringUtil.isEmpty(tvCommunity.getTag().toString())) {
            showToast("请选择小区");
            return false;
        }
        if (StringUtil.isEmpty(etName.getText().toString())) {
            showToast("请填写访客姓名");
            return false;
        }
        return true;
    }

    private void saveData() {
        // Dates are widened to whole days, so "yyyy-MM-dd" becomes "yyyy-MM-dd 00:00" for
        // begin_date and "yyyy-MM-dd 23:59" for visit_date. The start and end dates are not
        // compared here.
        OkGo.<ComRespons<Void>>post(Api.addVisitor).tag(this)
             .params("token", App.token)
             .params("village_id", tvCommunity.getTag().toString())
             .params("name", etName.getText().toString())
             .params("begin_date", tvStart.getText().toString() + " 00:00")
             .params("visit_date", tvEnd.getText().toString() + " 23:59")
             .params("car_number", etCar.getText().toString())
             .execute(new DialogCallback<ComRespons<Void>>(this) {
                 @Override
                 public void onSuccess(Response<ComRespons<Void>> response) {
                     showToast("添加访客成功!");
                     // Posts EVENT_CODE_ADD_VISITOR with value 0 before finishing, so EventBus
                     // subscribers learn that a visitor was added.
                     EventBus.getDefault().post(new MessageEvent(ComExtras.EVENT_CODE_ADD_VISITOR, 0));
                     finish();
                 }
             });
    }


    private void chooseVillage() {
        // Sends the known villages and the current id as "code". The result returns under
        // INTENT_CHOOSE_VILILLAGE.
        startActivityForResult(new Intent(mContext, ActivitySelectDialog.class)
                .putExtra("json", JsonUtil.toJson(allVillage))
                .putExtra("code", tvCommunity.getTag().toString()), ComExtras.INTENT_CHOOSE_VILILLAGE);
    }

    /**
     * The XAOP annotations request the calendar permission group before the method runs and drop
     * rapid repeat clicks.
     */
    @Permission(Manifest.permission_group.CALENDAR)
    @SingleClick
    public void showDatePickerDialog(final TextView tv, Calendar calendar) {
        // DatePickerDialog months are 0-based, so 1 is added before formatting. For example, March
        // comes in as 2 and is written as "03".
        new DatePickerDialog(
                mContext, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT,
                (view, year, monthOfYear, dayOfMonth) -> tv.setText(getFormatDate(year, monthOfYear + 1, dayOfMonth)),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        ).show();
    }

    private String getFormatDate(int year, int monthOfYear, int dayOfMonth) {
        StringBuffer sb = new StringBuffer();
        sb.append(year).append("-");
        // Zero-pads month and day to two digits: month 3, day 7 gives "-03-07". The year is
        // appended as is.
        sb.append(monthOfYear < 10 ? "0" + monthOfYear : monthOfYear).append("-");
        sb.append(dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth);
        return sb.toString();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled selection leaves the current community text and tag untouched.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case ComExtras.INTENT_CHOOSE_VILILLAGE:
                setVillage(data);
                break;
        }
    }

    private void setVillage(Intent data) {
        if (data == null) return;
        String json = data.getStringExtra("json");
        if (StringUtil.isEmpty(json)) return;
        // The selector returns a DataBeanSelect as JSON. Its name is shown and its id becomes the
        // tag that checkData and saveData read.
        DataBeanSelect ben = JsonUtil.fromJson(json, DataBeanSelect.class);
        if (ben == null) return;
        tvCommunity.setText(ben.getName());
        tvCommunity.setTag(ben.getId());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_visitor;
    }
}
