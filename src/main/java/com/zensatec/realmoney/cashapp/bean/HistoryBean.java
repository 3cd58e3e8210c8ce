package com.zensatec.realmoney.cashapp.bean;

/**
 * One entry of WithdrawResponse.history: the payout id, its status text as the server words it,
 * and the points it cost. Points stay a String as received; the adapter parses them.
 */
public class HistoryBean {
    private String pid;
    private String status;
    private String points;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }
}
