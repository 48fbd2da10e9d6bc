/*
 * Immutable word with a start index and a length; the length is stored as given, not derived from
 * the word.
 */
package app.game;

class WordEntry {
    public final String word;           // 单词
    public final int startIndex;        // 起始索引
    public final int length;            // 单词长度

    public WordEntry(String word, int startIndex, int length) {
        this.word = word;
        this.startIndex = startIndex;
        this.length = length;
    }
}
