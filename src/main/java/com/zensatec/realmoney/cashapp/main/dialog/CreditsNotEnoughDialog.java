/*
 * Shows a cancelable notice dialog with fixed content that closes when its button or its root view
 * is tapped.
 */
package com.zensatec.realmoney.cashapp.main.dialog;

import android.app.Activity;
import android.view.View;

import com.free.base.dialog.CommonBaseSafeDialog;
import com.zensatec.realmoney.cashapp.R;

public class CreditsNotEnoughDialog extends CommonBaseSafeDialog implements View.OnClickListener {
    public CreditsNotEnoughDialog(Activity activity) {
        super(activity,R.style.dialog_untran);
        setCancelable(true);
        setContentView(R.layout.dialog_credits_not_enough_layout);
        findViewById(R.id.btnStart).setOnClickListener(this);
        findViewById(R.id.dialogRootView).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the two views registered in the constructor reach here, and both simply dismiss;
        // this dialog invokes no listener of its own.
        if (v.getId() == R.id.btnStart || v.getId() == R.id.dialogRootView) {
            dismiss();
        }
    }
}
