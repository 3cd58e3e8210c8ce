/*
 * Shows a cancelable confirmation of a withdrawal that lists the total credits held, the credits
 * the withdrawal costs and the payout amount. Confirming dismisses first and then calls the
 * base-class listener if one is set, while cancel and root-view taps only dismiss.
 */
package com.zensatec.realmoney.cashapp.main.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.free.base.config.UserPrefs;
import com.free.base.dialog.CommonBaseSafeDialog;
import com.free.base.util.FormatUtils;
import com.zensatec.realmoney.cashapp.R;

import java.math.BigDecimal;

public class WithdrawConfirmDialog extends CommonBaseSafeDialog implements View.OnClickListener {
    public WithdrawConfirmDialog(Activity activity, int costCredits, int redemption) {
        super(activity, R.style.dialog_untran);
        setCancelable(true);
        setContentView(R.layout.dialog_withdraw_confirm_layout);
        findViewById(R.id.btn_ok).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.dialog_root_view).setOnClickListener(this);
        TextView tvTotalCredits = findViewById(R.id.tvTotalCredits);
        TextView tvCostCredits = findViewById(R.id.tvCostCredits);
        TextView tvRedemption = findViewById(R.id.tvPayPalPayout);

        // The total is read from UserPrefs.getPoints when the dialog is built and wrapped in a
        // BigDecimal for FormatUtils.formatNumber. costCredits is formatted the same way.
        tvTotalCredits.setText(activity.getString(R.string.withdraw_confirm_all_credits, FormatUtils.formatNumber(new BigDecimal(UserPrefs.getPoints()))));
        tvCostCredits.setText(activity.getString(R.string.withdraw_confirm_cost_credits, FormatUtils.formatNumber(new BigDecimal(costCredits))));
        // redemption goes in through String.valueOf with no number formatting, so 5 fills the
        // format argument as 5, and the dollar sign is added outside the resource.
        tvRedemption.setText("$"+activity.getString(R.string.withdraw_confirm_redemption, String.valueOf(redemption)));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_root_view || v.getId() == R.id.btn_cancel) {
            dismiss();
        } else if (v.getId() == R.id.btn_ok) {
            // Dismissing before onConfirm means the listener runs after the dialog has started
            // closing.
            dismiss();
            if (mListener != null) {
                mListener.onConfirm();
            }
        }
    }
}
