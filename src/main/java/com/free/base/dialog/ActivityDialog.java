/*
 * A progress dialog that keeps the Activity it was created with and skips dismissal once that
 * Activity is finishing.
 */
package com.free.base.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

public class ActivityDialog extends ProgressDialog {

  private Activity activity;

  public ActivityDialog(Context context) {
    super(context);
    // The context must be an Activity; anything else makes this cast throw ClassCastException.
    this.activity = (Activity) context;
  }

  public ActivityDialog(Context context, int theme) {
    super(context, theme);
    this.activity = (Activity) context;
  }

  @Override
  public void dismiss() {
    if (activity != null && !activity.isFinishing()) {
      super.dismiss();
    }
  }
}
