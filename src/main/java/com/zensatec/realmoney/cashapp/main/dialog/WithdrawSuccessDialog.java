/*
 * Shows a cancelable notice that a withdrawal succeeded. Its ok button dismisses and then notifies
 * the base-class listener if one is set, while a root-view tap only dismisses.
 */
package com.zensatec.realmoney.cashapp.main.dialog;

import android.app.Activity;
import android.view.View;

import com.free.base.dialog.CommonBaseSafeDialog;
import com.zensatec.realmoney.cashapp.R;

public class WithdrawSuccessDialog extends CommonBaseSafeDialog implements View.OnClickListener {
    public WithdrawSuccessDialog(Activity activity) {
        super(activity, R.style.dialog_untran);
        setCancelable(true);
        setContentView(R.layout.dialog_withdraw_success_layout);

        findViewById(R.id.btn_ok).setOnClickListener(this);
        findViewById(R.id.dialog_root_view).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the ok button triggers onConfirm, so a caller waiting on it hears nothing when the
        // dialog closes through the root view or the back key.
        if (v.getId() == R.id.dialog_root_view){
            dismiss();
        }else if (v.getId() == R.id.btn_ok){
            dismiss();
            if (mListener != null){
                mListener.onConfirm();
            }
        }
    }
}
