/*
 * Picks one ad at random, with odds proportional to its weight, by storing running weight totals
 * as TreeMap keys. An empty list leaves the map empty, and pickAd then returns null.
 */
package com.free.ads;

import com.free.ads.bean.AdObject;

import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

public class WeightedAdPicker {

    private TreeMap<Double, AdObject> weightedAds = new TreeMap<>();

    public WeightedAdPicker(List<AdObject> adItems) {

        for (AdObject adItem : adItems) {
            double preWeight = weightedAds.size() == 0 ? 0 : weightedAds.lastKey();
            // A zero weight repeats the previous total; the entry already under it stays.
            weightedAds.putIfAbsent(adItem.getWeight() + preWeight, adItem);
        }
    }

    public AdObject pickAd() {
        if (weightedAds.size() == 1) {
            return weightedAds.get(weightedAds.firstKey());
        } else if (weightedAds.size() > 1) {
            // Weights 2 and 3 give keys 2.0 and 5.0. A draw of 1.4 maps to key 2.0 and a draw of
            // 3.7 maps to key 5.0.
            double value = weightedAds.lastKey() * Math.random();
            SortedMap<Double, AdObject> upper = weightedAds.tailMap(value, false);
            return weightedAds.get(upper.firstKey());
        }
        return null;
    }

}
