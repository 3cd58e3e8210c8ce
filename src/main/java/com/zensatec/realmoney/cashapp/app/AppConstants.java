/*
 * Server and IP-lookup URLs are read from string resources when the interface is first used, so
 * that use must come after Utils.init.
 */
package com.zensatec.realmoney.cashapp.app;

import com.blankj.utilcode.util.Utils;
import com.zensatec.realmoney.cashapp.R;

public interface AppConstants {
    interface ServerUrl {
        String serverUrl = Utils.getApp().getString(R.string.server_url);
        String ipInfoUrl = Utils.getApp().getString(R.string.ip_info_url);
        String ipApiUrl = Utils.getApp().getString(R.string.ip_api_url);
    }
}
