/*
 * Draws a square word-search board and turns finger drags across it into word selections. The grid
 * model holds the letters and words, and onDraw reads it on every frame. It paints the live drag
 * band first, then a coloured band and highlight-coloured letters for each placed word, then the
 * letters of every other cell. Touch handling snaps points to cells through cellAt, which uses the
 * cellWidth and cellHeight that onDraw last computed, so a drag maps correctly only after a draw
 * has run. On release the drag endpoints go to the model's markFound, and the listener receives
 * the model's last word.
 */
package com.selvavex.two.mobidev;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import app.game.Cell;
import app.game.Word;
import app.game.WordSearchGrid;

import java.util.HashSet;
import java.util.Locale;

public class GridView extends View {

    /**
     * Called on every finger lift, whether or not the drag matched anything; the string is the
     * model's getLastWord result, read after markFound has run.
     */
    public interface OnGridChangedListener {
        void onWordFound(GridView grid, String word);
    }

    private OnGridChangedListener listener;

    private Context context;
    private int width;
    private int height;

    /**
     * Drag endpoints in grid coordinates. Both stay null until the first ACTION_DOWN, and onDraw
     * reads them only while touching is true.
     */
    private Cell startCell;
    private Cell endCell;

    private WordSearchGrid wordGrid;
    /**
     * Pixel size of one cell, recomputed on every draw as (size - 2) / gridSize with integer
     * division; e.g. a 482 px view with 12 cells gives 40, which leaves 2 px unused at the right
     * and bottom.
     */
    private int cellWidth;
    private int cellHeight;
    private boolean touching;

    private int backgroundColor = Color.WHITE;
    private int letterColor = Color.BLACK;
    private int highlightTextColor = Color.BLACK;
    private int selectedColor = 0xffffbb33;
    /**
     * Half-transparent fills for found-word bands, picked by word index modulo the array length,
     * so the 11th word reuses the first colour.
     */
    private int[] wordColors = new int[]{
           0x80d3ff04,0x800480ff,0x80ff0404,0x80fe4470
           ,0x80ff6e04,0x80ff46f4,0x8057ff04,0x8046e7ff
           ,0x80fff604,0x802c96b7
    };
    private int wordColor0 = 0x80d3ff04;
    private int wordColor1 = 0x800480ff;
    private int wordColor2 = 0x80ff0404;
    private int wordColor3 = 0x80fe4470;
    private int wordColor4 = 0x80ff6e04;
    private int wordColor5 = 0x80ff46f4;
    private int wordColor6 = 0x8057ff04;
    private int wordColor7 = 0x8046e7ff;
    private int wordColor8 = 0x80fff604;
    private int wordColor9 = 0x802c96b7;
    private Typeface typeface = Typeface.create("Helvetica", Typeface.NORMAL);
    /**
     * Grid dimension the model starts with, used until setGridSize is called.
     */
    private int defaultGridSize = 16;
    /**
     * Side of the square drawing area in pixels; onSizeChanged sets width and height to the same
     * value, so this always equals the view width.
     */
    private int size;

    public GridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setFocusable(true);
        setFocusableInTouchMode(true);

