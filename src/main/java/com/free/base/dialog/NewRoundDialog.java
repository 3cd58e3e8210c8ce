/*
 * A rounded dialog with an icon, a message and up to two buttons, configured through the nested
 * Builder. build() applies the Builder's settings to a freshly inflated dialog. The static
 * showDialog helpers resolve the message from a string resource via the application context, then
 * build, show and return the dialog. Taps on the root view and on both buttons go through onClick,
 * which runs the matching stored listener and then dismisses. A root-view tap dismisses only while
 * the cancelable flag is true.
 */
package com.free.base.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.free.base.R;

/** Description: 新样式弹窗 */
public class NewRoundDialog extends CommonBaseSafeDialog implements View.OnClickListener {

  private final View dialogRootView;
  private final ImageView ivDialogIcon;
  private final TextView tvDialogMsg;
  private final View btnSeparateLine;
  private final TextView btnStart;
  private final TextView btnEnd;

  /**
   * This class keeps its own copy of the cancel flag, which onClick reads for root-view taps; the
   * setCancelable override below writes only this field.
   */
  private boolean cancelable;

  private NewRoundDialog(Activity act) {
    super(act, R.style.dialog_untran);
    setCancelable(true);
    setContentView(R.layout.base_dialog_layout_new);

    dialogRootView = findViewById(R.id.dialogRootView);
    ivDialogIcon = findViewById(R.id.ivDialogIcon);
    tvDialogMsg = findViewById(R.id.tvDialogMsg);
    btnSeparateLine = findViewById(R.id.btnSeparateLine);
    btnStart = findViewById(R.id.btnStart);
    btnEnd = findViewById(R.id.btnEnd);

    // These null checks guard only the listener wiring; the setters further down use the views
    // directly.
    if (dialogRootView != null) {
      dialogRootView.setOnClickListener(this);
    }
    if (btnStart != null) {
      btnStart.setOnClickListener(this);
    }
    if (btnEnd != null) {
      btnEnd.setOnClickListener(this);
    }
  }

  public static NewRoundDialog showDialog(
      Activity act, int iconRes, int title) {
    String msg = Utils.getApp().getString(title);
    Builder builder = new Builder(act);
    builder.setIconRes(iconRes);
    builder.setMessage(msg);
    // This overload always hides the end button and its separator line.
    builder.setShowCancelBtn(false);
    NewRoundDialog dialog = builder.build();
    dialog.show();
    return dialog;
  }

  public static NewRoundDialog showDialog(Activity act, int iconRes, int title, boolean isShowCancel) {
    String msg = Utils.getApp().getString(title);
    Builder builder = new Builder(act);
    builder.setIconRes(iconRes);
    builder.setMessage(msg);
    builder.setShowCancelBtn(isShowCancel);
    NewRoundDialog dialog = builder.build();
    dialog.show();
    return dialog;
  }

  @Override
  public void onClick(View v) {
    // A root-view tap while not cancelable falls into the else branch, where neither button id
    // matches, so nothing happens.
    if (v.getId() == R.id.dialogRootView && cancelable) {
      dismiss();
    } else {
      if (v.getId() == R.id.btnStart) {
        // The listener runs before dismiss, so it sees the dialog still showing; with a null
        // listener the dialog still dismisses.
        if (onBtnStartClickListener != null) {
          onBtnStartClickListener.onClick(btnStart);
        }
        dismiss();
      } else if (v.getId() == R.id.btnEnd) {
        if (onBtnEndClickListener != null) {
          onBtnEndClickListener.onClick(btnEnd);
        }
        dismiss();
      }
    }
  }

  private View.OnClickListener onBtnEndClickListener;

  public void setBtnEndOnClickListener(View.OnClickListener l) {
    onBtnEndClickListener = l;
  }

  public void setBtnEndText(String text) {
    btnEnd.setText(text);
  }

  private View.OnClickListener onBtnStartClickListener;

  public void setBtnStartOnClickListener(View.OnClickListener l) {
    onBtnStartClickListener = l;
  }

  public void setBtnStartText(String text) {
    btnStart.setText(text);
  }

  @Override
  public void setCancelable(boolean flag) {
    cancelable = flag;
  }

  public void setDialogIcon(int resId) {
    ivDialogIcon.setImageResource(resId);
  }

  public void setDialogMsg(String msg) {
    tvDialogMsg.setText(msg);
  }

  public void setShowCancelBtn(boolean showCancelBtn) {
    // The separator is shown or hidden together with the end button.
    btnEnd.setVisibility(showCancelBtn ? View.VISIBLE : View.GONE);
    btnSeparateLine.setVisibility(showCancelBtn ? View.VISIBLE : View.GONE);
  }

  public static class Builder {
    private Activity activity;
    private String message;

    private boolean dimmed;
    private int iconRes;
    private boolean cancelable;
    private String startText;
    private String endText;
    private View.OnClickListener startClickListener;
    private View.OnClickListener endClickListener;
    private boolean showCancelBtn;

    private Builder() {}

    /**
     * Defaults are cancelable true and the end button hidden, since showCancelBtn starts false,
     * with OK/Cancel texts read from the activity's resources. The activity must be non-null
     * because these strings are resolved immediately.
     */
    public Builder(Activity act) {
      activity = act;

      dimmed = false; // 默认false
      iconRes = R.drawable.ic_exceed_max_rates;
      cancelable = true;

      startText = activity.getString(R.string.dialog_action_ok);
      endText = activity.getString(R.string.dialog_action_cancel);
    }

    public Builder setStartText(int res) {
      startText = activity.getString(res);
      return this;
    }

    public Builder setStartClickListener(View.OnClickListener l) {
      startClickListener = l;
      return this;
    }

    public Builder setMessage(String msg) {
      message = msg;
      return this;
    }

    public Builder setShowCancelBtn(boolean flag) {
      showCancelBtn = flag;
      return this;
    }

    public NewRoundDialog build() {
      // The message stays null unless setMessage or setMessageRes was called, which leaves the
      // message view showing empty text.
      NewRoundDialog dialog = new NewRoundDialog(activity);

      dialog.setDialogIcon(iconRes);
      dialog.setDialogMsg(message);
      dialog.setBtnStartText(startText);
      dialog.setBtnEndText(endText);
      dialog.setBtnStartOnClickListener(startClickListener);
      dialog.setBtnEndOnClickListener(endClickListener);
      dialog.setShowCancelBtn(showCancelBtn);
      dialog.setCancelable(cancelable);
      return dialog;
    }

    public Builder setEndText(int res) {
      endText = activity.getString(res);
      return this;
    }

    public Builder setIconRes(int res) {
      iconRes = res;
      return this;
    }

    /**
     * Resolves the string against the builder's activity, while showDialog uses the application
     * context.
     */
    public Builder setMessageRes(int res) {
      message = activity.getString(res);
      return this;
    }
  }
}
