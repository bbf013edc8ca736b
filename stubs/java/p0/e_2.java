// Stand-in for leanback-preference (LeanbackSettingsFragment).
package p0;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.preference.PreferenceScreen;

/**
 * Hosts preference fragments as child fragments in its view. The first is started with e() once
 * the view exists; each later one goes on the child back stack, and back returns to the one
 * before.
 */
public abstract class e_2 extends Fragment {
    private static final int CONTAINER_ID = View.generateViewId();

    private boolean initialStarted;

    /** onPreferenceStartScreen: open a nested screen. */
    public abstract void d(PreferenceScreen screen);

    /** onPreferenceStartInitialScreen. */
    public abstract void e();

    /** onPreferenceStartFragment. */
    public abstract void a();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity()) {
            @Override
            public boolean dispatchKeyEvent(KeyEvent event) {
                FragmentManager children = getChildFragmentManager();
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && children.getBackStackEntryCount() > 0) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        children.popBackStack();
                    }
                    return true;
                }
                return super.dispatchKeyEvent(event);
            }
        };
        FrameLayout shown = new FrameLayout(getActivity());
        shown.setId(CONTAINER_ID);
        root.addView(shown);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The initialStarted flag keeps a second onViewCreated from starting the first screen
        // again; the library checks only the saved state.
        if (savedInstanceState == null && !initialStarted) {
            initialStarted = true;
            e();
        }
    }

    /** startPreferenceFragment. */
    public void f(Fragment fragment) {
        FragmentManager children = getChildFragmentManager();
        FragmentTransaction transaction = children.beginTransaction();
        if (children.findFragmentById(CONTAINER_ID) != null) {
            transaction.addToBackStack(null);
        }
        transaction.replace(CONTAINER_ID, fragment).commit();
    }
}
