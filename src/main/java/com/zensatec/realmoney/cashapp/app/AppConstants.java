package com.zensatec.realmoney.cashapp.app;

import com.blankj.utilcode.util.Utils;
import com.zensatec.realmoney.cashapp.R;

public interface AppConstants {
    interface ServerUrl {
        String serverUrl = Utils.getApp().getString(R.string.server_url);
    }
}
