/*
 * Carries one server message as fastjson maps it from msg_id, msg_type, update_time and
 * msg_content, plus sip and flag. isLockType and isAlertType classify the message by comparing
 * type with the two constants.
 */
package com.free.base.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

public class MsgBean {

    /**
     * These are the only msg_type values the two is… methods recognise; any other type makes both
     * return false.
     */
    public static final String TYPE_ALERT = "alert";
    public static final String TYPE_LOCK = "lock";

    @JSONField(name = "msg_id")
    private String id;
    private String sip;

    @JSONField(name = "msg_type")
    private String type;

    @JSONField(name = "update_time")
    private String time;

    @JSONField(name = "msg_content")
    private String content;
    private String flag;

    public String getContent() {
        return content;
    }

    public String getFlag() {
        return flag;
    }

    public String getId() {
        return id;
    }

    public String getSip() {
        return sip;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    /**
     * serialize = false keeps this derived check out of JSON written from the bean, so no lockType
     * key appears.
     */
    @JSONField(serialize = false)
    public boolean isLockType(){
        // TextUtils.equals returns false when type is null, because the constant is not null, so a
        // missing msg_type is neither lock nor alert.
        return TextUtils.equals(type, TYPE_LOCK);
    }

    @JSONField(serialize = false)
    public boolean isAlertType(){
        return TextUtils.equals(type, TYPE_ALERT);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSip(String sip) {
        this.sip = sip;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "MsgBean{" +
                "id='" + id + '\'' +
                ", sip='" + sip + '\'' +
                ", type='" + type + '\'' +
                ", time='" + time + '\'' +
                ", content='" + content + '\'' +
                ", flag='" + flag + '\'' +
                '}';
    }
}
