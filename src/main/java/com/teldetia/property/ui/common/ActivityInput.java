/*
 * Lets the user edit one text value and returns it to the caller. initData reads the title, the
 * starting value and the length cap from the launching Intent. The watcher added in initViews
 * keeps the count label in step with the text. Saving hands the text back under the "value" extra
 * with RESULT_OK, and is refused with a toast while the field is empty.
 */
package com.teldetia.property.ui.common;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.teldetia.property.R;
import com.teldetia.property.base.BaseActivity;
import com.teldetia.property.utils.InputFilterMinMax;
import com.teldetia.property.utils.StringUtil;
import com.teldetia.property.utils.wdigit.ClearEditText;
import com.xuexiang.xaop.annotation.SingleClick;

public class ActivityInput extends BaseActivity {
    @BindView(R.id.et)
    ClearEditText et;
    @BindView(R.id.tvcount)
    TextView tvcount;

    private String title = "";
    private String value;
    /**
     * Default cap, replaced in initData by the "max" extra, which also defaults to 10. The counter
     * label reads this field on every edit.
     */
    private int max = 10;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_input;
    }

    @Override
    protected void initViews() {
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length over the cap; for example, 3 characters with max 20
                // shows "3/20".
                tvcount.setText(et.getText().toString().length() + "/" + max);
            }
        });
    }

    @Override
    protected void initData() {
        max = getIntent().getIntExtra("max", 10);
        et.setFilters(new InputFilter[]{new InputFilterMinMax(0, max)});
        title = getIntent().getStringExtra("title");
        setBar(title);
        value = getIntent().getStringExtra("value");
        et.setText(value);
        // Writes the counter once for the initial text, so the label does not depend on the
        // watcher firing for setText.
        tvcount.setText(et.getText().toString().length() + "/" + max);
    }

    @OnClick(R.id.rtv_save)
    public void onViewClicked(View view) {
        saveInput(view);
    }

    @SingleClick
    private void saveInput(View view) {
        // The text is read from the field at save time. This local shadows the value field, which
        // only holds the text passed in.
        String value = et.getText().toString();
        if (StringUtil.isEmpty(value)) {
            showToast("请填写" + title);
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("value", value));
        finish();
    }
}
