package com.free.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;

/**
 * Dialog bound to an Activity that is shown only while the activity is alive, and dismissed only
 * while its window still exists. Subclasses report their two buttons through mListener.
 */
public class CommonBaseSafeDialog extends Dialog {

    protected Activity activity;
    protected DialogButtonListener mListener;

    public CommonBaseSafeDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
        this.activity = activity;
    }

    public void setDialogButtonListener(DialogButtonListener listener) {
        mListener = listener;
    }

    private boolean isActivityDestroyed() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed();
    }

    @Override
    public void show() {
        // A finishing or destroyed activity has no usable window token.
        if (activity == null || activity.isFinishing() || isActivityDestroyed()) {
            return;
        }
        super.show();
    }

    @Override
    public void dismiss() {
        // Once the activity is destroyed its window is gone with the dialog's.
        if (activity == null || isActivityDestroyed()) {
            return;
        }
        try {
            super.dismiss();
        } catch (IllegalArgumentException e) {
            // The window was already detached from the window manager.
            e.printStackTrace();
        }
    }

    /**
     * The dialogs' two buttons: confirm (OK, invite, ...) and cancel (cancel, close, backdrop).
     */
    public interface DialogButtonListener {
        void onConfirm();

        void onCancel();
    }
}
