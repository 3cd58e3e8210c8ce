/*
 * Tells the user the fortune wheel limit has been exceeded: it inflates the tips layout, sets the
 * exceed-limit text from application resources and dismisses itself when the go view is tapped.
 */
package com.free.base.credits.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.free.base.R;
import com.free.base.dialog.CommonBaseSafeDialog;

public class ExceedWheelFortuneLimitDialog extends CommonBaseSafeDialog {
  public ExceedWheelFortuneLimitDialog(Activity context) {
    super(context, R.style.dialog_untran);
      init();
  }

  private void init() {
      setContentView(R.layout.tips_dialog_layout);
      TextView wheelFortuneDesc = findViewById(R.id.wheel_fortune_desc);
      wheelFortuneDesc.setText(Utils.getApp().getString(R.string.wheel_fortune_exceed_num_tips));
      // Tapping go only closes the dialog.
      findViewById(R.id.tv_go).setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
              dismiss();
          }
      });
  }
}
