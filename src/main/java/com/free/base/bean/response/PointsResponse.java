/*
 * Maps a points reply carrying errcode, a message, the current points total and the sip it belongs
 * to.
 */
package com.free.base.bean.response;

import com.alibaba.fastjson.annotation.JSONField;

public class PointsResponse {

    private int errcode;
    /**
     * The JSON key is errormsg, not errmsg, so the annotation must be kept if this field is
     * renamed.
     */
    @JSONField(name = "errormsg")
    private String errmsg;
    private int points;
    private String sip;

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public int getPoints() {
        return points;
    }

    public String getSip() {
        return sip;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setSip(String sip) {
        this.sip = sip;
    }

}
