/*
 * Shows the running app's icon and name on a background colour, and paints a mask view in the same
 * colour. The colour comes from the info_background attribute, or from colorPrimary when the
 * attribute is absent. The view also keeps a duration, from which getStartDelay returns a tenth,
 * and an AnimListener supplied by the caller.
 */
package com.free.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.free.base.R;

/**
 * 显示App信息相关的界面View
 */
public class AppInfoView extends FrameLayout {

  /**
   * Resolved once when the class loads through Utils.getApp(), so Utils must already hold the
   * application before this class is first used.
   */
  public static final int DEFAULT_BACKGROUND_COLOR =
      ContextCompat.getColor(Utils.getApp(), R.color.colorPrimary);
  private FrameLayout rootView;
  private View maskView;
  private ImageView iconView;
  private TextView nameView;
  // 背景颜色
  private int backgroundColor = DEFAULT_BACKGROUND_COLOR;
  // 动画总时长
  private long duration = 3000;

  // 动画的监听事件回调
  private AnimListener animListener;

  public AppInfoView(Context context) {
    super(context);
    init(context, null);
  }

  public AppInfoView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  public AppInfoView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context, attrs);
  }

  public interface AnimListener {

  }

  private void init(Context context, AttributeSet attrs) {
    LayoutInflater.from(context).inflate(R.layout.app_info_view, this);
    rootView = findViewById(R.id.rootView);
    maskView = findViewById(R.id.maskView);
    iconView = findViewById(R.id.ivAppIcon);
    nameView = findViewById(R.id.tvAppName);

    // The icon and name come from AppUtils for the app this code runs in; no attribute changes
    // them.
    iconView.setImageDrawable(AppUtils.getAppIcon());
    nameView.setText(AppUtils.getAppName());

    if (attrs != null) {
      TypedArray a = context
          .obtainStyledAttributes(attrs, R.styleable.AppInfoView);
      // The attribute overrides the default; a view built in code has null attrs and keeps the
      // default.
      backgroundColor =
          a.getColor(R.styleable.AppInfoView_info_background, DEFAULT_BACKGROUND_COLOR);
      a.recycle();
    }

    rootView.setBackgroundColor(backgroundColor);
    maskView.setBackgroundColor(backgroundColor);
  }

  /**
   * Uses integer division, so the default 3000 ms gives 300 ms and a duration of 5 ms gives 0.
   */
  public long getStartDelay() {
    return duration/10;
  }

  public void setAnimListener(AnimListener animListener) {
    this.animListener = animListener;
  }

  public void setDuration(long duration) {
    this.duration = duration;
  }
}
