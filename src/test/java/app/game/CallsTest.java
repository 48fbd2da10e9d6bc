/*
 * Robolectric tests for the ad, config, device and analytics helpers. Most cases set AppConfig
 * fields directly, call an AdUtils check and assert the result, which pins down the settings each
 * network needs. The analytics case drives MainActivity from the splash to a paused round and
 * reads the agent's log.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;

import com.selvavex.two.mobidev.MainActivity;
import com.selvavex.two.mobidev.R;
import com.umeng.analytics.game.UMGameAgent;

import io.fabric.sdk.android.services.network.HttpMethod;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CallsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * AppConfig is static, so without this a test's states, ids or index would leak into the next
     * test; the network check, for one, leaves admobState at -1.
     */
    @After
    public void resetAdConfig() {
        AppConfig.admobState = AppConfig.inmobiState = AppConfig.applovinState = 0;
        AppConfig.inmobiPlacementIds = new String[0];
        AppConfig.admobInterstitialIndex = -1;
    }

    @Test
    public void configParamsAreParsedIntoPairs() {
        // Entries are braced key=value pairs with spaces trimmed. A braced part without '=' is
        // dropped, null gives an empty map, and text before the first '{' is skipped.
        Map<String, String> params = ConfigParser.parseParams(" {a=1}{ b = 2 }{novalue}");
        assertEquals(2, params.size());
        assertEquals("1", params.get("a"));
        assertEquals("2", params.get("b"));
        assertTrue(ConfigParser.parseParams(null).isEmpty());
        assertEquals("3", ConfigParser.parseParams("x}{c=3}").get("c"));

        // getConfigMap parses the online config value stored under the given key; an unknown key
        // yields an empty map.
        UMGameAgent.setConfigParams("ads", "{admob=1}");
        assertEquals("1", AdUtils.getConfigMap(app, "ads").get("admob"));
        assertTrue(AdUtils.getConfigMap(app, "unknown").isEmpty());
    }

    @Test
    public void numbersAndFlagsAreParsed() {
        // parseIntSafe falls back to 0, and parseIntOrDefault falls back to its second argument.
        assertEquals(12, AdUtils.parseIntSafe("12"));
        assertEquals(0, AdUtils.parseIntSafe(null));
        assertEquals(7, AdUtils.parseIntOrDefault("x", 7));
        assertEquals(3, AdUtils.parseIntOrDefault("3", 7));
        // parseFlag reads on and true in any case as 1, reads false and empty as 0, and passes
        // numbers through.
        assertEquals(1, AdUtils.parseFlag("On"));
        assertEquals(1, AdUtils.parseFlag("TRUE"));
        assertEquals(0, AdUtils.parseFlag("false"));
        assertEquals(5, AdUtils.parseFlag("5"));
        assertEquals(0, AdUtils.parseFlag(""));
        // parseIntOrMinusOne gives -1 only for the empty string; other non-numbers give 0.
        assertEquals(-1, AdUtils.parseIntOrMinusOne(""));
        assertEquals(0, AdUtils.parseIntOrMinusOne("x"));
        assertEquals(4, AdUtils.parseIntOrMinusOne("4"));
        // isInteger accepts a sign but rejects null and decimals.
        assertTrue(AdUtils.isInteger("-8"));
        assertFalse(AdUtils.isInteger(null));
        assertFalse(AdUtils.isInteger("1.5"));
    }

    @Test
    public void adNetworksWithoutTheirSdkAreUnavailable() {
        // A class that is always present resolves, so the failures below come from the networks'
        // classes, not from the lookup itself.
        assertTrue(AdUtils.isClassAvailable("java.lang.String"));
        for (String network : new String[]{"admob", "inmobi", "facebook", "fbn", "applovin", "baidu",
                "mobilecore", "vungle", "unity", "adcolony", "other"}) {
            assertFalse(network, AdUtils.isAdNetworkAvailable(network));
            assertFalse(network, AdUtils.hasAdNetworkKey(network));
            assertFalse(network, AdUtils.hasAdNetworkConfig(network));
            assertFalse(network, AdUtils.isAdNetworkReady(network));
        }
        // Checking a network stores its result in the state field: -1 for missing.
        assertEquals(-1, AppConfig.admobState);
    }

    @Test
    public void inmobiNeedsTwoIdsToBeReadyThreeForConfigAndFourForAKey() {
        // With the state forced to 1, inmobi's checks count placement ids: two make it ready,
        // three give config and four give a key.
        AppConfig.inmobiState = 1;
        AppConfig.inmobiPlacementIds = new String[]{"1", "2"};
        assertTrue(AdUtils.isAdNetworkReady("inmobi"));
        assertFalse(AdUtils.hasAdNetworkConfig("inmobi"));
        AppConfig.inmobiPlacementIds = new String[]{"1", "2", "3"};
        assertTrue(AdUtils.hasAdNetworkConfig("inmobi"));
        assertFalse(AdUtils.hasAdNetworkKey("inmobi"));
        AppConfig.inmobiPlacementIds = new String[]{"1", "2", "3", "4"};
        assertTrue(AdUtils.hasAdNetworkKey("inmobi"));
    }

    @Test
    public void admobConfigNeedsABannerOrAnInterstitialIndex() {
        // With no banner id and no interstitial index, admob has no config and is not ready; index
        // 0 alone supplies the config.
        AppConfig.admobState = 1;
        assertFalse(AdUtils.hasAdNetworkConfig("admob"));
        assertFalse(AdUtils.isAdNetworkReady("admob"));
        AppConfig.admobInterstitialIndex = 0;
        assertTrue(AdUtils.hasAdNetworkConfig("admob"));
    }

    @Test
    public void applovinKeyComesFromManifestMetaData() {
        AppConfig.applovinState = 1;
        // The key comes from the application's manifest meta-data; when it is absent the lookup is
        // null and applovin has no key.
        assertNull(AdUtils.getMetaData("applovin.sdk.key"));
        assertFalse(AdUtils.hasAdNetworkKey("applovin"));

        // The meta-data is planted after the first lookup, so the later success shows the earlier
        // null was not kept; the key alone also counts as config.
        Bundle metaData = new Bundle();
        metaData.putString("applovin.sdk.key", "key");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = metaData;
        assertEquals("key", AdUtils.getMetaData("applovin.sdk.key"));
        assertTrue(AdUtils.hasAdNetworkKey("applovin"));
        assertTrue(AdUtils.hasAdNetworkConfig("applovin"));
    }

    @Test
    public void resourcesAreFoundByName() {
        // Names resolve to the generated R ids, and an unknown name gives 0.
        assertEquals(R.id.content_frame, AdUtils.getViewId(app, "content_frame"));
        assertEquals(R.layout.fragment_game, AdUtils.getLayoutId(app, "fragment_game"));
        assertEquals(R.drawable.dialog, AdUtils.getDrawableId(app, "dialog"));
        assertEquals(R.style.DialogAnimation, AdUtils.getStyleId(app, "DialogAnimation"));
        assertEquals(0, AdUtils.getViewId(app, "missing"));
        assertEquals(0, AdUtils.getDrawableId(app, "missing"));
    }

    @Test
    public void deviceHelpersAnswerFromTheDevice() {
        assertTrue(AdUtils.isPackageInstalled(app, app.getPackageName()));
        assertFalse(AdUtils.isPackageInstalled(app, "no.such.app"));

        // openUrl starts an ACTION_VIEW intent whose data is the given URL.
        AdUtils.openUrl(app, "https://example.com/");
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/", view.getDataString());

        assertTrue(AdUtils.isOnline(app));
        // Robolectric reports a connected network by default; clearing the active network info
        // makes isOnline false.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        assertFalse(AdUtils.isOnline(app));

        Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        assertSame(bitmap, ((BitmapDrawable) AdUtils.bitmap2Drawable(bitmap)).getBitmap());

        // A directory comes back only while external storage is mounted read-write; read-only
        // gives null.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertNotNull(StorageUtils.getExternalStorageDir());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
        assertNull(StorageUtils.getExternalStorageDir());
    }

    @Test
    public void gameEventsReachTheAnalyticsAgent() {
        // from is an alias of getInstance, so both calls return the same singleton.
        assertSame(EventTracker.getInstance(app), EventTracker.from(app));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.startButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.normalButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.pauseButton).performClick();

        // Each log entry is the page name followed by the attribute map. The second event's map
        // has two entries in a HashMap, whose order is not fixed, so it is checked with startsWith
        // and contains rather than equality.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("UMGameAgent");
        assertEquals("游戏首页 {event=进入游戏难度界面}", logs.get(0).msg);
        assertTrue(logs.get(1).msg.startsWith("游戏难度界面 "));
        assertTrue(logs.get(1).msg.contains("event=Animals关卡_一般"));
        assertTrue(logs.get(1).msg.contains("label=进入游戏界面"));
        assertEquals("游戏界面 {click=点击暂停}", logs.get(logs.size() - 1).msg);
    }

    @Test
    public void postRequestUsesPost() {
        assertEquals(HttpMethod.POST, new PostRequest(new ApiClient(), "api", "{}", null).getMethod());
    }
}
