package com.free.ads.config;

/**
 * One ad source of an ad place: the network ("fb" or "admob"), the format ("nav", "int", "adv_nav"
 * or "reward"), the network's unit id and how a native ad from it is laid out.
 */
public class AdSourcesBean {

    private String adSourceName;
    private String adFormatType;
    // 0 = this source is off
    private int adStatus;
    // the network's unit id (placement id)
    private String adPlaceID;
    // "big" or another size
    private String adSize;
    // "full" for a full-screen native ad
    private String adScreen;
    // weight among the cached ads of a place with priorMode 1
    private int adWeight;

    public String getAdSourceName() {
        return adSourceName;
    }

    public void setAdSourceName(String adSourceName) {
        this.adSourceName = adSourceName;
    }

    public String getAdFormatType() {
        return adFormatType;
    }

    public void setAdFormatType(String adFormatType) {
        this.adFormatType = adFormatType;
    }

    public int getAdStatus() {
        return adStatus;
    }

    public void setAdStatus(int adStatus) {
        this.adStatus = adStatus;
    }

    public String getAdPlaceID() {
        return adPlaceID;
    }

    public void setAdPlaceID(String adPlaceID) {
        this.adPlaceID = adPlaceID;
    }

    public String getAdSize() {
        return adSize;
    }

    public void setAdSize(String adSize) {
        this.adSize = adSize;
    }

    public String getAdScreen() {
        return adScreen;
    }

    public void setAdScreen(String adScreen) {
        this.adScreen = adScreen;
    }

    public int getAdWeight() {
        return adWeight;
    }

    public void setAdWeight(int adWeight) {
        this.adWeight = adWeight;
    }
}
