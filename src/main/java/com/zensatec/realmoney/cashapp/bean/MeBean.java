/*
 * Data holder that fastjson fills with one of the caller's own entries in an invite-ranking reply.
 */
package com.zensatec.realmoney.cashapp.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class MeBean {
    /**
     * create_time and invitee_userid arrive as snake_case keys and are mapped by annotation, while
     * points and userId bind by name, and every value, points included, stays a String.
     */
    @JSONField(name = "create_time")
    private String createTime;
    @JSONField(name = "invitee_userid")
    private String inviteeUserId;
    private String points;
    private String userId;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getInviteeUserId() {
        return inviteeUserId;
    }

    public void setInviteeUserId(String inviteeUserId) {
        this.inviteeUserId = inviteeUserId;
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
