/*
 * A two-line dialog, a title and a description, with OK and Cancel buttons whose clicks report to
 * a listener field inherited from CommonBaseSafeDialog. The int constructors resolve string
 * resources through the activity and chain to the String constructor. That constructor inflates
 * the layout, fills in the texts and wires the clicks. showDialog builds and shows the dialog in
 * one call.
 */
package com.free.base.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.free.base.R;

public class RoundDialog extends CommonBaseSafeDialog
        implements View.OnClickListener {
    public RoundDialog(final Activity act, int title, int des) {
        this(act, act.getString(title), act.getString(des),true);
    }

    public RoundDialog(final Activity act, int title, int des, boolean showCancel) {
        this(act, act.getString(title), act.getString(des),showCancel);
    }


    public RoundDialog(final Activity act, final String title, String des, boolean showCancel) {
        super(act, R.style.dialog_untran);
        setCancelable(true);
        this.setContentView(R.layout.base_dialog_layout);
        TextView titleView = this.findViewById(R.id.tv_dialog_title);
        TextView subTitleView = this.findViewById(R.id.tv_dialog_sub_title);
        // If any view lookup or setup step throws, the error is printed and the dialog is
        // dismissed rather than the exception being passed on.
        try {
            titleView.setText(title);
            subTitleView.setText(des);
            View cancelButton = findViewById(R.id.action_cancel_btn);
            cancelButton.setOnClickListener(this);
            // When the cancel button is hidden, a background tap still reaches onCancel through
            // the root view.
            if (!showCancel){
                cancelButton.setVisibility(View.GONE);
            }
            findViewById(R.id.action_ok_btn).setOnClickListener(this);
            findViewById(R.id.dialog_root_view).setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
            this.dismiss();
        }
    }

    public static RoundDialog showDialog(final Activity act, int title, int des) {
        RoundDialog dialog = new RoundDialog(act, title, des);
        dialog.show();
        return dialog;
    }

    public static RoundDialog showDialog(final Activity act, int title, int des, boolean showCancel) {
        RoundDialog dialog = new RoundDialog(act, title, des,showCancel);
        dialog.show();
        return dialog;
    }

    @Override
    public void onClick(View v) {
        // 取消按钮或点击背景时取消弹窗
        if (v.getId() == R.id.action_cancel_btn||v.getId() == R.id.dialog_root_view) {
            // cancel(), unlike dismiss(), also notifies any OnCancelListener set on the dialog;
            // mListener.onCancel is a separate, direct callback.
            this.cancel();
            if(mListener != null){
                mListener.onCancel();
            }
        } else if (v.getId() == R.id.action_ok_btn) {
            // The dialog closes before onConfirm runs.
            dismiss();
            if(mListener != null){
                mListener.onConfirm();
            }
        }
    }


}
