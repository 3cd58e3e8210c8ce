package com.free.base.bean;

/**
 * Reply of the ipinfo-style country look-up (JSON key country).
 */
public class IpInfo {
    private String country;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
