/*
 * Immutable description of one level: its identity, display texts, lock state and a WordEntry for
 * its word. Each field is assigned exactly as given, and null is not rejected.
 */
package app.game;

public class LevelData {
    public final String id;                        // 关卡ID
    public final String name;                      // 关卡名称
    public final String description;               // 描述
    public final String hint;                      // 提示
    public final boolean locked;                   // 是否锁定
    public final  WordEntry wordInfo;    // 单词信息

    public LevelData(String id, String name, String description, String hint, boolean locked, WordEntry wordInfo) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.hint = hint;
        this.locked = locked;
        this.wordInfo = wordInfo;
    }
}
