/*
 * Static helpers for the ad code: lenient string-to-int parsing, checks for installed packages and
 * loadable classes, name-based resource lookups passed to ResourceIds, remote config read through
 * UMGameAgent and split by ConfigParser, and readiness tests for ad networks. The three network
 * tests, hasAdNetworkKey, hasAdNetworkConfig and isAdNetworkReady, each call isAdNetworkAvailable
 * first. That method probes for an SDK class once and caches the answer in a static AppConfig
 * field. Each test then checks network-specific AppConfig fields or manifest meta-data read by
 * getMetaData. Most failures are caught and turned into a default value instead of an exception.
 */
package app.game;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import com.smartads.plugin.BaseApplication;
import com.smartads.plugin.GameApplication;
import com.umeng.analytics.game.UMGameAgent;

import java.util.Map;

public class AdUtils {

    /**
     * Integer.parseInt throws NumberFormatException for null too, so null, empty and non-numeric
     * text all give 0 and cannot be told apart from a real "0"; e.g. "12" gives 12, "12a" gives 0.
     */
    public static int parseIntSafe(String str) {
        int result = 0;
        try {
            result = Integer.parseInt(str);
        } catch (NumberFormatException e) {
        }
        return result;
    }

    /**
     * e.g. ("x", 5) gives 5 and ("7", 5) gives 7.
     */
    public static int parseIntOrDefault(String str, int defaultValue) {
        int result = defaultValue;
        try {
            result = Integer.parseInt(str);
        } catch (NumberFormatException e) {
        }
        return result;
    }

    /**
     * Treats "true" or "on" in any case as 1, null or empty as 0, and other text as a number;
     * "false", "off" or any other unparsable text also ends as 0.
     */
    public static int parseFlag(String str) {
        int result = 0;
        try {
            int value = 0;
            if (!TextUtils.isEmpty(str)) {
                if (str.equalsIgnoreCase("true") || str.equalsIgnoreCase("on")) {
                    value = 1;
                } else {
                    value = Integer.parseInt(str);
                }
            }
            result = value;
        } catch (NumberFormatException e) {
        }
        return result;
    }

    /**
     * Keeps absent and bad input apart: null or empty gives -1 and non-numeric text gives 0, e.g.
     * "" -> -1, "abc" -> 0, "3" -> 3.
     */
    public static int parseIntOrMinusOne(String str) {
        int result = -1;
        if (!TextUtils.isEmpty(str)) {
            try {
                result = Integer.parseInt(str);
            } catch (NumberFormatException e) {
                result = 0;
            }
        }
        return result;
    }

