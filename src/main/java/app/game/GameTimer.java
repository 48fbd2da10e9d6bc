/*
 * Wraps Android's CountDownTimer so that subclasses only implement onTick and onFinish; the
 * anonymous timer forwards each callback to the outer methods.
 */
package app.game;

import android.os.CountDownTimer;

/**
 * A countdown of millis that calls onTick every interval and onFinish at the end.
 */
public abstract class GameTimer {

    private final CountDownTimer timer;

    public GameTimer(long millis, long interval) {
        timer = new CountDownTimer(millis, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                GameTimer.this.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                GameTimer.this.onFinish();
            }
        };
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    /**
     * Returns this, so a subclass can be built and started in one expression, e.g. t = new
     * GameTimer(96000, 1000) {...}.start().
     */
    public GameTimer start() {
        timer.start();
        return this;
    }

    public void cancel() {
        timer.cancel();
    }
}
