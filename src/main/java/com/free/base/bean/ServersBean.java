/*
 * Describes one server entry: host, port, an alternative enport, a ping time and a prefix.
 * getFinalPort and isEnMode both turn on whether enport is set, so a non-empty enport replaces
 * port wherever the final port is read.
 */
package com.free.base.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

public class ServersBean {
    private String host;
    private String port;
    private String enport;      // 与端口同样用法
    private float pingTime;
    private String prefix;

    public String getEnport() {
        return enport;
    }

    /**
     * Returns enport when it is non-empty and port otherwise. For example, port "1000" with enport
     * "" gives "1000", while enport "2000" gives "2000". Because it is not serialized, no
     * finalPort key is written.
     */
    @JSONField(serialize = false)
    public String getFinalPort(){
        if(!TextUtils.isEmpty(enport)) {
            return enport;
        }
        return port;
    }

    public String getHost() {
        return host;
    }

    public float getPingTime() {
        return pingTime;
    }

    public String getPort() {
        return port;
    }

    public String getPrefix() {
        return prefix;
    }

    @JSONField(serialize = false)
    public boolean isEnMode(){
        // This is true exactly when getFinalPort returns enport rather than port.
        return !TextUtils.isEmpty(enport);
    }

    public void setEnport(String enport) {
        this.enport = enport;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setPingTime(float pingTime) {
        this.pingTime = pingTime;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public String toString() {
        return "ServersBean{" +
                "host='" + host + '\'' +
                ", port='" + port + '\'' +
                ", enport='" + enport + '\'' +
                ", pingTime=" + pingTime +
                ", prefix='" + prefix + '\'' +
                '}';
    }
}
