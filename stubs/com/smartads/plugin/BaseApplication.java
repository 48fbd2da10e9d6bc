package com.smartads.plugin;

import android.app.Application;

/**
 * Stand-in for the SmartAds plug-in's base application class (an ad service that is not served
 * here). It adds nothing to Application.
 */
public class BaseApplication extends Application {
}
