/*
 * Robolectric tests of screen flow in MainActivity: splash to menu to round and back, the words a
 * chosen category hands the round, and what an activity result and a final back press do to the
 * app. GameTest shares the static helpers to open a menu or a round.
 */
package com.selvavex.two.mobidev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.os.Process;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    /**
     * Fragment changes and clicks queue work on the main looper; idle runs that work so the next
     * lookup sees the new screen.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static MainActivity openMenu() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.startButton).performClick();
        idle();
        return activity;
    }

    // Opens a round of the given category and size button, as the player does from the splash.
    static MainActivity openRound(int category, int sizeButton) {
        // The spinner selection is set before the click, since MenuFragment reads the position at
        // click time.
        MainActivity activity = openMenu();
        ((Spinner) activity.findViewById(R.id.categorySpinner)).setSelection(category);
        activity.findViewById(sizeButton).performClick();
        idle();
        return activity;
    }

    @Test
    public void startButtonShowsCategoriesAndSizes() {
        MainActivity activity = openMenu();

        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("MENU_FRAGMENT"));
        Spinner categories = activity.findViewById(R.id.categorySpinner);
        assertEquals(8, categories.getCount());
        assertEquals("Animals", categories.getItemAtPosition(0));
        assertEquals("Sport", categories.getItemAtPosition(7));
        // Each size button carries its grid side as a string tag.
        assertEquals("6", activity.findViewById(R.id.easyButton).getTag());
        assertEquals("8", activity.findViewById(R.id.normalButton).getTag());
        assertEquals("12", activity.findViewById(R.id.hardButton).getTag());
    }

    @Test
    public void categoryAndSizeOpenARoundOfThatCategory() {
        // Category 3 is Countries, played on the hard button's grid of 12.
        MainActivity activity = openRound(3, R.id.hardButton);

        List<String> countries =
                Arrays.asList(activity.getResources().getStringArray(R.array.countries));
        // Only countries shorter than 12 letters, the grid side, reach the round as wordsArray.
        // The list then shows 10 words, all from that filtered set.
        int shorter = 0;
        for (String country : countries) {
            shorter += country.length() < 12 ? 1 : 0;
        }
        assertEquals(shorter, activity.getSupportFragmentManager().findFragmentByTag("GAME_FRAGMENT")
                .getArguments().getStringArray("wordsArray").length);
        LinearLayout words = activity.findViewById(R.id.wordsList);
        assertEquals(10, words.getChildCount());
        for (int i = 0; i < words.getChildCount(); i++) {
            String word = ((TextView) words.getChildAt(i)).getText().toString();
            assertTrue(word, countries.contains(word) && word.length() < 12);
        }
    }

    @Test
    public void backGoesFromGameToMenuToSplashThenFinishes() {
        MainActivity activity = openRound(0, R.id.easyButton);
        SoundPool sounds = ReflectionHelpers.getField(
                activity.getSupportFragmentManager().findFragmentByTag("GAME_FRAGMENT"), "soundPool");

        // The menu button removes the game fragment and releases its SoundPool.
        activity.findViewById(R.id.menuButton).performClick();
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("GAME_FRAGMENT"));
        // Released: PlayerBase's state 0.
        assertEquals(0, (int) ReflectionHelpers.getField(sounds, "mState"));
        assertNotNull(activity.findViewById(R.id.categorySpinner));

        // Back from the menu drops it and shows the splash again; back from the splash finishes
        // the activity.
        activity.onBackPressed();
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("MENU_FRAGMENT"));
        assertTrue(activity.findViewById(R.id.startButton).isShown());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void activityResultUnlocksLevelsAndRestarts() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // A rotation recreates the activity.
        controller.recreate();
        MainActivity activity = controller.get();
        // The recreated activity comes back on the splash.
        assertTrue(activity.findViewById(R.id.startButton).isShown());

        // An OK result for request code 1 stores levelsUnlocked = 1, shows the levelsUnlocked
        // toast, finishes the activity and starts MainActivity again.
        activity.onActivityResult(1, MainActivity.RESULT_OK, null);

        assertEquals(1, activity.getSharedPreferences("appPrefs", 0).getInt("levelsUnlocked", 0));
        assertTrue(activity.isFinishing());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(activity.getString(R.string.levelsUnlocked), ShadowToast.getTextOfLatestToast());
        // Destroying after this restart leaves the process alive, while destroying after a back
        // press from the splash kills it.
        controller.pause().stop().destroy();
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
