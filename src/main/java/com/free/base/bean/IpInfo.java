package com.free.base.bean;

/**
 * Reply of the ipinfo-style country look-up (JSON keys ip, city, region, country).
 */
public class IpInfo {
    private String ip;
    private String city;
    private String region;
    private String country;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
