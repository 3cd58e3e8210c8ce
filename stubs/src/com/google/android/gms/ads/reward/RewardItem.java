// Stand-in for Google Mobile Ads (pre-18 API, com.google.android.gms.ads.reward): the reward a
// watched rewarded video grants.
package com.google.android.gms.ads.reward;

public interface RewardItem {

    String getType();

    int getAmount();
}
