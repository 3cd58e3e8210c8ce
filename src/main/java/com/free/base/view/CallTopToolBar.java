/*
 * Provides a top toolbar that inflates its layout and holds two title views; setShowCountryTitle
 * swaps the plain title for the country title.
 */
package com.free.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.free.base.R;

public class CallTopToolBar extends RelativeLayout {

  private View countryTitleView;
  private View titleView;

  public CallTopToolBar(Context context) {
    super(context);
    init(context);
  }

  public CallTopToolBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public CallTopToolBar(Context context, AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  public void init(Context context) {
    LayoutInflater.from(context).inflate(R.layout.view_call_top_toolbar, this);
    countryTitleView = findViewById(R.id.tv_country_title);
    titleView = findViewById(R.id.tv_title);
  }

  /**
   * One-way swap: the country title is shown and the plain title is removed from the layout, and
   * nothing here switches it back.
   */
  public void setShowCountryTitle() {
    countryTitleView.setVisibility(VISIBLE);
    titleView.setVisibility(GONE);
  }

}
