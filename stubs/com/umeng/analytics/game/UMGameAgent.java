package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Umeng game analytics agent, an analytics service that is not served here. Events
 * are written to the log. There are no online parameters: getConfigParams answers only what a
 * test's own setConfigParams call put in.
 */
public class UMGameAgent {

    private static final Map<String, String> configParams = new HashMap<String, String>();

    public static void setConfigParams(String key, String value) {
        configParams.put(key, value);
    }

    public static String getConfigParams(Context context, String key) {
        return configParams.get(key);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
        Log.i("UMGameAgent", eventId + " " + attributes);
    }

    /**
     * This stub only logs, whereas Umeng's agent saves pending statistics before the process ends.
     */
    public static void onKillProcess(Context context) {
        Log.i("UMGameAgent", "onKillProcess");
    }
}
