/*
 * On every start the fragment registers itself with its activity, which must implement
 * BackFragmentHost or the cast throws ClassCastException.
 */
package app.game;

import android.support.v4.app.Fragment;

/**
 * A fragment that hands itself to its BackFragmentHost when it shows. While isBackEnabled() is
 * true the host leaves the back press to the fragment.
 */
public abstract class BackAwareFragment extends Fragment {

    public abstract boolean isBackEnabled();

    @Override
    public void onStart() {
        super.onStart();
        ((BackFragmentHost) getActivity()).setBackFragment(this);
    }
}
