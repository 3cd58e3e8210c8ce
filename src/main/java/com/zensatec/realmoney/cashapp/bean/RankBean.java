/*
 * Data holder that fastjson fills with one ranking row; every value, the count and points
 * included, is kept as a String, so a reader must parse it before doing arithmetic.
 */
package com.zensatec.realmoney.cashapp.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class RankBean {
    @JSONField(name = "invitee_count")
    private String inviteeCount;
    private String points;
    /**
     * Mapped from the lowercase key userid.
     */
    @JSONField(name = "userid")
    private String userId;

    public String getInviteeCount() {
        return inviteeCount;
    }

    public void setInviteeCount(String inviteeCount) {
        this.inviteeCount = inviteeCount;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
