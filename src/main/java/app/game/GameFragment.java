/*
 * Runs one timed word-search round. onCreateView, and restartGame for later rounds, shuffle the
 * level's words, take gridSize-2 of them for the GridView and list each as a TextView tagged with
 * its uppercase form. The grid reports finds through onWordFound; markWordFound strikes the word
 * out and scores it, and once all are found it saves scores and stars to SharedPreferences and
 * opens the completed dialog. A once-a-second countdown of word count × gridSize×2 seconds fills
 * the progress bar, feeds the idle counter used in scoring and ends in game over. showEndDialog
 * also serves as the pause screen, and startTimer(0) resumes from it.
 */
package app.game;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.smartads.Plugins;
import com.selvavex.two.mobidev.GridView;
import com.selvavex.two.mobidev.GridView.OnGridChangedListener;
import com.selvavex.two.mobidev.MainActivity;
import com.selvavex.two.mobidev.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class GameFragment extends BackAwareFragment implements OnClickListener, OnGridChangedListener {

	private TextView timerText;
	private GridView wordGrid;
	private LinearLayout wordsList;
	private SharedPreferences prefs;
	private Button menuButton, pauseButton, restartButton;
	private TextView scoreText;
	private TextView hintText;
	private TextView foundText;
	private Context appContext;
	private ImageView soundButton;
	/**
	 * SoundPool sample IDs returned by load in onCreateView and passed to playSound.
	 */
	private int soundCorrect,soundCongrat, soundGameOver, soundClick;
	private SoundPool soundPool;
	/**
	 * gridWords holds the words placed in this round: the first gridSize-2 entries of the shuffled
	 * allWords.
	 */
	private String[] gridWords, allWords;
	private GameTimer gameTimer;
	private String currentLevel;
	private ProgressBar timerBar;
	/**
	 * gridSize comes from the "dificulty" argument and defaults to 2, which gives zero grid words.
	 * maxTime is the round length in seconds and is also the progress bar maximum.
	 */
	private int gridSize = 2, maxTime;
	/**
	 * Milliseconds remaining at the last tick, which startTimer(0) uses to resume after a pause.
	 */
	private long timeLeft;
	/**
	 * Values passed to showEndDialog to choose which buttons and texts the dialog shows.
	 */
	static final int STATE_PAUSED = 1;
	static final int STATE_GAME_OVER = 2;
	static final int STATE_COMPLETED = 3;
	private int score = 0;
	/**
	 * Counts ticks since the last found word, or since the round began. It is reset to 0 on each
	 * find and on each restart, and is subtracted from maxTime when scoring.
	 */
	private int idleSeconds = 0;
	private ArrayList<String> foundWords;
	private GameFragment.GameCallback listener;
	private int bestScore = 0;
	/**
	 * Kept as a string and parsed with Integer.valueOf whenever stars are added. onCreateView sets
	 * it from gridSize, and it stays "1" for sizes other than 6, 8 and 12.
	 */
	String starMultiplier="1";
	/**
	 * Stars granted by the last completed round, passed to the dialog's RatingBar as progress.
	 */
	private int starsEarned=0;

	/**
	 * The argument keys written here must match the ones read in onCreate and restartGame,
	 * including the spelling "dificulty". difficulty becomes gridSize.
	 */
	public static GameFragment newInstance(String[] words,int difficulty, String curLevel) {
		GameFragment fragment = new GameFragment();
		Bundle args = new Bundle();
		args.putStringArray("wordsArray", words);
		args.putInt("dificulty",difficulty);
		System.out.println("difficulty---------->"+args.getInt("dificulty"));
		args.putString("currentLevel",curLevel);
		fragment.setArguments(args);
		return fragment;
	}

	public GameFragment() {
		// Required empty public constructor
	}

	@Override
	public boolean isBackEnabled() {
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These four defaults remain only when the fragment has no arguments, e.g. when it is
		// built through the empty constructor instead of newInstance.
		allWords = new String[]{"house", "mouse", "birds","bunny"};// default
		if (getArguments() != null) {
			allWords = getArguments().getStringArray("wordsArray");
			gridSize = getArguments().getInt("dificulty");
			System.out.println("gridSize------>"+gridSize);
			currentLevel = getArguments().getString("currentLevel");
		}                                                                              
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_game, container,
				false);
		appContext = getActivity().getApplicationContext();
		prefs = getActivity().getSharedPreferences("appPrefs", Context.MODE_PRIVATE);

		// From Lollipop on, SoundPool is built with game-usage sonification attributes. Older
		// devices use the constructor that allows five simultaneous streams on the music stream.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			AudioAttributes audioAttrib = new AudioAttributes.Builder()
					.setUsage(AudioAttributes.USAGE_GAME)
					.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
					.build();
			soundPool = new SoundPool.Builder()
					.setAudioAttributes(audioAttrib)
					.build();
		}else{
			soundPool = new SoundPool(5,AudioManager.STREAM_MUSIC,0);
		}
		soundCorrect = soundPool.load(appContext, R.raw.correct, 1);
		soundCongrat = soundPool.load(appContext, R.raw.congrat, 1);
		soundGameOver = soundPool.load(appContext, R.raw.gameover, 1);
		soundClick = soundPool.load(appContext, R.raw.button, 1);


		// Star multiplier per grid size: 6 → 1, 8 → 2, 12 → 3. Any other size keeps the field's
		// initial "1".
		switch (gridSize)  {
			case 6:
				starMultiplier = "1";
				break;
			case 8:
				starMultiplier = "2";
				break;
			case 12:
				starMultiplier = "3";
				break;
		}

		// The level's best score is read before play, so the final score is compared with the best
		// as it stood when the round began.
		bestScore = prefs.getInt(currentLevel+"_score",0);

		/*
		 cache UI objects and initialize some vars
		 */
		foundWords = new ArrayList<String>();
		hintText = (TextView) rootView.findViewById(R.id.hintText);
		timerBar = (ProgressBar) rootView.findViewById(R.id.timerBar);
		timerText = (TextView) rootView.findViewById(R.id.timerTxt);
		wordsList = (LinearLayout) rootView.findViewById(R.id.wordsList);
		scoreText = (TextView) rootView.findViewById(R.id.scoreTxt);
		scoreText.setText("Score: 0");
		foundText = (TextView) rootView.findViewById(R.id.foundedTxt);
		menuButton = (Button) rootView.findViewById(R.id.menuButton);
		pauseButton = (Button) rootView.findViewById(R.id.pauseButton);
		restartButton = (Button) rootView.findViewById(R.id.restartButton);
		soundButton = (ImageView) rootView.findViewById(R.id.soundBtn2);
		soundButton.setOnClickListener(this);
		menuButton.setOnClickListener(this);
		pauseButton.setOnClickListener(this);
		restartButton.setOnClickListener(this);

		// Icon mapping: a stored "sounds" value of 0 shows voice_on, and any other value (default
		// 1) shows voice_off. onClick flips the value and the icon together.
		if (prefs.getInt("sounds",1) == 0) {
			soundButton.setImageResource(R.drawable.voice_on);
		} else {
			soundButton.setImageResource(R.drawable.voice_off);
		}

		// Arrays.asList is backed by allWords, so the shuffle reorders allWords itself. Writing
		// the list back into the same array keeps that order.
		List<String> shuffledWords = Arrays.asList(allWords);
		Collections.shuffle(shuffledWords);
		shuffledWords.toArray(allWords);
		/*
		select random words
		 */
		gridWords = new String[gridSize-2];

		// Takes the first gridSize-2 shuffled words, e.g. 6 for a grid of 8. shuffledWords.get
		// throws IndexOutOfBoundsException if the level supplies fewer words than that.
		for (int j = 0; j < gridWords.length; j++) {
			gridWords[j] = shuffledWords.get(j);
		}

		wordGrid = (GridView) rootView.findViewById(R.id.wordGrid);

		wordGrid.setOnGridChangedListener(this);
		wordGrid.setGridSize(gridSize);
		wordGrid.setWords(gridWords);
		wordGrid.resetGrid();
		addWordViews();

		foundText.setText(foundWords.size() + "/"
				+ wordsList.getChildCount());
		// There is one word view per grid word, so grid size 8 gives 6 words × 16 = 96 seconds and
		// grid size 6 gives 4 × 12 = 48.
		maxTime = wordsList.getChildCount() * (gridSize*2);
		startTimer(maxTime);

		return rootView;
	}

	/**
	 * Replays the level in the same views. It re-reads the arguments, reshuffles and picks new
	 * grid words, rebuilds the word list, and zeroes the score, idle count, bar and timer text. It
	 * then starts a fresh full countdown. It neither calls setGridSize nor recomputes
	 * starMultiplier; both still follow the same arguments.
	 */
	public void restartGame(){
		if (getArguments() != null) {
			allWords = getArguments().getStringArray("wordsArray");
			gridSize = getArguments().getInt("dificulty");
			System.out.println("gridSize------>"+gridSize);
			currentLevel = getArguments().getString("currentLevel");
		}
		// The best score is re-read so that a best set in the previous round decides between
		// double and single stars here.
		bestScore = prefs.getInt(currentLevel+"_score",0);
		foundWords = new ArrayList<String>();
		List<String> shuffledWords = Arrays.asList(allWords);
		Collections.shuffle(shuffledWords);
		shuffledWords.toArray(allWords);
		gridWords = new String[gridSize-2];
		for (int j = 0; j < gridWords.length; j++) {
			gridWords[j] = shuffledWords.get(j);
		}
		timerBar.setProgress(0);
		wordGrid.setWords(gridWords);
		wordGrid.resetGrid();
		// The old word views are removed before addWordViews, or the list and the found count
		// would still include the previous round's words.
		wordsList.removeAllViews();
		addWordViews();
		foundText.setText(foundWords.size() + "/"
				+ wordsList.getChildCount());
		scoreText.setText("Score: 0");

		maxTime = wordsList.getChildCount() * (gridSize*2);
		// The running countdown is cancelled first because startTimer replaces gameTimer without
		// cancelling it. Two live timers would both tick the bar and both end the round.
		cancelTimer();
		idleSeconds = 0;
		score = 0;
		timerText.setText("0");

		startTimer(maxTime);
	}

	/**
	 * Strikes out, greys and fades the matching list entry, then scores it. A word matches only if
	 * it equals a view tag, which addWordViews set to the uppercase word. A word already in
	 * foundWords, or a null word, scores nothing. When the last listed word is found, it saves the
	 * bests, adds stars and opens the completed dialog.
	 */
	private void markWordFound(String word) {
		for (int j = 0; j < wordsList.getChildCount(); j++) {
			if (word == null) {
				break;
			}
			if (!foundWords.contains(word)) {
				if (wordsList.getChildAt(j).getTag().equals(word)) {
					((TextView) wordsList.getChildAt(j))
							.setPaintFlags(((TextView) wordsList
									.getChildAt(j)).getPaintFlags()
									| Paint.STRIKE_THRU_TEXT_FLAG);
					((TextView) wordsList.getChildAt(j))
							.setAnimation(AnimationUtils
									.loadAnimation(appContext,
											android.R.anim.fade_out));
					((TextView) wordsList.getChildAt(j))
							.setTextColor(Color
									.parseColor("#B6B6B6"));
					foundWords.add(word);
					foundText.setText(foundWords.size() + "/"
							+ wordsList.getChildCount());
					// Points are the unused part of maxTime times the word length, floored at
					// zero. With maxTime 96, a 5-letter word found 10 ticks after the previous
					// find gives (96 - 10) × 5 = 430.
					score += Math.max(0, maxTime - idleSeconds) * word.length();
					idleSeconds = 0;
					scoreText.setText(getString(R.string.scoreTxt) + String.valueOf(score));
					scoreText.setAnimation(AnimationUtils.loadAnimation(appContext,
							android.R.anim.fade_out));
					playSound(soundCorrect);

					if (foundWords.size() == wordsList.getChildCount()) {
						// The per-grid best is stored under the level name followed by the grid
						// size, e.g. "animals" and 8 give the key "animals8".
						if(prefs.getInt(currentLevel+gridSize,0)< score){
							prefs.edit().putInt(currentLevel+gridSize, score).apply();
						}
						// Beating the best read at round start writes the new best and adds twice
						// the multiplier to the "_stars" count, e.g. +4 on a grid of 8. Otherwise
						// the round adds the multiplier alone, e.g. +2. The star count is stored
						// as a decimal string.
						if(bestScore<score){
							prefs.edit().putInt(currentLevel+"_score", score).apply();
							prefs.edit().putString(currentLevel+"_stars", String.valueOf(Integer.valueOf(prefs.getString(currentLevel+"_stars", "0")) + Integer.valueOf(starMultiplier)*2)).apply();
							starsEarned = Integer.valueOf(starMultiplier)*2;
						}else
						{
							prefs.edit().putString(currentLevel+"_stars", String.valueOf(Integer.valueOf(prefs.getString(currentLevel+"_stars", "0")) + Integer.valueOf(starMultiplier))).apply();
							starsEarned = Integer.valueOf(starMultiplier);
						}
						showEndDialog(GameFragment.STATE_COMPLETED);
					}

				}
			}
		}

		Integer.valueOf(prefs.getString(currentLevel+"_stars", "0"));

	}

	/**
	 * Builds one bold TextView per grid word. Its uppercase text, converted with the current
	 * configuration's locale, doubles as the tag that markWordFound matches against.
	 */
	private void addWordViews() {
		for (int i = 0; i < gridWords.length; i++) {
			TextView wordView = new TextView(getActivity());
			wordView.setText(gridWords[i].toUpperCase(getResources().getConfiguration().locale));
			wordView.setTag(gridWords[i].toUpperCase(getResources().getConfiguration().locale));
			wordView.setTypeface(null, Typeface.BOLD);
			wordView.setPadding(10, 10, 10, 10);
			wordView.setTextSize(getResources().getDimension(R.dimen.smallTextSize2));
			wordView.setTextColor(getResources().getColor(R.color.game_word_text_color));
			wordsList.addView(wordView);
		}
	}

	/**
	 * seconds is the countdown length. 0 resumes from timeLeft truncated to whole seconds, e.g.
	 * 42,700 ms gives 42 s. The bar maximum stays maxTime, so progress continues from where it
	 * paused.
	 */
	private void startTimer(int seconds) {

		// 0 resumes from the remaining time
		if (seconds == 0) {
			seconds = (int) timeLeft / 1000;
		}
		timerBar.setMax(maxTime);
		// Ticks every second. Each tick stores the remaining time, counts one idle second and
		// advances the bar by one, so the bar fills toward maxTime. onFinish opens the game-over
		// dialog.
		gameTimer = new GameTimer(seconds * 1000, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				timeLeft = millisUntilFinished;
				idleSeconds++;
				// Whole seconds left, rounded down by integer division, e.g. 42,700 ms shows 42.
				long secondsLeft = millisUntilFinished / 1000;
				timerBar.setProgress(timerBar.getProgress() + 1);
				timerText.setText(secondsLeft + "");

			}

			@Override
			public void onFinish() {
				showEndDialog(STATE_GAME_OVER);
			}
		}.start();
	}

	/**
	 * Does nothing when no timer is running. Setting the field to null records that no countdown
	 * is active.
	 */
	private void cancelTimer() {
		if (gameTimer != null) {
			gameTimer.cancel();
			gameTimer = null;
		}
	}

	/**
	 * Plays only while the stored "sounds" value is above zero (default 1), at full volume on both
	 * channels, with no loop and at normal rate.
	 */
	private void playSound(int sound) {
		if (prefs.getInt("sounds", 1) > 0) {
			soundPool.play(sound, 1, 1, 0, 0, 1);
		}
	}

	/**
	 * Stops the countdown, then builds a dialog whose buttons and texts depend on state.
	 * STATE_PAUSED offers resume. STATE_GAME_OVER offers menu or restart. STATE_COMPLETED shows
	 * the score and best and offers menu, share or replay.
	 */
	public void showEndDialog(int state) {

		cancelTimer();
		FragmentActivity activity = getActivity();
		final Dialog dialog = new Dialog(activity);
		dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog);
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		TextView title = (TextView) dialog.findViewById(android.R.id.title);
		title.setGravity(Gravity.CENTER);
		title.setTypeface(null,Typeface.BOLD);
		title.setTextSize(getResources().getDimension(R.dimen.smallTextSize2));
		title.setTextColor(Color.parseColor("#ffffff"));
		LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) title.getLayoutParams();
		titleParams.bottomMargin = (int) getResources().getDimension(R.dimen.dialog_title_margin_bottom);
		title.setLayoutParams(titleParams);

		dialog.setContentView(R.layout.game_dialog);
		// Because the dialog is not cancelable, back cannot close it and leave the countdown
		// stopped; each path out goes through a button.
		dialog.setCancelable(false);
		final Button dialogBtn = (Button) dialog.findViewById(R.id.go_menu);
		final Button dialogShareBtn = (Button) dialog.findViewById(R.id.share_score);
		final Button dialogNextBtn = (Button) dialog.findViewById(R.id.next_level);
		final TextView levelScore = (TextView) dialog.findViewById(R.id.scoreText);
		final TextView levelBestScore = (TextView) dialog.findViewById(R.id.bestscoreTxt);
		final ImageView noAdImage = (ImageView) dialog.findViewById(R.id.noAdImage);
		final RatingBar dialogStars = (RatingBar) dialog.findViewById(R.id.dialogStars);

		switch (state) {
			case STATE_PAUSED:

				dialogBtn.setVisibility(View.VISIBLE);
				levelScore.setVisibility(View.GONE);
				levelBestScore.setVisibility(View.GONE);
				dialogShareBtn.setVisibility(View.GONE);
				dialogNextBtn.setVisibility(View.GONE);
				dialog.setTitle(R.string.paused);
				noAdImage.setImageResource(R.drawable.paused);
				dialogBtn.setText(R.string.resumeBtn);
				dialogBtn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Plugins.showGameAd(getActivity(), 0);
						Plugins.showGameAd(getActivity(), 1);
						playSound(soundClick);
						// Resumes from timeLeft saved at the last tick, not from the full maxTime.
						startTimer(0);
						dialog.dismiss();
						EventTracker.getInstance(getActivity()).logClick("游戏界面", "点击继续");
					}
				});
				break;

			case STATE_GAME_OVER:
				levelScore.setVisibility(View.GONE);
				levelBestScore.setVisibility(View.GONE);
				dialogBtn.setVisibility(View.VISIBLE);
				dialogShareBtn.setVisibility(View.VISIBLE);
				dialogNextBtn.setVisibility(View.GONE);
				playSound(soundGameOver);
				noAdImage.setImageResource(R.drawable.gameover);
				dialog.setTitle(R.string.game_over);
				dialogBtn.setText(R.string.menuBtn);
				dialogShareBtn.setText(R.string.restartBtn);
				dialogBtn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						playSound(soundClick);

						Plugins.showGameAd(getActivity(), 0);
						Plugins.showGameAd(getActivity(), 1);

						dialog.dismiss();

						getActivity().onBackPressed();
						EventTracker.getInstance(getActivity()).logEvent("游戏界面", "GameOver__回到游戏难度界面");
					}
				});
				dialogShareBtn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						playSound(soundClick);

						Plugins.showGameAd(getActivity(), 0);
						Plugins.showGameAd(getActivity(), 1);
						restartGame();
						dialog.dismiss();
						EventTracker.getInstance(getActivity()).logEvent("游戏界面", "GameOver__重新一局");

					}
				});
				break;

			case STATE_COMPLETED:
				dialogBtn.setVisibility(View.VISIBLE);
				dialogShareBtn.setVisibility(View.VISIBLE);
				dialogNextBtn.setVisibility(View.VISIBLE);
				levelScore.setVisibility(View.VISIBLE);
				levelBestScore.setVisibility(View.VISIBLE);
				dialogStars.setVisibility(View.GONE);
				playSound(soundCongrat);
				noAdImage.setImageResource(R.drawable.welldone);
				dialog.setTitle(R.string.levelCompleted);
				levelScore.setText(getResources().getString(R.string.levelScore) + ": " + score);
				// bestScore is the value read at round start, so it shows the previous best even
				// when this round has just beaten it.
				levelBestScore.setText(getResources().getString(R.string.bestScore) + ": " + bestScore);
				dialogStars.setProgress(starsEarned);
				// The play count per level is kept as a decimal string under "_plays" and goes up
				// by one for each completed round.
				prefs.edit().putString(currentLevel+"_plays",String.valueOf(Integer.valueOf(prefs.getString(currentLevel+"_plays", "0"))+1)).apply();
				dialogBtn.setText(R.string.menuBtn);
				dialogShareBtn.setText(R.string.shareBtn);
				dialogNextBtn.setText(R.string.nextBtn);
				dialogBtn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						playSound(soundClick);
						getActivity().onBackPressed();
						dialog.dismiss();
						EventTracker.getInstance(getActivity()).logEvent("游戏界面", "CompleteGame__回到游戏难度界面");
					}
				});
				dialogShareBtn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						playSound(soundClick);
						Intent sendIntent = new Intent();
						sendIntent.setAction(Intent.ACTION_SEND);
						sendIntent.setType("text/plain");
						sendIntent.putExtra(Intent.EXTRA_TEXT,
								String.format(getResources().getString(R.string.shareScoreText), score, getResources().getString(R.string.app_url)));
						startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.app_name)));
						EventTracker.getInstance(getActivity()).logEvent("游戏界面", "CompleteGame__分享分数");
						dialog.dismiss();
					}
				});
				// The next button replays the same level through restartGame, because restartGame
				// re-reads the same arguments with a fresh word pick.
				dialogNextBtn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						playSound(soundClick);
						((MainActivity)getActivity()).hideActionBarAfter(0);

						Plugins.showGameAd(getActivity(), 0);
						Plugins.showGameAd(getActivity(), 1);

						restartGame();
						EventTracker.getInstance(getActivity()).logEvent("游戏界面", "CompleteGame__重新一局");
						dialog.dismiss();
					}
				});
				EventTracker.getInstance(getActivity()).logEvent("游戏界面", "CompleteGame");
				break;
		}
		dialog.show();
		((MainActivity)getActivity()).hideActionBarAfter(0);
	}

	/**
	 * Every click plays the click sound first, including the sound toggle, where playSound still
	 * reads the setting from before the flip.
	 */
	@Override
	public void onClick(View v) {
		playSound(soundClick);
		switch (v.getId()) {
			case R.id.menuButton:
				getActivity().onBackPressed();
				EventTracker.getInstance(getActivity()).logClick("游戏界面", "点击菜单");
				break;
			case R.id.pauseButton:
				showEndDialog(STATE_PAUSED);
				EventTracker.getInstance(getActivity()).logClick("游戏界面", "点击暂停");
				break;

			case R.id.restartButton:
				Plugins.showGameAd(getActivity(), 0);
				Plugins.showGameAd(getActivity(), 1);
				restartGame();
				EventTracker.getInstance(getActivity()).logEvent("游戏界面", "点击底部栏__重新一局");
				break;
			case R.id.soundBtn2:
				// Flips the stored "sounds" flag. 0 becomes 1 (playSound plays, voice_off icon),
				// and anything else becomes 0 (silent, voice_on icon), matching the mapping in
				// onCreateView.
				if (prefs.getInt("sounds",1) == 0) {
					prefs.edit().putInt("sounds", 1).apply();
					soundButton.setImageResource(R.drawable.voice_off);
					EventTracker.getInstance(getActivity()).logEvent("游戏界面", "点击喇叭", "光");
				} else {
					prefs.edit().putInt("sounds", 0).apply();
					soundButton.setImageResource(R.drawable.voice_on);
					EventTracker.getInstance(getActivity()).logEvent("游戏界面", "点击喇叭", "开");
				}
				break;
		}
	}

	/**
	 * GridView callback: the word goes through markWordFound and is then shown in hintText, even
	 * when it had already been found.
	 */
	@Override
	public void onWordFound(GridView gridView, String word) {
		markWordFound(word);
		hintText.setText(word);

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stops the countdown so onTick and onFinish no longer act on the destroyed views, and
		// frees the sound pool that onCreateView made.
		cancelTimer();
		soundPool.release();
	}

	public void setListener(GameFragment.GameCallback listener) {
		this.listener = listener;
	}

	public interface GameCallback {

	}
}
