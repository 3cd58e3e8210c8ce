/*
 * Shows an ad card with an icon, title and description taken from an AdsConfig. setAdsConfig fills
 * the views and makes the whole card clickable. A click opens the store page for the config's
 * package. The context saved in setupViews is used both for Picasso image loading and for
 * startActivity.
 */
package com.free.base.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.free.base.R;
import com.free.base.bean.AdsConfig;
import com.squareup.picasso.Picasso;

/**
 * 自定义广告控件
 */
public class CustomAdsView extends FrameLayout implements View.OnClickListener {
  private ImageView iconView;
  private TextView titleView, descView;
  private AdsConfig adsConfig;
  /**
   * The constructor's context, kept for image loading and for starting the store page.
   */
  private Context context;

  public CustomAdsView(Context context) {
    super(context);
    setupViews(context);
  }

  public CustomAdsView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setupViews(context);
  }

  public CustomAdsView(Context context, AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setupViews(context);
  }

  private void setupViews(Context context) {
    this.context = context;
    LayoutInflater.from(context).inflate(R.layout.view_custom_ads_layout, this);
    iconView = findViewById(R.id.ivIcon);
    titleView = findViewById(R.id.tvTitle);
    descView = findViewById(R.id.tvDesc);
  }

  /**
   * Needs a non-null adsConfig. setAdsConfig registers this listener only for a non-null config
   * and removes it for a null one.
   */
  @Override
  public void onClick(View v) {
    // The package name fills the fixed template; for example, a package a.b gives
    // details?id=a.b&referrer=25_25.
    String url = String
        .format("https://play.google.com/store/apps/details?id=%s&referrer=25_25",
            adsConfig.getPackageName());
    Logger.d("invite url = " + url);
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    // startActivity from a context that is not an Activity throws without FLAG_ACTIVITY_NEW_TASK,
    // so the flag is always added.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  public void setAdsConfig(AdsConfig adsConfig) {
    this.adsConfig = adsConfig;
    if (adsConfig != null) {
      // Picasso loads the image asynchronously; the icon appears once the load completes.
      Picasso.with(context).load(adsConfig.getIcon()).into(iconView);
      titleView.setText(adsConfig.getTitle());
      descView.setText(adsConfig.getDesc());
      setOnClickListener(this);
    } else {
      setOnClickListener(null);
    }
  }
}
