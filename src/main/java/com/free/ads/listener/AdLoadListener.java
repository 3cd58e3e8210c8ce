package com.free.ads.listener;

import com.free.ads.bean.AdObject;

/**
 * Told how a load of an ad place goes. The bodies are empty, so a caller overrides only the calls
 * it needs. AdSourceLoader calls onLoadStart for each source it tries and TimedAdLoader once a pass,
 * then either onLoadSuccess with the loaded ad or onLoadError once the last source has failed.
 */
public abstract class AdLoadListener {

    public void onLoadStart() {
    }

    public void onLoadSuccess(AdObject adObject) {
    }

    public void onLoadError() {
    }
}
