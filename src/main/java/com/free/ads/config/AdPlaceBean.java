package com.free.ads.config;

import java.util.List;

/**
 * One ad place of the config: whether and how it is cached, picked and shown, and its ad sources in
 * the order they are tried.
 */
public class AdPlaceBean {

    private String adPlaceID;
    // 0 = this place is off
    private int adStatus;
    // 0 = not preloaded into the cache, 1 = cacheable
    private int cacheMode;
    // 0 = the last available cached ad, 1 = a cached ad picked by weight
    private int priorMode;
    // the unlock ad shows on every showInterval-th unlock
    private int showInterval;
    // full-screen native style: 0 normal, 1 skip, 2 close button only, 3 ring timer
    private int adStyle;
    // seconds the start page waits for its ad, and the slow-load limit
    private int limit;
    // 1 = the Back key closes the full-screen ad
    private int isBack;
    // seconds before a small native slot shows a new ad
    private int interval;
    // size of the close and skip buttons, dp
    private int showCloseSize;
    // colour of the close and skip buttons, such as "#80000000"
    private String backGroundColor;
    // seconds of the skip countdown
    private int showTime;
    private List<AdSourcesBean> adSources;

    // set while a loader is working on this place; not part of the config
    private boolean loading;

    public String getAdPlaceID() {
        return adPlaceID;
    }

    public void setAdPlaceID(String adPlaceID) {
        this.adPlaceID = adPlaceID;
    }

    public int getAdStatus() {
        return adStatus;
    }

    public void setAdStatus(int adStatus) {
        this.adStatus = adStatus;
    }

    public int getCacheMode() {
        return cacheMode;
    }

    public void setCacheMode(int cacheMode) {
        this.cacheMode = cacheMode;
    }

    public int getPriorMode() {
        return priorMode;
    }

    public void setPriorMode(int priorMode) {
        this.priorMode = priorMode;
    }

    public int getShowInterval() {
        return showInterval;
    }

    public void setShowInterval(int showInterval) {
        this.showInterval = showInterval;
    }

    public int getAdStyle() {
        return adStyle;
    }

    public void setAdStyle(int adStyle) {
        this.adStyle = adStyle;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getIsBack() {
        return isBack;
    }

    public void setIsBack(int isBack) {
        this.isBack = isBack;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public int getShowCloseSize() {
        return showCloseSize;
    }

    public void setShowCloseSize(int showCloseSize) {
        this.showCloseSize = showCloseSize;
    }

    public String getBackGroundColor() {
        return backGroundColor;
    }

    public void setBackGroundColor(String backGroundColor) {
        this.backGroundColor = backGroundColor;
    }

    public int getShowTime() {
        return showTime;
    }

    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }

    public List<AdSourcesBean> getAdSources() {
        return adSources;
    }

    public void setAdSources(List<AdSourcesBean> adSources) {
        this.adSources = adSources;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}
