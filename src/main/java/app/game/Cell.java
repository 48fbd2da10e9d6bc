/*
 * The coordinates are final; compare squares with matches(), since equals() is inherited from
 * Object and compares identity.
 */
package app.game;

/**
 * A grid position: column x, row y.
 */
public class Cell {
    public final int x;
    public final int y;

    public Cell(int x, int y) {
        this.x = x;
        this.y = y;
    }

    // A word that was never placed has no cell, and matches nothing.
    public boolean matches(Cell other) {
        return other != null && x == other.x && y == other.y;
    }
}
