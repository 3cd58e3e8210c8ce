/*
 * Provides a time display that inflates its layout and exposes the time, period and week-date text
 * views to subclasses; it sets no text itself.
 */
package com.free.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.free.base.R;

public class CustomTimeView extends RelativeLayout {

  protected TextView timeView;
  protected TextView periodView;
  protected TextView weekDateView;

  public CustomTimeView(Context context) {
    super(context);
    init(context);
  }

  public CustomTimeView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  /**
   * The three fields stay null until this runs, and both constructors call it before returning.
   */
  private void init(Context context) {
    LayoutInflater.from(context).inflate(R.layout.custom_time_view, this);
    timeView = findViewById(R.id.tv_time);
    periodView = findViewById(R.id.tv_time_period);
    weekDateView = findViewById(R.id.tv_week_date);
  }

}