        wordGrid = new WordSearchGrid(defaultGridSize);
        touching = false;
    }

    /**
     * A null name keeps the current typeface; otherwise the name is an asset path resolved through
     * the context's assets. No redraw is requested, so the new face shows at the next draw, when
     * the paints are rebuilt.
     */
    public void setFont(String filename) {
        if (filename != null) {
            typeface = Typeface.createFromAsset(context.getAssets(), filename);
        }
    }

    /**
     * Changes only the model's dimension and does not invalidate, so the new size appears at the
     * next draw, for example after resetGrid.
     */
    public void setGridSize(int size) {
        wordGrid.setSize(size);
    }

    /**
     * Replaces the model's word list with copies upper-cased under the English locale, so
     * locale-specific case rules never change the letters. It neither fills the grid nor redraws.
     */
    public void setWords(String[] words) {
        wordGrid.clearWords();
        for (int i = 0; i < words.length; i++) {
            wordGrid.addWord(words[i].toUpperCase(Locale.ENGLISH));
        }
    }

    public void resetGrid() {
        wordGrid.fillGrid();
        invalidate();
    }

    /**
     * Passes the current drag endpoints to the model; it is called only from ACTION_UP, after
     * endCell has been set from the release point.
     */
    void selectWord() {
        wordGrid.markFound(startCell, endCell);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Forces a square: the height copies the width spec's size whatever the height spec says.
        // The super call runs only for its side effects, because setMeasuredDimension right after
        // overrides its result.
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = width;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(width, height);
        setLayoutParams(new LinearLayout.LayoutParams(width, height));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        // The height argument is ignored in favour of w, matching the square from onMeasure;
        // onDraw uses these fields for the background rectangle and the cell size.
        width = w;
        height = w;
        size = Math.min(width, height);
        super.onSizeChanged(w, h, oldW, oldH);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // All paints are built afresh on each draw, so a typeface set by setFont is picked up
        // without further bookkeeping.
        Paint backgroundPaint = new Paint();
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStyle(Paint.Style.FILL);

        Paint selectPaint = new Paint();
        selectPaint.setColor(selectedColor);
        selectPaint.setStyle(Paint.Style.FILL);
        selectPaint.setAntiAlias(true);
        selectPaint.setTypeface(typeface);

        Paint wordPaint = new Paint();
        wordPaint.setStyle(Paint.Style.FILL);
        wordPaint.setAntiAlias(true);
        wordPaint.setTypeface(typeface);

        Paint letterPaint = new Paint();
        letterPaint.setColor(letterColor);
        letterPaint.setStyle(Paint.Style.FILL);
        letterPaint.setAntiAlias(true);
        letterPaint.setTextSize(getResources().getDimension(R.dimen.bigTextSize));
        letterPaint.setTypeface(typeface);

        Paint highlightTextPaint = new Paint();
        highlightTextPaint.setColor(highlightTextColor);
        highlightTextPaint.setStyle(Paint.Style.FILL);
        highlightTextPaint.setTextSize(getResources().getDimension(R.dimen.bigTextSize));
        highlightTextPaint.setAntiAlias(true);
        highlightTextPaint.setTypeface(typeface);

        canvas.drawRect(0, 0, width, height, backgroundPaint);

        size = Math.min(width, height);

        // fontOffset is the negative ascent plus the descent, so subtracting half of it from a
        // cell's vertical centre centres the glyphs on it; e.g. ascent -30 and descent 8 give -22,
        // which puts the baseline 11 px below the centre.
        int gridSize = wordGrid.getSize();
        cellWidth = (size - 2) / gridSize;
        cellHeight = (size - 2) / gridSize;
        Paint.FontMetrics metrics = letterPaint.getFontMetrics();
        float fontOffset = metrics.ascent + metrics.descent;

        // The live band is drawn first so that word bands and all letters land on top of it. The
        // comparison is by reference: it is false right after ACTION_DOWN, when endCell is the
        // same object, and true after any move, because cellAt returns a new Cell each time, even
        // for the same position.
        if (touching) {
            if (startCell != endCell) {
                drawSelectionPath(canvas, startCell, endCell, letterPaint, selectPaint);
            }
        }

        // Holds the flat indices x + y * gridSize of the cells already drawn as part of a placed
        // word, so the second pass skips them and no letter is drawn twice.
        HashSet<Integer> marked = new HashSet<Integer>();
        for (int wi = 0, len = wordGrid.getWordCount(); wi < len; wi += 1) {
            Word word = wordGrid.getWord(wi);
            if (word.isPlaced()) {
                int wordLength = word.getLength();
                Cell start = word.getStart();
                Cell end = word.getEnd();
                // Per-letter step on each axis, taken from the word's span; e.g. a 5-letter word
                // from (2,7) to (6,3) gives dx = 4/4 = 1 and dy = -4/4 = -1, a rising diagonal. A
                // one-letter word gets 0, which avoids dividing by zero.
                int dx = (wordLength > 1) ? (end.x - start.x) / (wordLength - 1) : 0;
                int dy = (wordLength > 1) ? (end.y - start.y) / (wordLength - 1) : 0;

                wordPaint.setColor(wordColors[wi % wordColors.length]);
                drawSelectionPath(canvas, start, end, letterPaint, wordPaint);

                for (int li = 0; li < wordLength; li += 1) {
                    int xi = start.x + (li * dx);
                    int yi = start.y + (li * dy);
                    char character = word.getLetter(li);
                    int left = xi * cellWidth;
                    int top = yi * cellHeight;
                    int right = left + cellWidth;
                    int bottom = top + cellHeight;
                    String characterString = String.valueOf(character);
                    float characterWidth = letterPaint.measureText(characterString);
                    // The letter is measured with letterPaint but drawn with highlightTextPaint;
                    // both have the same text size and typeface, so the centring still holds.
                    canvas.drawText(characterString, (left + right) / 2 - characterWidth / 2,
                            (top + bottom) / 2 - fontOffset / 2, highlightTextPaint);
                    marked.add(xi + (yi * gridSize));
                }
            }
        }

        // Second pass: every cell not covered by a placed word gets the model's letter in the
        // plain letter colour.
        for (int yi = 0; yi < gridSize; yi += 1) {
            for (int xi = 0; xi < gridSize; xi += 1) {
                if (!marked.contains((yi * gridSize) + xi)) {
                    int left = xi * cellWidth;
                    int top = yi * cellHeight;
                    int right = left + cellWidth;
                    int bottom = top + cellHeight;

                    char character = wordGrid.getCell(xi, yi);
                    String characterString = String.valueOf(character);
                    float characterWidth = letterPaint.measureText(characterString);
                    canvas.drawText(characterString, (left + right) / 2 - characterWidth / 2,
                            (top + bottom) / 2 - fontOffset / 2, letterPaint);
                }
            }
        }
    }

    // Draws a rounded band from the start cell to the end cell.
    void drawSelectionPath(Canvas canvas, Cell startCell, Cell endCell, Paint letterPaint,
                           Paint selectedPaint) {
        Path selectPath = new Path();
        int selectLeft = startCell.x * cellWidth;
        int selectTop = startCell.y * cellHeight;
        int selectRight = selectLeft + cellWidth;
        int selectBottom = selectTop + cellHeight;
        int endSelectLeft = endCell.x * cellWidth;
        int endSelectTop = endCell.y * cellHeight;
        int endSelectRight = endSelectLeft + cellWidth;
        int endSelectBottom = endSelectTop + cellHeight;

        int selectDX = endCell.x - startCell.x;
        int selectDY = endCell.y - startCell.y;
        // Direction of the band from start to end. Screen y grows downward, so a drag toward the
        // lower right gives +45 degrees.
        double radians = Math.atan2(selectDY, selectDX);
        double degrees = 180.0 * radians / Math.PI;

        int centerX = (selectLeft + selectRight) / 2;
        int centerY = (selectTop + selectBottom) / 2;
        int endCenterX = (endSelectLeft + endSelectRight) / 2;
        int endCenterY = (endSelectTop + endSelectBottom) / 2;

        // Points offset by half a cell width at right angles to the direction mark the band's long
        // edges; e.g. for a horizontal drag (0 rad) they sit cellWidth/2 below and above each
        // centre.
        float topLeftX = (float) (centerX - ((cellWidth / 2) * Math.sin(radians)));
        float topLeftY = (float) (centerY + ((cellWidth / 2) * Math.cos(radians)));
        float bLeftX = (float) (centerX + ((cellWidth / 2) * Math.sin(radians)));
        float bLeftY = (float) (centerY - ((cellWidth / 2) * Math.cos(radians)));
        float bRightX = (float) (endCenterX + ((cellWidth / 2) * Math.sin(radians)));
        float bRightY = (float) (endCenterY - ((cellWidth / 2) * Math.cos(radians)));

        // The outline runs from one edge point through a half-circle cap around the start cell and
        // a straight edge to the far end. It then takes a second cap around the end cell and
        // returns along the other edge. Each cap's start angle is turned by the direction so the
        // caps bulge outward.
        selectPath.moveTo(bLeftX, bLeftY);
        selectPath.addArc(
                new RectF(selectLeft, selectTop, selectRight, selectBottom),
                (float) (90.0 + degrees), 180.0f);
        selectPath.lineTo(bRightX, bRightY);
        selectPath.addArc(
                new RectF(endSelectLeft, endSelectTop, endSelectRight, endSelectBottom),
                (float) (270.0 + degrees), 180.0f);
        selectPath.lineTo(topLeftX, topLeftY);
        canvas.drawPath(selectPath, selectedPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent me) {
        // Touch coordinates are truncated to whole pixels before being snapped to cells.
        boolean processed = true;
        int x = (int) me.getX();
        int y = (int) me.getY();

        // A press starts a drag with both endpoints on the touched cell, and the model's last word
        // is cleared before the new drag begins.
        if (me.getAction() == MotionEvent.ACTION_DOWN) {
            touching = true;
            startCell = cellAt(x, y);
            endCell = startCell;
            wordGrid.clearLastWord();
            invalidate();
        } else if (me.getAction() == MotionEvent.ACTION_MOVE) {
            // Moves count only after a press, so endCell is never updated by a drag this view did
            // not see start.
            if (touching) {
                endCell = cellAt(x, y);
                invalidate();
            }

        } else if (me.getAction() == MotionEvent.ACTION_UP) {
            // Lifting ends the drag at the release point, marks the selection, redraws and only
            // then notifies, so the listener sees the model after markFound.
            touching = false;
            endCell = cellAt(x, y);
            selectWord();
            invalidate();

            if (listener != null) {
                listener.onWordFound(this, wordGrid.getLastWord());
            }
        } else {
            // Every other action, such as a cancel, goes to View, and touching keeps its current
            // value.
            processed = super.onTouchEvent(me);
        }

        return processed;
    }

    // Snaps a touch point to the nearest cell, clamped to the grid.
    private Cell cellAt(int x, int y) {
        // Shifting by half a cell before dividing finds the lower of the two cells whose centres
        // bracket the point, and the closer centre then wins. E.g. with 40 px cells and x = 75,
        // boxLeft = 55/40 = 1, the centres are 60 and 100, and 75 is nearer 60, so the column is
        // 1.
        int boxLeft = (x - (cellWidth / 2)) / cellWidth;
        int boxRight = boxLeft + 1;
        int boxTop = (y - (cellHeight / 2)) / cellHeight;
        int boxBottom = boxTop + 1;

        int cellLeft = cellWidth * boxLeft;
        int centerLeft = cellLeft + (cellWidth / 2);
        int cellRight = cellWidth * boxRight;
        int centerRight = cellRight + (cellWidth / 2);
        boolean insideLeft = Math.abs(x - centerLeft) < Math.abs(x - centerRight);
        int column = insideLeft ? boxLeft : boxRight;

        int cellTop = cellHeight * boxTop;
        int centerTop = cellTop + (cellHeight / 2);
        int cellBottom = cellHeight * boxBottom;
        int centerBottom = cellBottom + (cellHeight / 2);
        boolean insideTop = Math.abs(y - centerTop) < Math.abs(y - centerBottom);
        int row = insideTop ? boxTop : boxBottom;

        // Clamping keeps touches beyond the edges on the border cells; e.g. column 12 on a 12-cell
        // grid becomes 11, and -1 becomes 0.
        int gridSize = wordGrid.getSize();
        column = (column >= 0) ? column : 0;
        column = (column < gridSize) ? column : gridSize - 1;
        row = (row >= 0) ? row : 0;
        row = (row < gridSize) ? row : gridSize - 1;

        return new Cell(column, row);
    }

    public void setOnGridChangedListener(OnGridChangedListener listener) {
        this.listener = listener;
    }
}
