package com.free.ads.event;

/**
 * Posted on the EventBus when an ad is shown: the ad place it was shown for and the network unit
 * id (placement id) it came from.
 */
public class AdPlacementEvent {

    private final String adPlaceId;
    private final String adPlacementId;

    public AdPlacementEvent(String adPlaceId, String adPlacementId) {
        this.adPlaceId = adPlaceId;
        this.adPlacementId = adPlacementId;
    }

    public String getAdPlaceId() {
        return adPlaceId;
    }

    public String getAdPlacementId() {
        return adPlacementId;
    }
}
