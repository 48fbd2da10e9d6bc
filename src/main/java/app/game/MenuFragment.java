/*
 * Shows the category spinner and three size buttons that share one click handler. A click reads
 * the spinner position, loads that category's words into wordLists and only then calls the
 * listener, so the listener can already read getWordLists(). setListener must be called before the
 * first click, and the category order must match CATEGORY_WORDS.
 */
package app.game;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.selvavex.two.mobidev.R;

import java.util.Arrays;
import java.util.List;

/**
 * Lets the player choose a word category and a grid size (the size is each button's tag).
 */
public class MenuFragment extends BackAwareFragment implements View.OnClickListener {

    // Word arrays in the order of R.array.categories.
    private static final int[] CATEGORY_WORDS = {R.array.animals, R.array.car, R.array.colors,
            R.array.countries, R.array.food, R.array.home, R.array.internet, R.array.sport};

    private MenuListener listener;
    private Spinner categorySpinner;
    private List<String> wordLists;

    public interface MenuListener {
        void onLevelSelected(View levelButton, int level, int category);
    }

    public void setListener(MenuListener listener) {
        this.listener = listener;
    }

    /**
     * Returns false, so the host handles back itself while the menu shows.
     */
    @Override
    public boolean isBackEnabled() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_menu, container, false);
        categorySpinner = (Spinner) rootView.findViewById(R.id.categorySpinner);
        rootView.findViewById(R.id.easyButton).setOnClickListener(this);
        rootView.findViewById(R.id.normalButton).setOnClickListener(this);
        rootView.findViewById(R.id.hardButton).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        int category = categorySpinner.getSelectedItemPosition();
        // The spinner position indexes CATEGORY_WORDS directly, so the spinner may offer no more
        // than its eight entries.
        wordLists = Arrays.asList(getResources().getStringArray(CATEGORY_WORDS[category]));
        // The tag string is the grid side: the normal button's "8" gives level 8. A non-numeric
        // tag throws NumberFormatException.
        listener.onLevelSelected(v, Integer.parseInt((String) v.getTag()), category);
    }

    // The words of the category chosen last, read once per choice.
    public List<String> getWordLists() {
        return wordLists;
    }

    /**
     * Like any getResources call, this needs the fragment attached.
     */
    public String[] getCategoryNames() {
        return getResources().getStringArray(R.array.categories);
    }
}
