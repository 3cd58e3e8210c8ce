/*
 * Holds the caller's own entry in the invite ranking reply as fastjson maps it. Every value,
 * points included, is kept as a string, and the userid and invitee_sip JSON keys are renamed onto
 * userId and inviteeSip.
 */
package com.free.base.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class MeBean {
    /**
     * Points are stored as text, so any arithmetic on them needs a parse first.
     */
    private String points;
    @JSONField(name = "userid")
    private String userId;
    private String sip;
    @JSONField(name = "invitee_sip")
    private String inviteeSip;
    private String phone;

    public String getInviteeSip() {
        return inviteeSip;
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

    public void setInviteeSip(String inviteeSip) {
        this.inviteeSip = inviteeSip;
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
