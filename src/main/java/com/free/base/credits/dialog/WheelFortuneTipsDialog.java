/*
 * Explains the fortune wheel limit in the tips layout, filling its description with a resource
 * string formatted with the limit from UserPrefs; the go view only dismisses it.
 */
package com.free.base.credits.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.free.base.R;
import com.free.base.config.UserPrefs;
import com.free.base.dialog.CommonBaseSafeDialog;

public class WheelFortuneTipsDialog extends CommonBaseSafeDialog {
    public WheelFortuneTipsDialog(Activity context) {
        super(context, R.style.dialog_untran);
        init();
    }

    private void init() {
        setContentView(R.layout.tips_dialog_layout);
        TextView wheelFortuneDesc = findViewById(R.id.wheel_fortune_desc);
        // The limit is read once at construction, so a later change appears only in a new dialog.
        wheelFortuneDesc.setText(Utils.getApp().getString(R.string.wheel_fortune_limit_desc, UserPrefs.getFortuneWheelLimitNumber()));
        findViewById(R.id.tv_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
