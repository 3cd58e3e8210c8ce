/*
 * Maps the sign-in reply: account details (sip, phone, passwd), a transport mode, point balances
 * and rewards, wheel limits, an AdsConfig, a list of ServersBean, an optional MsgBean and a
 * country-keyed invite points table. fastjson fills it through the setters, and @JSONField renames
 * snake_case keys such as reward_points and max_wheel onto camelCase fields. Absent numbers
 * default to 0, and absent objects and collections stay null.
 */
package com.free.base.bean.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.free.base.bean.AdsConfig;
import com.free.base.bean.MsgBean;
import com.free.base.bean.ServersBean;

import java.util.List;
import java.util.Map;

public class SignResponse {
    /**
     * These constants are for comparing with mode. setMode accepts any string, so a value outside
     * these three passes through unchanged.
     */
    public static final String MODE_TCP = "tcp";
    public static final String MODE_UDP = "udp";
    public static final String MODE_TLS = "tls";

    private int errcode;
    private String sip;
    private String phone;
    private String passwd;
    private String mode;
    private int points;
    /**
     * No unit is applied here; a missing interval key leaves it at 0.
     */
    private int interval;
    @JSONField(name = "invite_points")
    private int invitePoints;
    /**
     * Each entry may carry an enport, which ServersBean.getFinalPort prefers over port.
     */
    private List<ServersBean> servers;
    @JSONField(name = "reward_points")
    private int rewardPoints;
    @JSONField(name = "wheel_points")
    private int wheelPoints;
    @JSONField(name = "ads_config")
    private AdsConfig adsConfig;
    private String invite;
    /**
     * Read from the msg key, this holds a single message, not a list.
     */
    @JSONField(name = "msg")
    private MsgBean msgBean;
    /**
     * This is the only float field, so fractional rates survive parsing, while every other number
     * is truncated to an int.
     */
    @JSONField(name = "max_rate")
    private float maxRate;
    @JSONField(name = "max_wheel")
    private int maxWheel;
    /**
     * The annotation binds this field to the lowercase abtest key, which differs in case from the
     * field name ABTest.
     */
    @JSONField(name = "abtest")
    private String ABTest;
    @JSONField(name = "new_user")
    private int newUser;

    @JSONField(name = "invite_country_points")                           // 国家码到邀请得分点对应的map
    private Map<String, List<String>> inviteCountryPoints;

    public String getABTest() {
        return ABTest;
    }

    public AdsConfig getAdsConfig() {
        return adsConfig;
    }

    public int getErrcode() {
        return errcode;
    }

    public int getInterval() {
        return interval;
    }

    public String getInvite() {
        return invite;
    }

    /**
     * Returns the map held by the bean, or null when the reply had no invite_country_points. Each
     * value is a list of strings, so the points need parsing before use.
     */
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

    public String getMode() {
        return mode;
    }

    public MsgBean getMsgBean() {
        return msgBean;
    }

    public int getNewUser() {
        return newUser;
    }

    public String getPasswd() {
        return passwd;
    }

    public String getPhone() {
        return phone;
    }

    public int getPoints() {
        return points;
    }

    public int getRewardPoints() {
        return rewardPoints;
    }

    public List<ServersBean> getServers() {
        return servers;
    }

    public String getSip() {
        return sip;
    }

    public int getWheelPoints() {
        return wheelPoints;
    }

    public void setABTest(String ABTest) {
        this.ABTest = ABTest;
    }

    public void setAdsConfig(AdsConfig adsConfig) {
        this.adsConfig = adsConfig;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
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

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setMsgBean(MsgBean msgBean) {
        this.msgBean = msgBean;
    }

    public void setNewUser(int newUser) {
        this.newUser = newUser;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setRewardPoints(int rewardPoints) {
        this.rewardPoints = rewardPoints;
    }

    public void setServers(List<ServersBean> servers) {
        this.servers = servers;
    }

    public void setSip(String sip) {
        this.sip = sip;
    }

    public void setWheelPoints(int wheelPoints) {
        this.wheelPoints = wheelPoints;
    }
}
