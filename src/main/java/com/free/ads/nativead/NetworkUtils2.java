package com.free.ads.nativead;

import com.blankj.utilcode.util.NetworkUtils;

public class NetworkUtils2 {

    /**
     * Whether a Facebook ad request can be made now: there is a network connection. It only reads
     * the connectivity state, so it does not block the calling (main) thread.
     */
    public static boolean isFbAvailable() {
        return NetworkUtils.isConnected();
    }
}
