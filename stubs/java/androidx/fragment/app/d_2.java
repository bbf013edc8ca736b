// Stand-in for androidx.fragment (Fragment).
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A fragment of a FragmentActivity, added and driven through its lifecycle by the activity's
 * manager (j_2) and transactions (a_2).
 */
public class d_2 {
    /** Set by each lifecycle callback (mCalled). */
    public boolean E;
    /** The view returned by s(), while the fragment has one. */
    public View G;
    /** Hidden. */
    public boolean A;

    FragmentActivity mHost;
    boolean mAdded;
    int mState;
    int mContainerId;
    String mTag;

    public d_2() {
    }

    /** onCreate. */
    public void r(Bundle savedInstanceState) {
        // The flag is set here, but the manager never checks it, so an override that skips the
        // super call raises nothing; the library throws SuperNotCalledException.
        E = true;
    }

    /** onCreateView. */
    public View s(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    /** onStart. */
    public void z() {
        E = true;
    }

    /** onResume. */
    public void x() {
        E = true;
    }

    /** onPause. */
    public void w() {
        E = true;
    }

    /** onStop. */
    public void A() {
        E = true;
    }

    /** onDestroy. */
    public void p() {
        E = true;
    }

    /** getActivity: null while not added. */
    public final FragmentActivity g() {
        return mHost;
    }

    /** requireContext. */
    public final Context l() {
        return host();
    }

    /** getResources. */
    public final Resources m() {
        return host().getResources();
    }

    /** getString. */
    public final String n(int resId) {
        return host().getString(resId);
    }

    /** startActivity. */
    public final void K(Intent intent) {
        host().startActivity(intent);
    }

    /** isAdded. */
    public final boolean o() {
        return mHost != null && mAdded;
    }

    private FragmentActivity host() {
        if (mHost == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return mHost;
    }
}
