package com.free.base.bean;

/**
 * Reply of the ip-api-style country look-up (JSON keys status, query, country, countryCode).
 */
public class IpApiBean {
    private String status;
    private String query;
    private String country;
    private String countryCode;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
}
