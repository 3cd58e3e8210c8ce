// Stand-in for Google Mobile Ads (pre-18 API, com.google.android.gms.ads): the video controller of a
// native ad. The stand-in's ads carry no video.
package com.google.android.gms.ads;

public final class VideoController {

    public boolean hasVideoContent() {
        return false;
    }

    public float getAspectRatio() {
        return 0f;
    }
}
