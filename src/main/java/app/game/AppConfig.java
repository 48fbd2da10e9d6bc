/*
 * Static, mutable ad settings shared by the whole app: AdUtils writes each network's state after
 * looking for its SDK, then reads the keys, ids and indexes to decide whether a network has a key,
 * has config or is ready. The values live as long as the class is loaded, so tests put back the
 * ones they change.
 */
package app.game;

/**
 * Ad network settings read by AdUtils. States: 0 = not checked yet, 1 = SDK present, -1 = missing.
 * Indexes are -1 while none is chosen.
 */
public class AppConfig {
    public static int admobState = 0;
    public static int inmobiState = 0;
    public static int facebookState = 0;
    public static int applovinState = 0;
    public static int baiduState = 0;
    public static int mobileCoreState = 0;
    public static int vungleState = 0;
    public static int unityState = 0;
    public static int adColonyState = 0;

    public static String admobKey = "";
    public static String admobBannerId = "";
    public static String admobPublisherId = "";
    public static String facebookKey = "";
    public static String facebookInterstitialId = "";
    public static String facebookPlacementId = "";
    public static String fbnInterstitialId = "";
    public static String fbnPlacementId = "";

    public static int admobInterstitialIndex = -1;
    public static int admobPlacementIndex = -1;

    /**
     * These arrays start empty rather than null, so callers can read their length before any ids
     * are configured.
     */
    public static String[] admobInterstitialIds = new String[0];
    public static String[] admobPlacementIds = new String[0];
    public static String[] inmobiPlacementIds = new String[0];
    public static String[] baiduPlacementIds = new String[0];
}
