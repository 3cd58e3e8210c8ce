/*
 * A title-only dialog with an OK button and an optional Cancel button, reporting clicks to a
 * listener field inherited from CommonBaseSafeDialog. Constructors without showCancel default it
 * to true and resolve resource ids through the activity. Every constructor ends in the String
 * constructor, which inflates the layout and wires the buttons and the root view. The showDialog
 * overloads construct, show and return the dialog, and the one-argument form defaults to a visible
 * cancel button.
 */
package com.free.base.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.free.base.R;

public class SingleRoundDialog extends CommonBaseSafeDialog
        implements View.OnClickListener {
    public SingleRoundDialog(final Activity act, int title) {
        this(act, act.getString(title),true);
    }

    public SingleRoundDialog(final Activity act, int title, boolean showCancel) {
        this(act, act.getString(title),showCancel);
    }


    public SingleRoundDialog(final Activity act, final String title) {
        this (act, title, true);
    }

    public SingleRoundDialog(final Activity act, String title, boolean showCancel) {
        super(act, R.style.dialog_untran);
        setCancelable(true);
        this.setContentView(R.layout.base_single_title_dialog_layout);
        TextView titleView = this.findViewById(R.id.tv_dialog_title);
        // Any failure while filling the title or wiring clicks is printed and the dialog is
        // dismissed rather than the exception being thrown.
        try {
            titleView.setText(title);
            // Visibility is set in both cases, so whatever the layout declares for this button is
            // overridden.
            findViewById(R.id.action_cancel_btn).setVisibility(showCancel ? View.VISIBLE : View.GONE);
            findViewById(R.id.action_cancel_btn).setOnClickListener(this);
            findViewById(R.id.action_ok_btn).setOnClickListener(this);
            findViewById(R.id.dialog_root_view).setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
            this.dismiss();
        }
    }

    public static SingleRoundDialog showDialog(final Activity act, int title) {
        return showDialog(act,title,true);
    }

    public static SingleRoundDialog showDialog(final Activity act, int title, boolean showCancel) {
        SingleRoundDialog dialog = new SingleRoundDialog(act, title,showCancel);
        dialog.show();
        return dialog;
    }

    public static SingleRoundDialog showDialog(final Activity act,final String title, boolean showCancel) {
        SingleRoundDialog dialog = new SingleRoundDialog(act, title,showCancel);
        dialog.show();
        return dialog;
    }

    @Override
    public void onClick(View v) {
        // 取消按钮或点击背景时关闭弹窗
        if (v.getId() == R.id.action_cancel_btn||v.getId() == R.id.dialog_root_view) {
            // Unlike RoundDialog, this uses dismiss(), so no OnCancelListener fires. The cancel
            // button and a background tap both report onCancel.
            this.dismiss();
            if(mListener != null){
                mListener.onCancel();
            }
        } else if (v.getId() == R.id.action_ok_btn) {
            // Dismisses first and then calls onConfirm, the same order as the cancel path.
            dismiss();
            if(mListener != null){
                mListener.onConfirm();
            }
        }
    }


}
