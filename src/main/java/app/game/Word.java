/*
 * Holds a word's text, the cells of its first and last letter, and a found flag. The cells stay
 * null until the grid places the word, and found starts false. length()/getLength() and
 * charAt()/getLetter() are equal pairs over the text.
 */
package app.game;

/**
 * A word of the grid with the cells of its first and last letter and whether it was found.
 */
public class Word {
    private final String text;
    private Cell start;
    private Cell end;
    private boolean found;

    public Word(String text) {
        this.text = text;
    }

    public int length() {
        return text.length();
    }

    public char charAt(int index) {
        return text.charAt(index);
    }

    public String getText() {
        return text;
    }

    public int getLength() {
        return text.length();
    }

    public char getLetter(int index) {
        return text.charAt(index);
    }

    public Cell getStart() {
        return start;
    }

    public void setStart(Cell start) {
        this.start = start;
    }

    public Cell getEnd() {
        return end;
    }

    public void setEnd(Cell end) {
        this.end = end;
    }

    /**
     * Set when a drag matches the word; the grid clears it again when it is refilled.
     */
    public void setFound(boolean found) {
        this.found = found;
    }

    // GridView colours the words for which this is true, so it reports the found flag.
    public boolean isPlaced() {
        return found;
    }
}
