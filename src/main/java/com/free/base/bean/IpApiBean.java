package com.free.base.bean;

/**
 * Reply of the ip-api-style country look-up (JSON key countryCode).
 */
public class IpApiBean {
    private String countryCode;

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
}
