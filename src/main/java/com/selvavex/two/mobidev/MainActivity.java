/*
 * Hosts the game's screens as fragments stacked in one content frame: a splash, then a level menu,
 * then a game board, each added on top of the last. Each fragment's listener calls the next show
 * method. The menu's word list and category names feed the game fragment, so showGame relies on
 * showMenu having run first. Window chrome is hidden by delayed tasks on a Handler, plugin calls
 * follow the lifecycle, and a back press goes to a registered back-aware fragment before the
 * fragment back stack is popped.
 */
package com.selvavex.two.mobidev;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.smartads.Plugins;
import com.smartads.ads.AdBannerType;
import com.umeng.analytics.game.UMGameAgent;

import app.game.BackAwareFragment;
import app.game.BackFragmentHost;
import app.game.EventTracker;
import app.game.GameFragment;
import app.game.MenuFragment;
import app.game.SplashFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MainActivity extends FragmentActivity implements BackFragmentHost {
    /**
     * Registered by fragments through setBackFragment; while it reports back as enabled,
     * onBackPressed here takes no action at all.
     */
    private BackAwareFragment backFragment;
    /**
     * Created while the activity is built on the main thread, so every task posted to it runs
     * there and may touch views.
     */
    private final Handler handler = new Handler();
    private View contentFrame;
    private final Runnable hideActionBarTask =
            new Runnable() {
                @Override
                public void run() {
                    hideActionBar();
                }
            };
    private final Runnable showActionBarTask =
            new Runnable() {
                @Override
                public void run() {
                    ActionBar actionBar = getActionBar();
                    if (actionBar != null) {
                        actionBar.show();
                    }
                }
            };
    /**
     * Immersive sticky full screen: the status and navigation bars are hidden and reappear only
     * briefly on a swipe, while the layout flags keep content laid out as if the bars were hidden.
     */
    private final Runnable hideSystemUiTask =
            new Runnable() {
                @SuppressLint("InlinedApi")
                @Override
                public void run() {
                    contentFrame.setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LOW_PROFILE
                                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                }
            };
    private SplashFragment splashFragment;
    private MenuFragment menuFragment;
    private GameFragment gameFragment;
    /**
     * Level and category from the last showGame call; the level doubles as the grid dimension.
     */
    private int gridSize;
    private int categoryIndex;
    /**
     * Set just before the activity finishes itself in onActivityResult, so that onDestroy skips
     * killing the process during that restart.
     */
    private boolean restarting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No fragment is restored, since their listeners are set only where they are made: a
        // recreated activity starts again at the splash.
        super.onCreate(null);
        // Has to come before setContentView, because window features cannot be requested once the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);

        contentFrame = findViewById(R.id.content_frame);

        showSplash();
        Plugins.onCreate(this);
        Plugins.adRequestBanner(this, AdBannerType.CENTER_BOTTOM);
    }

    @Override
    protected void onPause() {
        //调用onPause
        Plugins.onPause(this, "MainActivity");

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        //调用onDestroy
        Plugins.onDestroy(this);
        super.onDestroy();
        // Only on leaving the app, not on a rotation or the restart in onActivityResult
        if (isFinishing() && !restarting) {
            // 关闭统计
            UMGameAgent.onKillProcess(this);
            // 关闭进程
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    /**
     * Removing the pending task first makes repeated calls restart the delay instead of queuing
     * several hides.
     */
    public void hideActionBarAfter(int milliseconds) {
        handler.removeCallbacks(hideActionBarTask);
        handler.postDelayed(hideActionBarTask, milliseconds);
    }


    private void hideActionBar() {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // Cancels any pending show so the bar stays hidden, then hides the system bars 300 ms
        // later.
        handler.removeCallbacks(showActionBarTask);
        handler.postDelayed(hideSystemUiTask, 300);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //调用onResume
        Plugins.onResume(this, "MainActivity");

        // Every resume schedules the hide again after 100 ms.
        hideActionBarAfter(100);
    }

    private void showSplash() {
        FragmentManager fragmentManager = getSupportFragmentManager();

        // A fragment already registered under the tag is reused; a listener is attached only to a
        // newly created one.
        splashFragment = (SplashFragment) fragmentManager.findFragmentByTag("SPLASH_FRAGMENT");

        if (splashFragment == null) {
            splashFragment = new SplashFragment();
            splashFragment.setListener(
                    new SplashFragment.SplashListener() {
                        @Override
                        public void onStartClicked(View startButton) {
                            showMenu();
                            EventTracker.from(MainActivity.this).logEvent("游戏首页", "进入游戏难度界面");
                        }
                    });
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The splash is the bottom layer and is kept off the back stack, so a back press there
        // finds the stack empty and leaves the activity.
        transaction.add(R.id.content_frame, splashFragment, "SPLASH_FRAGMENT");
        // Unlike commit, this does not throw when it runs after the activity's state has been
        // saved.
        transaction.commitAllowingStateLoss();
    }

    private void showMenu() {
        FragmentManager fragmentManager = getSupportFragmentManager();

        menuFragment = (MenuFragment) fragmentManager.findFragmentByTag("MENU_FRAGMENT");

        if (menuFragment == null) {
            menuFragment = new MenuFragment();
            menuFragment.setListener(
                    new MenuFragment.MenuListener() {
                        @Override
                        public void onLevelSelected(View levelButton, int level, int category) {
                            String levelName = "";
                            switch (category) {
                                case 0:
                                    levelName = "Animals关卡";
                                    break;
                                case 1:
                                    levelName = "Car关卡";
                                    break;
                                case 2:
                                    levelName = "Colors关卡";
                                    break;
                                case 3:
                                    levelName = "Countries关卡";
                                    break;
                                case 4:
                                    levelName = "Food关卡";
                                    break;
                                case 5:
                                    levelName = "Home关卡";
                                    break;
                                case 6:
                                    levelName = "Internet关卡";
                                    break;
                                case 7:
                                    levelName = "Sport关卡";
                                    break;
                                default:
                                    break;
                            }
                            switch (level) {
                                case 6:
                                    levelName = levelName + "_简单";
                                    break;
                                case 8:
                                    levelName = levelName + "_一般";
                                    break;
                                case 12:
                                    levelName = levelName + "_困难";
                                    break;
                                default:
                                    break;
                            }

                            // The game is shown before the event is logged.
                            showGame(level, category);
                            EventTracker.from(MainActivity.this).logEventWithLabel("游戏难度界面", levelName, "进入游戏界面");
                        }
                    });
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.content_frame, menuFragment, "MENU_FRAGMENT");
        // The menu goes on the back stack, so backing out of it pops back to the splash.
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    public void showGame(int level, final int category) {
        // The level serves both as the grid dimension and as the word-length limit below.
        gridSize = level;
        categoryIndex = category;
        FragmentManager fragmentManager = getSupportFragmentManager();

        gameFragment = (GameFragment) fragmentManager.findFragmentByTag("GAME_FRAGMENT");

        if (gameFragment == null) {
            // Keeps only words strictly shorter than the grid dimension, upper-cased in the device
            // locale; e.g. on a 6-cell grid a five-letter word qualifies and a six-letter one does
            // not. The list is shuffled so each game gets a different order.
            List<String> eligibleWords = new ArrayList<String>();
            for (int i = 0; i < menuFragment.getWordLists().size(); i++) {
                if (menuFragment.getWordLists().get(i).length() < level) {
                    eligibleWords.add(
                            menuFragment.getWordLists().get(i).toUpperCase(getResources().getConfiguration().locale));
                }
            }
            Collections.shuffle(eligibleWords);
            String[] words = new String[eligibleWords.size()];
            for (int j = 0; j < words.length; j++) {
                words[j] = eligibleWords.get(j);
            }
            gameFragment =
                    GameFragment.newInstance(words, level, menuFragment.getCategoryNames()[category].replace(" ", ""));

            // The empty body compiles only because GameCallback leaves no method that must be
            // written.
            gameFragment.setListener(new GameFragment.GameCallback() {});
        }

        Plugins.showGameAd(this, 0);
        Plugins.showGameAd(this, 1);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.content_frame, gameFragment, "GAME_FRAGMENT");
        transaction.addToBackStack(null);
        // A plain commit here, unlike the other two transactions, throws if it runs after state
        // has been saved.
        transaction.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        System.out.println("----->" + data);
        System.out.println("result--------->" + resultCode);
        System.out.println("OK------------->");
        // Whatever the request or result, the unlock value is stored as 1 and the activity
        // restarts with its own intent. apply updates the in-memory preferences at once, so the
        // restarted activity can read it, and restarting is set before finish so onDestroy does
        // not kill the process.
        SharedPreferences settingsPrefs = getSharedPreferences("appPrefs",
                MODE_PRIVATE);
        settingsPrefs.edit().putInt("levelsUnlocked", 1).apply();
        restarting = true;
        finish();
        startActivity(getIntent());
        Toast.makeText(getApplicationContext(),
                getResources().getString(R.string.levelsUnlocked),
                Toast.LENGTH_LONG).show();
    }

    @Override
    public void setBackFragment(BackAwareFragment fragment) {
        backFragment = fragment;
    }

    @Override
    public void onBackPressed() {
        // Acts only when no back-aware fragment is registered or the registered one has back
        // disabled. With an empty back stack the default behaviour finishes the activity.
        // Otherwise the top entry is popped, and the first fragment in the manager's list becomes
        // the new back target.
        if (backFragment == null || !backFragment.isBackEnabled()) {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                super.onBackPressed();
                System.out.println("------------->1");
            } else {
                getSupportFragmentManager().popBackStack();
                backFragment = (BackAwareFragment)getSupportFragmentManager().getFragments().get(0);
                        System.out.println("------------->2"+backFragment.getClass());
            }
        }
    }
}
