/*
 * Builds a square word-search puzzle: words are queued as Word objects, and fillGrid blanks the
 * board, tries to plant each word along one of eight directions, then fills the remaining blanks
 * with random capital letters. Letters live in a flat row-major array indexed y * size + x, and
 * getCell and setCell ignore coordinates off the grid. Each tryPlace method searches the start
 * cells that are in bounds for its direction, in random order, and canPlace lets words cross where
 * letters agree. When two cells are selected, markFound compares them with each word's recorded
 * start and end and stores the matched text in lastWord.
 */
package app.game;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Random;

// This is a grid of letters (possibly with words hidden within them)
public class WordSearchGrid {

	// =======================================
	// FIELDS
	// =======================================

	private int size;    
	/**
	 * size * size cells; ' ' marks a free cell during placement, and fillGrid replaces every ' '
	 * left with a letter.
	 */
	private char[] cells; 
	/**
	 * Kept in insertion order; duplicates stay separate entries.
	 */
	private LinkedList<Word> words;
	/**
	 * Set by markFound; null until a match or after clearLastWord.
	 */
	private String lastWord;
	private Random random;
	
	// =======================================
	// METHODS
	// =======================================

	public WordSearchGrid(int size) {

		this.size = size;
		
		// Every cell starts as ' ' so getCell reads blank until fillGrid runs.
		cells = new char[this.size * this.size];
		for (int i = 0; i < cells.length; i++) {
			cells[i] = ' ';
		}

		words = new LinkedList<Word>();
		random = new Random();
	}

	/**
	 * cells gets one blank char per cell of the new size, as in the constructor, since every index
	 * and bounds check from now on uses the new value.
	 */
	public void setSize(int size) {
		this.size = size;
		// The word list is kept; only the cells are replaced.
		cells = new char[size * size];
		Arrays.fill(cells, ' ');
	}

	public int getSize() {
		return size;
	}

	public void addWord(String word) {
		words.add(new Word(word));
	}

	public void clearWords() {
		words.clear();
	}

	public int getWordCount() {
		return words.size();
	}

	public Word getWord(int index) {
		return words.get(index);
	}
	
	public String getLastWord() {
		return lastWord;
	}
	
	public void clearLastWord() {
		lastWord = null;
	}
	
	// Fill the grid with the words and random letters; returns false if a word could not be placed
	public boolean fillGrid() {

		// Erase grid
		for (int y = 0; y < size; y++) {
			for (int x = 0; x < size; x++) {
				setCell(x, y, ' ');
			}
		}

		// Place words randomly in the grid
		boolean allPlaced = true;
		int wordCount = getWordCount();
		for (int i = 0; i < wordCount; i++) {
			// Found flags are cleared so a refill starts a fresh round.
			words.get(i).setFound(false);
			// The loop continues after a failure so later words still get placed; the result is
			// false if any word found no spot, and that word's start and end are not updated.
			allPlaced = tryPlaceWord(words.get(i)) ? allPlaced : false;
		}

		// Set blank cells to random letters
		for (int y = 0; y < size; y++) {
			for (int x = 0; x < size; x++) {
				if (getCell(x, y) == ' ') {
					// 65 is 'A', so randomInt(0, 25) gives a capital letter from A to Z.
					setCell(x, y, (char)(65 + randomInt(0, 25)));
				}
			}
		}

		return allPlaced;
	}
	
