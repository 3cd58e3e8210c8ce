package com.free.ads.bean;

/**
 * The "product family" ads config stored under key_product_family_config (fastjson target). None of
 * its members is read here.
 */
public class FamilyAdsConfig {
}
