/*
 * Starts MainActivity under Robolectric and checks the start state: the application object is the
 * GameApplication stub, its static instance has been set, the start button is shown with its
 * label, and the banner request reached the Plugins log.
 */
package com.selvavex.two.mobidev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.smartads.plugin.GameApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startsTheAppOnTheSplashScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        // getInstance is set only in GameApplication.onCreate, so this passes only after
        // Robolectric has created the application.
        assertEquals(RuntimeEnvironment.getApplication(), GameApplication.getInstance());
        Button start = activity.findViewById(R.id.startButton);
        assertTrue(start.isShown());
        assertEquals("Start", start.getText().toString());
        // Plugins joins the call name, the activity's simple class name and the argument with
        // spaces; get(1) is the second line under that tag, so an added or removed earlier Plugins
        // call shifts it.
        assertEquals("adRequestBanner MainActivity CENTER_BOTTOM",
                ShadowLog.getLogsForTag("Plugins").get(1).msg);
    }
}
