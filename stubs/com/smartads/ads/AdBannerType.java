package com.smartads.ads;

/**
 * Stand-in for the SmartAds banner positions (an ad service that is not served here).
 */
public enum AdBannerType {
    CENTER_BOTTOM
}
