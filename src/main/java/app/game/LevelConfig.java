/*
 * Immutable settings for one level: grid size, rows, word-length range, direction options, time
 * limit and hint flag. The constructor copies every argument unchanged with no range checks, so
 * callers must keep values such as minLength ≤ maxLength consistent.
 */
package app.game;

public class LevelConfig {
    public final String title;          // 关卡标题
    public final int gridSize;           // 网格大小
    public final int rows;               // 行数
    public final int minLength;          // 最小单词长度
    public final int maxLength;          // 最大单词长度
    public final boolean allowDiagonal;  // 是否允许斜向
    public final boolean allowReverse;   // 是否允许反向
    public final int timeLimit;          // 时间限制
    public final boolean showHints;      // 是否显示提示

    public LevelConfig(String title, int gridSize, int rows, int minLength, int maxLength,
                boolean allowDiagonal, boolean allowReverse, int timeLimit, boolean showHints) {
        this.title = title;
        this.gridSize = gridSize;
        this.rows = rows;
        this.minLength = minLength;
        this.maxLength = maxLength;
        this.allowDiagonal = allowDiagonal;
        this.allowReverse = allowReverse;
        this.timeLimit = timeLimit;
        this.showHints = showHints;
    }
}
