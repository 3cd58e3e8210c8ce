/*
 * Provides a top toolbar that only inflates its layout into itself from each constructor, with no
 * further state or behaviour.
 */
package com.free.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.free.base.R;

public class ContactTopToolBar extends RelativeLayout {

  public ContactTopToolBar(Context context) {
    super(context);
    init(context);
  }

  public ContactTopToolBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public ContactTopToolBar(Context context, AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  /**
   * Public; the inflated views become children of this RelativeLayout because it is passed as the
   * root.
   */
  public void init(Context context) {
    LayoutInflater.from(context).inflate(R.layout.view_contact_top_toolbar, this);
  }
}
