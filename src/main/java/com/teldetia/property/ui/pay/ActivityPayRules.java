/*
 * Shows the fee rules for one house. The house id from the intent is posted with the login token,
 * and the reply's rates are formatted into five text fields. The lift and press fee tier lists
 * share one formatter, and the public fee takes its format from the public fee type.
 */
package com.teldetia.property.ui.pay;

import android.widget.TextView;

import butterknife.BindView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.teldetia.property.App;
import com.teldetia.property.R;
import com.teldetia.property.base.Api;
import com.teldetia.property.base.BaseActivity;
import com.teldetia.property.utils.StringUtil;
import com.teldetia.property.utils.net.ComRespons;
import com.teldetia.property.utils.net.DialogCallback;

import java.util.List;

public class ActivityPayRules extends BaseActivity {

    @BindView(R.id.value1)
    TextView value1;
    @BindView(R.id.value2)
    TextView value2;
    @BindView(R.id.value3)
    TextView value3;
    @BindView(R.id.value4)
    TextView value4;
    @BindView(R.id.value5)
    TextView value5;

    @Override
    protected void initViews() {
        setBar("缴费规则");
    }

    @Override
    protected void initData() {
        String id = getIntent().getStringExtra("id");
        OkGo.<ComRespons<DataPayRule>>post(Api.getPropertyFeeConfig)
                .tag(this)
                .params("token", App.token)
                .params("house_id", id)
                .execute(new DialogCallback<ComRespons<DataPayRule>>(this) {
                    @Override
                    public void onSuccess(Response<ComRespons<DataPayRule>> response) {
                        setInfo(response.body().data);
                    }
                });
    }

    private void setInfo(DataPayRule data) {
        value1.setText(data.getSquare_fee_month() + "元/平米/月");
        value2.setText(getDiantiStr(data.getLift_fee_data()));
        value3.setText(getDiantiStr(data.getPress_fee_data()));
        value4.setText(getPublicStr(data));
        value5.setText(data.getLight_fee() + "元/年");
    }

    private String getPublicStr(DataPayRule data) {
        // Type "1" uses the floor tier format, "2" shows the fixed rate and "3" the meter rate;
        // any other type, null included, gives an empty string.
        if ("1".equals(data.getPublic_fee_type())) {
            return getDiantiStr(data.getPublic_fee_data());
        } else if ("2".equals(data.getPublic_fee_type())) {
            return data.getPublic_fixed_fee() + "元/平米/月";
        } else if ("3".equals(data.getPublic_fee_type())) {
            return data.getPublic_meter_fee() + "元/平米/月";
        } else {
            return "";
        }
    }

    /**
     * Builds one line per tier, joined by newlines. For example, tiers (1,1,0.5), (2,6,0.8) and
     * (7,empty,1.0) give 1楼：0.5元/平米/月, then 2~6楼：0.8元/平米/月, then 7楼以上：1.0元/平米/月. A null or empty
     * list gives an empty string.
     */
    private String getDiantiStr(List<DataPayRule.PublicFeeDataDTO> list) {
        if (list == null || list.size() == 0) return "";
        StringBuffer buffer = new StringBuffer();
        for (DataPayRule.PublicFeeDataDTO dto : list) {
            // A newline goes before every tier except the first, which is the only one seen while
            // the buffer is still empty.
            buffer.append(StringUtil.isEmpty(buffer.toString()) ? "" : "\n");
            // a tier whose min and max floor are equal names one floor
            if (!StringUtil.isEmpty(dto.getMax_floor()) && dto.getMax_floor().equals(dto.getMin_floor())) {
                buffer.append(dto.getMin_floor() + "楼：");
            } else {
                buffer.append(dto.getMin_floor());
                // An empty max floor means the tier has no upper limit, so it reads as that floor
                // and above.
                if (!StringUtil.isEmpty(dto.getMax_floor())) {
                    buffer.append("~" + dto.getMax_floor() + "楼：");
                } else {
                    buffer.append("楼以上：");
                }
            }
            // Every tier ends with its fee as a rate per square metre per month, whichever floor
            // form it used.
            buffer.append(dto.getFee() + "元/平米/月");
        }
        return buffer.toString();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_rules;
    }
}
