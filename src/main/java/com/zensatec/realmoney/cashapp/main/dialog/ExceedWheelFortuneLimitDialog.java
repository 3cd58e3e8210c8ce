/*
 * Shows the shared tips layout with a fixed message about going over the wheel limit. The text is
 * set in code, so WheelFortuneTipsDialog reuses the same layout with a different message.
 */
package com.zensatec.realmoney.cashapp.main.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.free.base.dialog.CommonBaseSafeDialog;
import com.zensatec.realmoney.cashapp.R;

public class ExceedWheelFortuneLimitDialog extends CommonBaseSafeDialog implements View.OnClickListener {
    public ExceedWheelFortuneLimitDialog(Activity activity) {
        super(activity, R.style.dialog_untran);
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_tips_layout);
        TextView tvDesc = findViewById(R.id.wheel_fortune_desc);
        tvDesc.setText(Utils.getApp().getString(R.string.wheel_fortune_exceed_num_tips));

        // Every click dismisses without checking the view id, so the go button and the root view
        // act the same. setCancelable is not called here, which leaves the base class default.
        findViewById(R.id.tv_go).setOnClickListener(this);
        findViewById(R.id.dialog_root_view).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        dismiss();
    }
}
