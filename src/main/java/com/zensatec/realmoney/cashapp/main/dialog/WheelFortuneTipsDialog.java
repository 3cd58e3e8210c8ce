/*
 * Shows the shared tips layout with a message that includes the current wheel limit from
 * UserPrefs, and closes on either registered tap.
 */
package com.zensatec.realmoney.cashapp.main.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.free.base.config.UserPrefs;
import com.free.base.dialog.CommonBaseSafeDialog;
import com.zensatec.realmoney.cashapp.R;

public class WheelFortuneTipsDialog extends CommonBaseSafeDialog implements View.OnClickListener {
    public WheelFortuneTipsDialog(Activity activity) {
        super(activity, R.style.dialog_untran);
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_tips_layout);
        TextView tvDesc = findViewById(R.id.wheel_fortune_desc);
        // The limit is read once, when the dialog is built, so a change to it while the dialog is
        // open does not update the text.
        tvDesc.setText(Utils.getApp().getString(R.string.wheel_fortune_limit_desc, UserPrefs.getFortuneWheelLimitNumber()));

        findViewById(R.id.tv_go).setOnClickListener(this);
        findViewById(R.id.dialog_root_view).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        dismiss();
    }
}
