package com.smartads;

import android.app.Activity;
import android.util.Log;

import com.smartads.ads.AdBannerType;

/**
 * Stand-in for the SmartAds plug-in, an ad service that is not served here. It shows no ads and
 * only writes each call to the log.
 */
public class Plugins {

    private static void log(String call, Activity activity, Object arg) {
        Log.i("Plugins", call + " " + activity.getClass().getSimpleName() + " " + arg);
    }

    public static void onCreate(Activity activity) {
        log("onCreate", activity, "");
    }

    public static void onPause(Activity activity, String page) {
        log("onPause", activity, page);
    }

    public static void onResume(Activity activity, String page) {
        log("onResume", activity, page);
    }

    public static void onDestroy(Activity activity) {
        log("onDestroy", activity, "");
    }

    public static void adRequestBanner(Activity activity, AdBannerType type) {
        log("adRequestBanner", activity, type);
    }

    public static void showGameAd(Activity activity, int type) {
        log("showGameAd", activity, type);
    }
}