	// Try each direction in random order until the word fits; straight directions have two slots each
	private boolean tryPlaceWord(Word word) {		
		boolean placed = false;
		HashSet<Integer> dirs = new HashSet<Integer>();
		// Twelve slots map to eight directions, with each straight direction taking two, so a
		// straight direction is tried first with chance 2/12 and a diagonal with 1/12; a direction
		// that fails can run again through its second slot.
		for (int a = 0; a < 12; a++) {
			int dir;
			do {
				// Redraws until an unused slot appears; with k slots left this takes 12/k draws on
				// average, 12 for the last.
				dir = randomInt(1, 12);
			} while(dirs.contains(dir));
			switch (dir) {
			case 1:
			case 2:
				placed = tryPlaceUp(word);
				break;
			case 3:
				placed = tryPlaceUpRight(word);
				break;
			case 4:
			case 5:
				placed = tryPlaceRight(word);
				break;
			case 6:
				placed = tryPlaceDownRight(word);
				break;
			case 7:
			case 8:
				placed = tryPlaceDown(word);
				break;
			case 9:
				placed = tryPlaceDownLeft(word);
				break;
			case 10:
			case 11:
				placed = tryPlaceLeft(word);
				break;
			case 12:
				placed = tryPlaceUpLeft(word);
				break;
			}
			if (placed) break;
			dirs.add(dir);
		}
		return placed;
	}

	// Try to place the word vertically going up
	private boolean tryPlaceUp(Word word) {
		// Start is the bottom letter, so y runs from len-1 to keep the top letter in row 0; e.g.
		// size 10 and len 4 give x 0..9, y 3..9, total 70. A word longer than the grid makes total
		// zero or negative, and the method returns false.
		boolean placed = false;
		HashSet<Integer> triedStarts = new HashSet<Integer>();
		int len = word.length();
		int minX = 0;
		int maxX = size - 1;
		int minY = len - 1;
		int maxY = size - 1;
		int total = (maxX - minX + 1) * (maxY - minY + 1);
		for (int a = 0; a < total; a++) {
			int posX = randomInt(minX, maxX);
			int posY = randomInt(minY, maxY);
			int posIndex = posY * size + posX;
			// Redraws until an untried start appears, so each of the total starts is tested once
			// before giving up.
			while (triedStarts.contains(posIndex)) {
				posX = randomInt(minX, maxX);
				posY = randomInt(minY, maxY);
				posIndex = posY * size + posX;
			}
			if (canPlace(posX, posY, 0, -1, word)) {
				placeWord(posX, posY, 0, -1, word);
				placed = true;
				break;
			}
			triedStarts.add(posIndex);
		}
		return placed;
	}

	// Try to place the word diagonally going up and to the right
	private boolean tryPlaceUpRight(Word word) {
		// Start is the bottom-left letter: x ends at size-len so the last letter stays in column
		// size-1 or less, and y starts at len-1 so it stays in row 0 or more.
		boolean placed = false;
		HashSet<Integer> triedStarts = new HashSet<Integer>();
		int len = word.length();
		int minX = 0;
		int maxX = size - len;
		int minY = len - 1;
		int maxY = size - 1;
		int total = (maxX - minX + 1) * (maxY - minY + 1);
		for (int a = 0; a < total; a++) {
			int posX = randomInt(minX, maxX);
			int posY = randomInt(minY, maxY);
			int posIndex = posY * size + posX;
			while (triedStarts.contains(posIndex)) {
				posX = randomInt(minX, maxX);
				posY = randomInt(minY, maxY);
				posIndex = posY * size + posX;
			}
			if (canPlace(posX, posY, 1, -1, word)) {
				placeWord(posX, posY, 1, -1, word);
				placed = true;
				break;
			}
			triedStarts.add(posIndex);
		}
		return placed;
	}

	// Try to place the word horizontally going right
	private boolean tryPlaceRight(Word word) {
		boolean placed = false;
		HashSet<Integer> triedStarts = new HashSet<Integer>();
		int len = word.length();
		int minX = 0;
		// e.g. size 10 and len 4 give x 0..6 and y 0..9, 70 starts.
		int maxX = size - len;
		int minY = 0;
		int maxY = size - 1;
		int total = (maxX - minX + 1) * (maxY - minY + 1);
		for (int a = 0; a < total; a++) {
			int posX = randomInt(minX, maxX);
			int posY = randomInt(minY, maxY);
			int posIndex = posY * size + posX;
			while (triedStarts.contains(posIndex)) {
				posX = randomInt(minX, maxX);
				posY = randomInt(minY, maxY);
				posIndex = posY * size + posX;
			}
			if (canPlace(posX, posY, 1, 0, word)) {
				placeWord(posX, posY, 1, 0, word);
				placed = true;
				break;
			}
			triedStarts.add(posIndex);
		}
		return placed;
	}
	
