/*
 * Shows a cancelable notice of how many credits were received, with the count placed in the title,
 * and closes when its button or its root view is tapped.
 */
package com.zensatec.realmoney.cashapp.main.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.free.base.dialog.CommonBaseSafeDialog;
import com.zensatec.realmoney.cashapp.R;

public class GetCreditsDialog extends CommonBaseSafeDialog implements View.OnClickListener {
    public GetCreditsDialog(Activity activity, int credits) {
        super(activity,R.style.dialog_untran);
        setCancelable(true);
        setContentView(R.layout.dialog_get_credits_layout);
        findViewById(R.id.btnStart).setOnClickListener(this);
        findViewById(R.id.dialogRootView).setOnClickListener(this);
        TextView textView = findViewById(R.id.tvDialogTitle);
        // The credits int fills the format argument of credit_get_title, so 50 goes in as 50. The
        // string is read from the activity rather than the application.
        String strCredits = activity.getString(R.string.credit_get_title, credits);
        textView.setText(strCredits);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnStart || v.getId() == R.id.dialogRootView) {
            dismiss();
        }
    }
}
