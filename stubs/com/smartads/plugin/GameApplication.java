package com.smartads.plugin;

/**
 * Stand-in for the SmartAds plug-in's application class (an ad service that is not served here).
 * It keeps the instance that getInstance() returns once onCreate has run.
 */
public class GameApplication extends BaseApplication {

    private static GameApplication instance;

    public static GameApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