	// Try to place the word diagonally going down and to the right
	private boolean tryPlaceDownRight(Word word) {
		boolean placed = false;
		HashSet<Integer> triedStarts = new HashSet<Integer>();
		int len = word.length();
		int minX = 0;
		int maxX = size - len;
		int minY = 0;
		// Both ranges shrink, so there are (size-len+1)^2 starts; size 10 and len 4 give 49.
		int maxY = size - len;
		int total = (maxX - minX + 1) * (maxY - minY + 1);
		for (int a = 0; a < total; a++) {
			int posX = randomInt(minX, maxX);
			int posY = randomInt(minY, maxY);
			int posIndex = posY * size + posX;
			while (triedStarts.contains(posIndex)) {
				posX = randomInt(minX, maxX);
				posY = randomInt(minY, maxY);
				posIndex = posY * size + posX;
			}
			if (canPlace(posX, posY, 1, 1, word)) {
				placeWord(posX, posY, 1, 1, word);
				placed = true;
				break;
			}
			triedStarts.add(posIndex);
		}
		return placed;
	}
	
	// Try to place the word vertically going down
	private boolean tryPlaceDown(Word word) {
		boolean placed = false;
		HashSet<Integer> triedStarts = new HashSet<Integer>();
		int len = word.length();
		int minX = 0;
		int maxX = size - 1;
		int minY = 0;
		// Start is the top letter; y stops at size-len so the last letter reaches row size-1 at
		// most.
		int maxY = size - len;
		int total = (maxX - minX + 1) * (maxY - minY + 1);
		for (int a = 0; a < total; a++) {
			int posX = randomInt(minX, maxX);
			int posY = randomInt(minY, maxY);
			int posIndex = posY * size + posX;
			while (triedStarts.contains(posIndex)) {
				posX = randomInt(minX, maxX);
				posY = randomInt(minY, maxY);
				posIndex = posY * size + posX;
			}
			if (canPlace(posX, posY, 0, 1, word)) {
				placeWord(posX, posY, 0, 1, word);
				placed = true;
				break;
			}
			triedStarts.add(posIndex);
		}
		return placed;
	}

	// Try to place the word diagonally going down and to the left
	private boolean tryPlaceDownLeft(Word word) {
		boolean placed = false;
		HashSet<Integer> triedStarts = new HashSet<Integer>();
		int len = word.length();
		// Start is the top-right letter, so x begins at len-1 to leave room leftward.
		int minX = len - 1;
		int maxX = size - 1;
		int minY = 0;
		int maxY = size - len;
		int total = (maxX - minX + 1) * (maxY - minY + 1);
		for (int a = 0; a < total; a++) {
			int posX = randomInt(minX, maxX);
			int posY = randomInt(minY, maxY);
			int posIndex = posY * size + posX;
			while (triedStarts.contains(posIndex)) {
				posX = randomInt(minX, maxX);
				posY = randomInt(minY, maxY);
				posIndex = posY * size + posX;
			}
			if (canPlace(posX, posY, -1, 1, word)) {
				placeWord(posX, posY, -1, 1, word);
				placed = true;
				break;
			}
			triedStarts.add(posIndex);
		}
		return placed;
	}
	
	// Try to place the word horizontally going left
	private boolean tryPlaceLeft(Word word) {
		boolean placed = false;
		HashSet<Integer> triedStarts = new HashSet<Integer>();
		int len = word.length();
		// Start is the rightmost letter; x from len-1 keeps the last one in column 0 or more.
		int minX = len - 1;
		int maxX = size - 1;
		int minY = 0;
		int maxY = size - 1;
		int total = (maxX - minX + 1) * (maxY - minY + 1);
		for (int a = 0; a < total; a++) {
			int posX = randomInt(minX, maxX);
			int posY = randomInt(minY, maxY);
			int posIndex = posY * size + posX;
			while (triedStarts.contains(posIndex)) {
				posX = randomInt(minX, maxX);
				posY = randomInt(minY, maxY);
				posIndex = posY * size + posX;
			}
			if (canPlace(posX, posY, -1, 0, word)) {
				placeWord(posX, posY, -1, 0, word);
				placed = true;
				break;
			}
			triedStarts.add(posIndex);
		}
		return placed;
	}
	
