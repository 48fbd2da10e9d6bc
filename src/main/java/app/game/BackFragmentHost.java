/*
 * Implemented by the activity; each BackAwareFragment calls setBackFragment from onStart.
 */
package app.game;

/**
 * An activity that sends the system back press to the fragment on show.
 */
public interface BackFragmentHost {
    void setBackFragment(BackAwareFragment fragment);
}
