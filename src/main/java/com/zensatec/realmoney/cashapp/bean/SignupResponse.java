/*
 * Data holder that fastjson fills from a signup reply: a user id, an invite string, a PayPal
 * account string and map, several point values, wheel limits, a rate and an error code. Ten fields
 * are ints, max_rate is the only float, and two values are maps kept exactly as decoded. Getters
 * come first and setters after them, and all of them are plain field access with no checks, so an
 * absent key leaves Java's zero or null.
 */
package com.zensatec.realmoney.cashapp.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;
import java.util.Map;

public class SignupResponse {
    /**
     * Each snake_case key here is bound to its camelCase field by the annotation; interval,
     * invite, paypal and points carry none and bind by their own names.
     */
    @JSONField(name = "errcode")
    private int errCode;
    @JSONField(name = "base_invite_points")
    private int baseInvitePoints;
    @JSONField(name = "high_invite_points")
    private int highInvitePoints;
    private int interval;
    private String invite;
    /**
     * Decoded as a map from String keys to lists of Strings, so any numbers inside stay text and
     * must be parsed by whoever reads them.
     */
    @JSONField(name = "invite_country_points")
    private Map<String, List<String>> inviteCountryPoints;
    @JSONField(name = "invite_points")
    private int invitePoints;
    /**
     * The only float field; when the key is absent it stays 0.0.
     */
    @JSONField(name = "max_rate")
    private float maxRate;
    @JSONField(name = "max_wheel")
    private int maxWheel;
    /**
     * Held as an int rather than a boolean, so a reader compares it against a number.
     */
    @JSONField(name = "new_user")
    private int newUser;
    /**
     * Maps String keys to Integer values; unlike the int fields, looking up a key that is missing
     * from this map gives null rather than zero.
     */
    private Map<String, Integer> paypal;
    @JSONField(name = "paypal_account")
    private String paypalAccount;
    private int points;
    @JSONField(name = "reward_points")
    private int rewardPoints;
    /**
     * Mapped from the lowercase key userid and kept as a String.
     */
    @JSONField(name = "userid")
    private String userId;
    @JSONField(name = "wheel_points")
    private int wheelPoints;

    public int getBaseInvitePoints() {
        return baseInvitePoints;
    }

    public int getErrCode() {
        return errCode;
    }

    public int getHighInvitePoints() {
        return highInvitePoints;
    }

    public int getInterval() {
        return interval;
    }

    public String getInvite() {
        return invite;
    }

    public Map<String, List<String>> getInviteCountryPoints() {
        return inviteCountryPoints;
    }

    public int getInvitePoints() {
        return invitePoints;
    }

    public float getMaxRate() {
        return maxRate;
    }

    public int getMaxWheel() {
        return maxWheel;
    }

    public int getNewUser() {
        return newUser;
    }

    public Map<String, Integer> getPaypal() {
        return paypal;
    }

    public String getPaypalAccount() {
        return paypalAccount;
    }

    public int getPoints() {
        return points;
    }

    public int getRewardPoints() {
        return rewardPoints;
    }

    public String getUserId() {
        return userId;
    }

    public int getWheelPoints() {
        return wheelPoints;
    }

    public void setBaseInvitePoints(int baseInvitePoints) {
        this.baseInvitePoints = baseInvitePoints;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public void setHighInvitePoints(int highInvitePoints) {
        this.highInvitePoints = highInvitePoints;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setInvite(String invite) {
        this.invite = invite;
    }

    public void setInviteCountryPoints(Map<String, List<String>> inviteCountryPoints) {
        this.inviteCountryPoints = inviteCountryPoints;
    }

    public void setInvitePoints(int invitePoints) {
        this.invitePoints = invitePoints;
    }

    public void setMaxRate(float maxRate) {
        this.maxRate = maxRate;
    }

    public void setMaxWheel(int maxWheel) {
        this.maxWheel = maxWheel;
    }

    public void setNewUser(int newUser) {
        this.newUser = newUser;
    }

    public void setPaypal(Map<String, Integer> paypal) {
        this.paypal = paypal;
    }

    public void setPaypalAccount(String paypalAccount) {
        this.paypalAccount = paypalAccount;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setRewardPoints(int rewardPoints) {
        this.rewardPoints = rewardPoints;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWheelPoints(int wheelPoints) {
        this.wheelPoints = wheelPoints;
    }
}
