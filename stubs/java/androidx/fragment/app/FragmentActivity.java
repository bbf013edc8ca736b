// Stand-in for androidx.fragment (FragmentActivity).
package androidx.fragment.app;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

/** An activity whose fragments (m()) follow its lifecycle, and whose state is e.b_3. */
public class FragmentActivity extends Activity {
    /** The activity's lifecycle. */
    public final LifecycleRegistry e = new LifecycleRegistry();

    private final j_2 fragments = new j_2(this);

    /** getSupportFragmentManager. */
    public j_2 m() {
        return fragments;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        e.setCurrentState(Lifecycle.State.CREATED);
        // Fragments always start fresh, because the saved-state bundle is not handed on, whereas
        // the library's FragmentActivity restores the fragments it saved.
        fragments.dispatch(j_2.CREATED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        e.setCurrentState(Lifecycle.State.STARTED);
        fragments.dispatch(j_2.STARTED);
    }

    /** Fragments resume after the activity's own onResume has run. */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        e.setCurrentState(Lifecycle.State.RESUMED);
        fragments.dispatch(j_2.RESUMED);
    }

    @Override
    protected void onPause() {
        super.onPause();
        fragments.dispatch(j_2.STARTED);
        e.setCurrentState(Lifecycle.State.STARTED);
    }

    @Override
    protected void onStop() {
        super.onStop();
        fragments.dispatch(j_2.CREATED);
        e.setCurrentState(Lifecycle.State.CREATED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fragments.dispatch(j_2.INITIALIZING);
        e.setCurrentState(Lifecycle.State.DESTROYED);
    }
}
