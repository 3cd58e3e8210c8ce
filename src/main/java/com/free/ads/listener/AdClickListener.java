package com.free.ads.listener;

/**
 * Told when the user clicks an ad that is on screen.
 */
public interface AdClickListener {

    void onAdClicked();
}
