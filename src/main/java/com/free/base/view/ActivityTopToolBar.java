/*
 * Provides a top toolbar with back, more, save and add image buttons, a title and a reset text
 * button. init inflates the layout into this RelativeLayout, caches the child views and applies an
 * optional title from XML. The public setters forward visibility, click listeners, background
 * colour and title text to the cached children. All three constructors call init, so the setters
 * can rely on the children being present.
 */
package com.free.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.free.base.R;

public class ActivityTopToolBar extends RelativeLayout {

  protected View rootView;
  protected ImageView backButton;
  protected ImageView moreButton;
  protected ImageView saveButton;
  protected ImageView addButton;
  protected TextView titleView;
  protected TextView resetButton;
  /**
   * Read from the title XML attribute; stays null when the view is created in code.
   */
  private String titleText;

  public ActivityTopToolBar(Context context) {
    super(context);
    init(context, null);
  }

  public ActivityTopToolBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  public ActivityTopToolBar(Context context, AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs);
  }

  public void init(Context context, AttributeSet attrs) {
    // Only XML inflation supplies attrs; the TypedArray is recycled right after the read to return
    // it to the pool.
    if (attrs != null) {
      TypedArray a = getContext()
          .obtainStyledAttributes(attrs, R.styleable.ActivityTopToolBar);
      titleText = a.getString(R.styleable.ActivityTopToolBar_title);
      a.recycle();
    }
    // Passing this as the root attaches the inflated views as children, and the id lookups below
    // search them.
    LayoutInflater.from(context).inflate(R.layout.view_activity_top_toolbar, this);
    rootView = findViewById(R.id.top_toolbar_root_view);
    titleView = findViewById(R.id.tv_title);
    backButton = findViewById(R.id.btn_back);
    moreButton = findViewById(R.id.btn_more);
    saveButton = findViewById(R.id.btn_save);
    addButton = findViewById(R.id.btn_add);
    resetButton = findViewById(R.id.btn_reset);

    // An empty or missing title leaves whatever text the layout defines.
    if (!TextUtils.isEmpty(titleText)) {
      titleView.setText(titleText);
    }
  }

  /**
   * Takes the View constants VISIBLE, INVISIBLE or GONE, as do the other visibility setters.
   */
  public void setAddBtnVisibility(int visibility) {
    addButton.setVisibility(visibility);
  }

  public void setBtnResetListener(OnClickListener onClickListener) {
    resetButton.setOnClickListener(onClickListener);
  }

  public void setBtnResetVisibility(int visibility) {
    resetButton.setVisibility(visibility);
  }

  public void setMoreBtnVisibility(int visibility) {
    moreButton.setVisibility(visibility);
  }

  public void setOnBackListener(OnClickListener onBackListener) {
    backButton.setOnClickListener(onBackListener);
  }

  public void setOnMoreBtnClickListener(OnClickListener onMoreBtnClickListener) {
    moreButton.setOnClickListener(onMoreBtnClickListener);
  }

  public void setOnSaveBtnClickListener(OnClickListener onSaveBtnClickListener) {
    saveButton.setOnClickListener(onSaveBtnClickListener);
  }

  public void setSaveBtnVisibility(int visibility) {
    saveButton.setVisibility(visibility);
  }

  /**
   * Colours the inflated root child, not this outer layout.
   */
  public void setToolbarBackgroundColor(int color) {
    rootView.setBackgroundColor(color);
  }

  /**
   * resId must be a string resource id; the String overload below sets literal text.
   */
  public void setToolbarTitle(int resId) {
    titleView.setText(resId);
  }

  public void setToolbarTitle(String title) {
    titleView.setText(title);
  }

}
