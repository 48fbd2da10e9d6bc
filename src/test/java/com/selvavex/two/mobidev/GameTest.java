/*
 * Robolectric tests of a running round, opened from the menu as a player would open it. They read
 * the GridView's model through reflection, drag across cell centres with synthetic touch events,
 * and advance the main looper's clock to drive the countdown. They then check the score, found
 * count, saved preferences and end-of-round dialogs. The countdown starts at 96, ticks once at
 * start and then once a second.
 */
package com.selvavex.two.mobidev;

import static com.selvavex.two.mobidev.NavigationTest.idle;
import static com.selvavex.two.mobidev.NavigationTest.openRound;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.SoundPool;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.game.Cell;
import app.game.Word;
import app.game.WordSearchGrid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    // An 8 grid of Animals: 6 words, 6 * 16 = 96 seconds.
    private final MainActivity activity = openRound(0, R.id.normalButton);
    private final GridView grid = activity.findViewById(R.id.wordGrid);
    /**
     * This is the same WordSearchGrid object the view draws, taken from its private field, so the
     * word cells read here are the cells the view matches touches against.
     */
    private final WordSearchGrid words = ReflectionHelpers.getField(grid, "wordGrid");
    private final SharedPreferences prefs = activity.getSharedPreferences("appPrefs", 0);

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void passSeconds(int seconds) {
        // Advancing the looper's clock runs every timer tick due in that span, without real time
        // passing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    // Draws the grid as the screen does, which sizes its cells.
    private void draw() {
        grid.draw(new Canvas(Bitmap.createBitmap(grid.getWidth(), grid.getHeight(),
                Bitmap.Config.ARGB_8888)));
    }

    // Draws the grid, then drags across it.
    private void drag(Cell from, Cell to) {
        draw();
        int cell = ReflectionHelpers.getField(grid, "cellWidth");
        touch(MotionEvent.ACTION_DOWN, from, cell);
        // Down on the first cell, a move to the last cell and an up there make the whole selection
        // gesture.
        touch(MotionEvent.ACTION_MOVE, to, cell);
        touch(MotionEvent.ACTION_UP, to, cell);
    }

    private void touch(int action, Cell at, int cell) {
        // Touches land on the cell centre, x * cell + cell / 2; with a 40-pixel cell, Cell(2, 3)
        // becomes (100, 140), away from the borders.
        grid.onTouchEvent(MotionEvent.obtain(0, 0, action, at.x * cell + cell / 2f,
                at.y * cell + cell / 2f, 0));
    }

    private void findAll() {
        for (int i = 0; i < words.getWordCount(); i++) {
            drag(words.getWord(i).getStart(), words.getWord(i).getEnd());
        }
        // Idling afterwards lets work queued on the main looper run, such as showing the
        // end-of-round dialog.
        idle();
    }

    @Test
    public void roundOpensWithWordsScoreAndCountdown() {
        assertEquals(8, words.getSize());
        assertEquals(6, words.getWordCount());
        assertEquals(6, ((LinearLayout) activity.findViewById(R.id.wordsList)).getChildCount());
        assertEquals("Score: 0", text(R.id.scoreTxt));
        assertEquals("0/6", text(R.id.foundedTxt));

        // After 3 seconds there have been four ticks, one at start and one per second, so the bar
        // shows 4 of 96 and the text shows 96 - 4 = 92.
        passSeconds(3);
        assertEquals("92", text(R.id.timerTxt));
        ProgressBar bar = activity.findViewById(R.id.timerBar);
        assertEquals(96, bar.getMax());
        assertEquals(4, bar.getProgress());
    }

    @Test
    public void dragFindsAWordEitherWayAndScoresIt() {
        Word word = words.getWord(0);
        passSeconds(10);
        // Dragging from the end back to the start still finds the word. Ten seconds in, 85 seconds
        // remain, so a five-letter word would score 85 * 5 = 425.
        drag(word.getEnd(), word.getStart());

        // List entries are tagged with their text, so the found word's entry is looked up by tag
        // and must be struck through.
        TextView listed = (TextView) activity.findViewById(R.id.wordsList).findViewWithTag(word.getText());
        assertTrue((listed.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("1/6", text(R.id.foundedTxt));
        // The first tick comes at once: 11 ticks in 10 seconds.
        assertEquals("Score: " + (96 - 11) * word.getLength(), text(R.id.scoreTxt));
        assertEquals(word.getText(), text(R.id.hintText));
        assertTrue(word.isPlaced());
        assertFalse(words.getWord(1).isPlaced());

        // A drag that starts and ends on one cell must change neither the count nor the score.
        Cell corner = new Cell(0, 0);
        drag(corner, corner);
        assertEquals("1/6", text(R.id.foundedTxt));
        assertEquals("Score: " + (96 - 11) * word.getLength(), text(R.id.scoreTxt));
    }

    @Test
    public void theGridDrawsOneLetterWordsAndMoreThanTenFoundWords() {
        // Eleven one-letter words, each with the same start and end cell, are all marked found;
        // the draw passes as long as it throws nothing.
        grid.setWords(new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K"});
        grid.resetGrid();
        for (int i = 0; i < words.getWordCount(); i++) {
            words.markFound(words.getWord(i).getStart(), words.getWord(i).getEnd());
            assertTrue(words.getWord(i).isPlaced());
        }
        draw();
    }

    private Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    @Test
    public void findingEveryWordCompletesTheRound() {
        findAll();

        // The score on screen must equal what was saved, both as the category's best and under the
        // category name plus the grid side, here Animals8; stars and plays are saved as strings.
        int score = Integer.parseInt(text(R.id.scoreTxt).substring("Score: ".length()));
        assertEquals(score, prefs.getInt("Animals_score", 0));
        assertEquals(score, prefs.getInt("Animals8", 0));
        assertEquals("4", prefs.getString("Animals_stars", null));
        assertEquals("1", prefs.getString("Animals_plays", null));
        Dialog dialog = dialog();
        assertEquals("Level Completed", shadowOf(dialog).getTitle());
        assertEquals("Score: " + score, ((TextView) dialog.findViewById(R.id.scoreText)).getText().toString());
        // Best Score shows the best from before this round, 0 on fresh preferences, even though
        // the new best is already saved.
        assertEquals("Best Score: 0", ((TextView) dialog.findViewById(R.id.bestscoreTxt)).getText().toString());

        // Sharing opens a chooser around an ACTION_SEND whose text is shareScoreText filled with
        // the score and the app_url string.
        click(dialog, R.id.share_score);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(activity.getString(R.string.shareScoreText, score, activity.getString(R.string.app_url)),
                send.getStringExtra(Intent.EXTRA_TEXT));

        // Next level starts a new round with the counters back at zero, and each completed round
        // adds one to the play count.
        click(dialog, R.id.next_level);
        assertEquals("0/6", text(R.id.foundedTxt));
        assertEquals("Score: 0", text(R.id.scoreTxt));

        findAll();
        click(dialog(), R.id.go_menu);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("GAME_FRAGMENT"));
        assertEquals("2", prefs.getString("Animals_plays", null));
    }

    @Test
    public void aRoundBelowTheBestScoreKeepsItAndEarnsTheMultiplierInStars() {
        // A stored best far above any round's score stays unchanged, while the stars go from 5 to
        // 7.
        prefs.edit().putInt("Animals_score", 1000000).putString("Animals_stars", "5").commit();
        activity.findViewById(R.id.restartButton).performClick();
        findAll();

        assertEquals(1000000, prefs.getInt("Animals_score", 0));
        assertEquals("7", prefs.getString("Animals_stars", null));
        assertEquals("Best Score: 1000000",
                ((TextView) dialog().findViewById(R.id.bestscoreTxt)).getText().toString());
    }

    @Test
    public void timeRunningOutEndsTheRound() {
        // 97 seconds outlast the 96-second countdown, so the Game Over dialog appears.
        passSeconds(97);
        Dialog dialog = dialog();
        assertTrue(dialog.isShowing());
        assertEquals("Game Over", shadowOf(dialog).getTitle());

        // In this dialog, share_score closes it and starts a fresh round: the count is back at
        // 0/6, and one second later the timer reads at least 96 - 2 = 94.
        click(dialog, R.id.share_score);
        assertFalse(dialog.isShowing());
        assertEquals("0/6", text(R.id.foundedTxt));
        passSeconds(1);
        assertTrue(Integer.parseInt(text(R.id.timerTxt)) >= 94);

        passSeconds(97);
        click(dialog(), R.id.go_menu);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("GAME_FRAGMENT"));
    }

    @Test
    public void pauseStopsTheCountdownAndResumeGoesOn() {
        passSeconds(10);
        activity.findViewById(R.id.pauseButton).performClick();
        Dialog dialog = dialog();
        assertEquals("Pause", shadowOf(dialog).getTitle());
        // While paused, the timer text must not move, even across 20 seconds.
        String left = text(R.id.timerTxt);
        passSeconds(20);
        assertEquals(left, text(R.id.timerTxt));

        // Here go_menu closes the pause dialog and resumes, so five more seconds take exactly five
        // off the shown time.
        click(dialog, R.id.go_menu);
        passSeconds(5);
        assertEquals(Integer.parseInt(left) - 5, Integer.parseInt(text(R.id.timerTxt)));
    }

    @Test
    public void soundButtonSwitchesSoundsAndItsIcon() {
        ImageView sound = activity.findViewById(R.id.soundBtn2);
        SoundPool pool = ReflectionHelpers.getField(
                activity.getSupportFragmentManager().findFragmentByTag("GAME_FRAGMENT"), "soundPool");
        // The icon shows voice_off while sounds are on and voice_on while they are muted.
        assertEquals(R.drawable.voice_off, shadowOf(sound.getDrawable()).getCreatedFromResId());

        sound.performClick();
        assertEquals(0, prefs.getInt("sounds", 1));
        assertEquals(R.drawable.voice_on, shadowOf(sound.getDrawable()).getCreatedFromResId());
        // The button sound is played on the click that mutes; clearing the record afterwards means
        // the next check sees only the drag.
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.button));
        shadowOf(pool).clearPlayed();
        drag(words.getWord(0).getStart(), words.getWord(0).getEnd());
        // While muted, a found word plays no correct sound; once sounds are back on, it does.
        assertFalse(shadowOf(pool).wasResourcePlayed(R.raw.correct));

        sound.performClick();
        assertEquals(1, prefs.getInt("sounds", 0));
        assertEquals(R.drawable.voice_off, shadowOf(sound.getDrawable()).getCreatedFromResId());
        drag(words.getWord(1).getStart(), words.getWord(1).getEnd());
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.correct));
    }

    @Test
    public void restartButtonStartsAFreshRound() {
        passSeconds(10);
        drag(words.getWord(0).getStart(), words.getWord(0).getEnd());

        activity.findViewById(R.id.restartButton).performClick();
        assertEquals("Score: 0", text(R.id.scoreTxt));
        assertEquals("0/6", text(R.id.foundedTxt));
        // Restart also empties the progress bar and clears the found flags of the grid's words.
        assertEquals(0, ((ProgressBar) activity.findViewById(R.id.timerBar)).getProgress());
        assertFalse(words.getWord(0).isPlaced());
        passSeconds(1);
        assertTrue(Integer.parseInt(text(R.id.timerTxt)) >= 94);
    }
}
