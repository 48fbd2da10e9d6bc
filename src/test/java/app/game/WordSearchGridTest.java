/*
 * Plain JUnit tests of WordSearchGrid: words placed along straight lines, every other cell filled
 * with capital letters, a found word marked from either end, and a word too long to fit left out.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class WordSearchGridTest {

    /**
     * Every grid here is built with 16 and then given its side by setSize.
     */
    private WordSearchGrid grid(int size, String... words) {
        WordSearchGrid grid = new WordSearchGrid(16);
        grid.setSize(size);
        for (String word : words) {
            grid.addWord(word);
        }
        return grid;
    }

    @Test
    public void fillGridPlacesEachWordInAStraightLineAmongLetters() {
        WordSearchGrid grid = grid(8, "HORSE", "TIGER", "MOUSE", "RABBIT", "MONKEY", "DONKEY");
        assertTrue(grid.fillGrid());

        for (int i = 0; i < grid.getWordCount(); i++) {
            Word word = grid.getWord(i);
            // signum turns the start-to-end offset into a unit step. For example, a five-letter
            // word from (2,5) to (2,1) gives dx 0 and dy -1, and 5 + (-1) * 4 = 1 checks the end.
            int dx = Integer.signum(word.getEnd().x - word.getStart().x);
            int dy = Integer.signum(word.getEnd().y - word.getStart().y);
            assertEquals(word.getStart().x + dx * (word.length() - 1), word.getEnd().x);
            assertEquals(word.getStart().y + dy * (word.length() - 1), word.getEnd().y);
            for (int a = 0; a < word.length(); a++) {
                assertEquals(word.charAt(a), grid.getCell(word.getStart().x + a * dx, word.getStart().y + a * dy));
            }
        }
        for (int y = 0; y < 8; y++) {
            for (int x = 0; x < 8; x++) {
                assertTrue(grid.getCell(x, y) >= 'A' && grid.getCell(x, y) <= 'Z');
            }
        }

        // The constructor value may be smaller than the side set afterwards.
        WordSearchGrid grown = new WordSearchGrid(4);
        grown.setSize(8);
        grown.addWord("HORSE");
        assertTrue(grown.fillGrid());
    }

    @Test
    public void markFoundMatchesEitherDirectionAndNothingElse() {
        WordSearchGrid grid = grid(6, "LION", "BEAR");
        grid.fillGrid();
        Word lion = grid.getWord(0);

        // LION has four letters, so a drag from its start to the same cell matches nothing.
        grid.markFound(lion.getStart(), lion.getStart());
        assertNull(grid.getLastWord());
        assertFalse(lion.isPlaced());

        grid.markFound(lion.getEnd(), lion.getStart());
        assertEquals("LION", grid.getLastWord());
        assertTrue(lion.isPlaced());
        assertFalse(grid.getWord(1).isPlaced());

        grid.clearLastWord();
        grid.markFound(grid.getWord(1).getStart(), grid.getWord(1).getEnd());
        assertEquals("BEAR", grid.getLastWord());

        // Filling again clears the found flag of words already in the grid.
        grid.fillGrid();
        assertFalse(lion.isPlaced());
    }

    @Test
    public void aWordLongerThanTheGridIsLeftOut() {
        // ELEPHANT has eight letters, one more than the side of 7, so fillGrid reports false. The
        // word keeps null cells and no drag can mark it, while CAT is still placed.
        WordSearchGrid grid = grid(7, "ELEPHANT", "CAT");

        assertFalse(grid.fillGrid());
        assertNull(grid.getWord(0).getStart());
        grid.markFound(new Cell(0, 0), new Cell(5, 5));
        assertFalse(grid.getWord(0).isPlaced());
        assertTrue(grid.getWord(1).getStart() != null);
    }
}