    /**
     * False for null, empty, "3.5" and numbers outside int range, since parseInt rejects them all.
     */
    public static boolean isInteger(String input) {
        try {
            Integer.parseInt(input);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Any exception, including NameNotFoundException for an absent package, reads as not
     * installed.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * These four resource getters return 0 when ResourceIds cannot resolve the name.
     */
    public static int getDrawableId(Context context, String name) {
        return ResourceIds.getDrawable(context, name);
    }

    public static int getStyleId(Context context, String name) {
        return ResourceIds.getStyle(context, name);
    }

    public static int getLayoutId(Context context, String name) {
        return ResourceIds.getLayout(context, name);
    }

    public static int getViewId(Context context, String name) {
        return ResourceIds.getId(context, name);
    }

    public static String getUmengConfigParam(Context context, String key) {
        return UMGameAgent.getConfigParams(context, key);
    }

    /**
     * Uses the application's Resources rather than a caller's context, so the drawable's density
     * comes from the application's display metrics.
     */
    public static Drawable bitmap2Drawable(Bitmap bitmap) {
        return new BitmapDrawable(GameApplication.getInstance()
                .getResources(), bitmap);
    }

    /**
     * e.g. config text "{a=1}{b=2}" becomes {a=1, b=2}; a null parameter gives an empty map.
     */
    public static Map<String, String> getConfigMap(Context context, String key) {
        return ConfigParser.parseParams(getUmengConfigParam(context, key));
    }

    /**
     * If no activity can handle the URL or the start fails, the exception is swallowed and the
     * call does nothing.
     */
    public static void openUrl(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    public static boolean isOnline(Context context) {
        return Connectivity.isConnected(context);
    }

    /**
     * Class.forName also initializes a class it finds; only ClassNotFoundException gives false, so
     * linkage errors still propagate.
     */
    public static boolean isClassAvailable(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    // Each SDK's presence is cached: 0 = not checked yet, 1 = present, -1 = missing
    public static boolean isAdNetworkAvailable(String network) {
        // The probe class is looked up only while the state is 0, so reflection runs once per
        // network unless something resets the AppConfig field.
        if ("admob".equals(network)) {
            if (AppConfig.admobState == 0) {
                AppConfig.admobState = isClassAvailable("com.google.android.gms.ads.AdActivity") ? 1 : -1;
            }
            return AppConfig.admobState == 1;
        } else if ("inmobi".equals(network)) {
            if (AppConfig.inmobiState == 0) {
                AppConfig.inmobiState = isClassAvailable("com.inmobi.ads.InMobiBanner") ? 1 : -1;
            }
            return AppConfig.inmobiState == 1;
        } else if ("facebook".equals(network) || "fbn".equals(network)) {
            if (AppConfig.facebookState == 0) {
                AppConfig.facebookState = isClassAvailable("com.facebook.ads.AdSettings") ? 1 : -1;
            }
            return AppConfig.facebookState == 1;
        } else if ("applovin".equals(network)) {
            if (AppConfig.applovinState == 0) {
                AppConfig.applovinState = isClassAvailable("com.applovin.sdk.AppLovinSdk") ? 1 : -1;
            }
            return AppConfig.applovinState == 1;
        } else if ("baidu".equals(network)) {
            if (AppConfig.baiduState == 0) {

                AppConfig.baiduState = isClassAvailable("com.baidu.mobads.AdView") ? 1 : -1;
            }
            return AppConfig.baiduState == 1;
        } else if ("mobilecore".equals(network)) {
            if (AppConfig.mobileCoreState == 0) {
                AppConfig.mobileCoreState = isClassAvailable("com.ironsource.mobilcore.InstallationTracker") ? 1 : -1;
            }
            return AppConfig.mobileCoreState == 1;
        } else if ("vungle".equals(network)) {
            if (AppConfig.vungleState == 0) {
                AppConfig.vungleState = isClassAvailable("com.vungle.publisher.VunglePub") ? 1 : -1;
            }
            return AppConfig.vungleState == 1;
        } else if ("unity".equals(network)) {
            if (AppConfig.unityState == 0) {
                AppConfig.unityState = isClassAvailable("com.unity3d.ads.android.UnityAds") ? 1 : -1;
            }
            return AppConfig.unityState == 1;
        }  else if ("adcolony".equals(network)) {
            if (AppConfig.adColonyState == 0) {
                AppConfig.adColonyState = isClassAvailable("com.jirbo.adcolony.AdColony") ? 1 : -1;
            }
            return AppConfig.adColonyState == 1;
        }else {
            return false;
        }
    }

    /**
     * Returns false for "fbn" and for any name without a branch, even when that SDK is present.
     */
    public static boolean hasAdNetworkKey(String network) {
        if (!isAdNetworkAvailable(network)) {
            return false;
        } else if ("applovin".equals(network)) {
            String key = getMetaData("applovin.sdk.key");
            return !TextUtils.isEmpty(key);
        } else if ("admob".equals(network)) {
            return !TextUtils.isEmpty(AppConfig.admobKey);
        } else if ("facebook".equals(network)) {
            return !TextUtils.isEmpty(AppConfig.facebookKey);
        } else if ("inmobi".equals(network)) {
            // This count rises across the checks: 2 placement ids suffice for isAdNetworkReady, 3
            // for hasAdNetworkConfig, 4 here.
            return AppConfig.inmobiPlacementIds.length >= 4;
        } else {
            return false;
        }
    }

    public static boolean hasAdNetworkConfig(String network) {
        if (!isAdNetworkAvailable(network)) {
            return false;
        } else if ("admob".equals(network)) {
            // False only when the banner id is empty and the interstitial index is -1; e.g. an
            // empty banner id with index 0 still returns true.
            return TextUtils.isEmpty(AppConfig.admobBannerId) && (AppConfig.admobInterstitialIndex == -1 || AppConfig.admobInterstitialIds.length < 0) ? false : true;
        } else if ("facebook".equals(network)) {
            return !TextUtils.isEmpty(AppConfig.facebookInterstitialId);
        } else if ("fbn".equals(network)) {
            return !TextUtils.isEmpty(AppConfig.fbnInterstitialId);
        } else if ("inmobi".equals(network)) {
            return AppConfig.inmobiPlacementIds.length >= 3;
        } else if ("baidu".equals(network)) {
            return AppConfig.baiduPlacementIds.length >= 3;
        } else if ("applovin".equals(network)) {
            // Same manifest key as hasAdNetworkKey, so both checks agree for this network.
            String key = getMetaData("applovin.sdk.key");
            return !TextUtils.isEmpty(key);
        } else {
            return false;
        }
    }

    /**
     * Has no branch for the network configured by meta-data, so that name always returns false
     * here.
     */
    public static boolean isAdNetworkReady(String network) {
        if (!isAdNetworkAvailable(network)) {
            return false;
        } else if ("admob".equals(network)) {
            // False only when the publisher id is empty and the placement index is -1.
            return TextUtils.isEmpty(AppConfig.admobPublisherId) && (AppConfig.admobPlacementIndex == -1 || AppConfig.admobPlacementIds.length < 0) ? false : true;
        } else if ("facebook".equals(network)) {
            return !TextUtils.isEmpty(AppConfig.facebookPlacementId);
        } else if ("fbn".equals(network)) {
            return !TextUtils.isEmpty(AppConfig.fbnPlacementId);
        } else if ("inmobi".equals(network)) {
            return AppConfig.inmobiPlacementIds.length >= 2;
        } else if ("baidu".equals(network)) {
            return AppConfig.baiduPlacementIds.length >= 2;
        } else {
            return false;
        }
    }

    /**
     * metaData.get returns null for a missing key, while a missing bundle (NullPointerException)
     * or a non-string value (ClassCastException) lands in the catch and also gives null.
     * GameApplication must already exist.
     */
    public static String getMetaData(String name) {
        BaseApplication context = GameApplication.getInstance();
        try {
            return (String) context
                    .getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA).metaData.get(name);
        } catch (Exception e) {
            return null;
        }
    }
}
