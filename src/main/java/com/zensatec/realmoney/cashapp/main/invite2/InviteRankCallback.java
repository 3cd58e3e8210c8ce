/*
 * Receives the result of loading an InviteRankResponse ranking, along with dismiss and refresh
 * signals.
 */
package com.zensatec.realmoney.cashapp.main.invite2;

import com.zensatec.realmoney.cashapp.bean.InviteRankResponse;

public interface InviteRankCallback {
    void onRankLoaded(InviteRankResponse response);

    void onRankError(String errorMsg, String uid);

    void onRankDismissed();

    void onRefresh();
}
