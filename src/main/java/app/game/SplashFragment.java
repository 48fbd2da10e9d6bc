/*
 * Splash screen with one start button whose click goes straight to the SplashListener;
 * isBackEnabled is false, so back presses stay with the host.
 */
package app.game;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvavex.two.mobidev.R;

public class SplashFragment extends BackAwareFragment {

    private SplashListener listener;

    public interface SplashListener {
        void onStartClicked(View startButton);
    }

    public void setListener(SplashListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isBackEnabled() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_splash, container, false);
        rootView.findViewById(R.id.startButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so setListener may come after onCreateView
                // but must come before the first click.
                listener.onStartClicked(v);
            }
        });
        return rootView;
    }
}
