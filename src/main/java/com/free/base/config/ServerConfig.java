/*
 * Holds the server base URL, read once from string resources when ServerUrl is first initialized.
 */
package com.free.base.config;

import com.blankj.utilcode.util.Utils;
import com.free.base.R;

public interface ServerConfig {

    interface ServerUrl {
        String url = Utils.getApp().getString(R.string.server_url);
    }
}
