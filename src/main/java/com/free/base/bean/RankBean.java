/*
 * Holds one row of the invite ranking list as fastjson maps it. invitee_count and userid are
 * renamed onto Java fields, and every value, counts and points included, is kept as a string.
 */
package com.free.base.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class RankBean {
    /**
     * This is kept as text, so ordering rows by it needs a numeric parse; string order would put
     * "10" before "9".
     */
    @JSONField(name = "invitee_count")
    private String inviteeCount;
    private String points;
    @JSONField(name = "userid")
    private String userId;
    private String sip;
    private String phone;

    public String getInviteeCount() {
        return inviteeCount;
    }

    public String getPhone() {
        return phone;
    }

    public String getPoints() {
        return points;
    }

    public String getSip() {
        return sip;
    }

    public String getUserId() {
        return userId;
    }

    public void setInviteeCount(String inviteeCount) {
        this.inviteeCount = inviteeCount;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public void setSip(String sip) {
        this.sip = sip;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
