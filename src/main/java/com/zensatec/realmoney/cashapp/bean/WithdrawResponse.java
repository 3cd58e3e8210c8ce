/*
 * Holds an error code and a list of HistoryBean entries, both plain fields with no annotations or
 * defaults beyond zero and null.
 */
package com.zensatec.realmoney.cashapp.bean;

import java.util.List;

public class WithdrawResponse {
    private int errcode;
    private List<HistoryBean> history;

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public List<HistoryBean> getHistory() {
        return history;
    }

    public void setHistory(List<HistoryBean> history) {
        this.history = history;
    }
}
