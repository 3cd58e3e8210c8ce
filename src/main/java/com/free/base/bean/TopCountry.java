package com.free.base.bean;

import java.util.List;

/**
 * A tier of the invite rewards: the points an invite earns and the countries that earn them.
 */
public class TopCountry {
    private String points;
    private List<String> countryCodeList;

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public List<String> getCountryCodeList() {
        return countryCodeList;
    }

    public void setCountryCodeList(List<String> countryCodeList) {
        this.countryCodeList = countryCodeList;
    }
}