	// Try to place the word diagonally going up and to the left
	private boolean tryPlaceUpLeft(Word word) {
		boolean placed = false;
		HashSet<Integer> triedStarts = new HashSet<Integer>();
		int len = word.length();
		// Start is the bottom-right letter, so both coordinates begin at len-1.
		int minX = len - 1;
		int maxX = size - 1;
		int minY = len - 1;
		int maxY = size - 1;
		int total = (maxX - minX + 1) * (maxY - minY + 1);
		for (int a = 0; a < total; a++) {
			int posX = randomInt(minX, maxX);
			int posY = randomInt(minY, maxY);
			int posIndex = posY * size + posX;
			while (triedStarts.contains(posIndex)) {
				posX = randomInt(minX, maxX);
				posY = randomInt(minY, maxY);
				posIndex = posY * size + posX;
			}
			if (canPlace(posX, posY, -1, -1, word)) {
				placeWord(posX, posY, -1, -1, word);
				placed = true;
				break;
			}
			triedStarts.add(posIndex);
		}
		return placed;
	}

	// Check whether a word can be placed
	private boolean canPlace(int posX, int posY, int dirX, int dirY, Word word) {
		int len = word.length();
		for (int a = 0; a < len; a++) {
			char c1 = word.charAt(a);
			char c2 = getCell(posX + a * dirX, posY + a * dirY);
			// A cell takes the letter when it is blank or already holds that letter, which lets
			// words cross; e.g. laying "CAT" over an existing 'A' in its middle works, but a 'B'
			// there fails. Off-grid cells read as (char)0, so they block ordinary letters.
			if (c2 != c1 && c2 != ' ') {
				return false;
			}
		}
		return true;
	}

	// Place a word in the grid
	private void placeWord(int posX, int posY, int dirX, int dirY, Word word) {		
		int len = word.length();
		word.setStart(new Cell(posX, posY));
		// Start is the first letter and end the last; e.g. start (2,5), direction (1,-1), len 4
		// gives end (5,2).
		word.setEnd(new Cell(posX + (len - 1) * dirX, posY + (len - 1) * dirY));
		for (int a = 0; a < len; a++) {
			setCell(posX + a * dirX, posY + a * dirY, word.charAt(a));
		}
	}

	// Mark the word spanning the given cells (in either order) as found
	public void markFound(Cell start, Cell end) {
		int wordCount = getWordCount();
		for (int a = 0; a < wordCount; a++) {
			Cell wordStart = words.get(a).getStart();
			Cell wordEnd = words.get(a).getEnd();
			// Either selection order matches; only the first matching word is marked, and a
			// selection matching no word leaves lastWord unchanged.
			if ((start.matches(wordStart) && end.matches(wordEnd)) || (start.matches(wordEnd) && end.matches(wordStart))) {
				words.get(a).setFound(true);
				lastWord = words.get(a).getText();
				break;
			}
		}
	}

	public char getCell(int x, int y) {
		if (x < 0 || x >= size || y < 0 || y >= size) {
			// Off-grid reads return (char)0 instead of throwing, which canPlace relies on.
			return (char)0;
		}
		return cells[y * size + x];
	}

	public void setCell(int x, int y, char c) {
		if (x < 0 || x >= size || y < 0 || y >= size) {
			// Off-grid writes are dropped.
			return;
		}
		cells[y * size + x] = c;
	}

	public int randomInt(int min, int max) {
		// Inclusive on both ends, e.g. randomInt(1, 12) gives 1..12; max below min makes nextInt
		// throw IllegalArgumentException.
		int randomInt = random.nextInt(max - min + 1) + min;
		return Math.min(Math.max(randomInt, min), max);
	}

}
