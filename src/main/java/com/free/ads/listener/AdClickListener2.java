package com.free.ads.listener;

import android.view.View;

/**
 * Click listener for an ad screen's close, skip and timer controls.
 */
public interface AdClickListener2 extends View.OnClickListener {
}
