/*
 * Carries no data, so its type alone is the whole message.
 */
package com.zensatec.realmoney.cashapp.event;

public class SwitchToWithdrawHistoryEvent {

    public SwitchToWithdrawHistoryEvent(  ) {
    }
}
