/*
 * Immutable pair of a string key and an int score.
 */
package app.game;

public class ScoreRecord {
    public final String key;
    public final int value;

    public ScoreRecord(String key, int value) {
        this.key = key;
        this.value = value;
    }
}
