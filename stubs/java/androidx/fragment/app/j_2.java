// Stand-in for androidx.fragment (FragmentManager).
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the fragments added to one FragmentActivity, puts their views in their containers and
 * keeps them at the activity's state (created, started, resumed).
 */
public class j_2 {
    static final int INITIALIZING = 0;
    static final int CREATED = 1;
    static final int STARTED = 2;
    static final int RESUMED = 3;

    private final FragmentActivity host;
    private final List<d_2> added = new ArrayList<>();
    private final List<a_2> pending = new ArrayList<>();
    private int state = INITIALIZING;
    private boolean executing;

    j_2(FragmentActivity host) {
        this.host = host;
    }

    /** findFragmentByTag: the last added fragment with the tag. */
    public d_2 L(String tag) {
        // Only added fragments are searched, whereas the library also looks among active fragments
        // that are not added, such as those on the back stack.
        for (int k = added.size() - 1; k >= 0; k--) {
            d_2 fragment = added.get(k);
            if (tag != null && tag.equals(fragment.mTag)) {
                return fragment;
            }
        }
        return null;
    }

    /** Runs a committed transaction; one committed while another runs follows it. */
    void execute(a_2 transaction) {
        pending.add(transaction);
        if (executing) {
            return;
        }
        executing = true;
        try {
            while (!pending.isEmpty()) {
                pending.remove(0).run(this);
            }
        } finally {
            executing = false;
        }
    }

    /** The activity reached a new state; INITIALIZING means it is destroyed. */
    void dispatch(int newState) {
        state = newState;
        for (d_2 fragment : new ArrayList<>(added)) {
            move(fragment, newState);
        }
        if (newState == INITIALIZING) {
            for (d_2 fragment : added) {
                fragment.mAdded = false;
                fragment.mHost = null;
            }
            added.clear();
        }
    }

    void add(d_2 fragment, int containerId, String tag) {
        if (fragment.mAdded) {
            throw new IllegalStateException("Fragment already added: " + fragment);
        }
        fragment.mHost = host;
        fragment.mAdded = true;
        fragment.mContainerId = containerId;
        fragment.mTag = tag;
        added.add(fragment);
        move(fragment, state);
    }

    void replace(d_2 fragment, int containerId, String tag) {
        for (d_2 old : new ArrayList<>(added)) {
            if (old.mContainerId == containerId) {
                remove(old);
            }
        }
        add(fragment, containerId, tag);
    }

    void remove(d_2 fragment) {
        move(fragment, INITIALIZING);
        added.remove(fragment);
        fragment.mAdded = false;
        fragment.mHost = null;
    }

    void show(d_2 fragment, boolean shown) {
        fragment.A = !shown;
        if (fragment.G != null) {
            fragment.G.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }

    private void move(d_2 fragment, int target) {
        while (fragment.mState < target) {
            if (fragment.mState == INITIALIZING) {
                create(fragment);
            } else if (fragment.mState == CREATED) {
                fragment.z();
            } else {
                fragment.x();
            }
            fragment.mState++;
        }
        while (fragment.mState > target) {
            if (fragment.mState == RESUMED) {
                fragment.w();
            } else if (fragment.mState == STARTED) {
                fragment.A();
            } else {
                destroy(fragment);
            }
            fragment.mState--;
        }
    }

    private void create(d_2 fragment) {
        fragment.r(null);
        ViewGroup container = null;
        if (fragment.mContainerId != 0) {
            container = host.findViewById(fragment.mContainerId);
            if (container == null) {
                throw new IllegalArgumentException("No view found for id 0x"
                        + Integer.toHexString(fragment.mContainerId) + " for fragment " + fragment);
            }
        }
        // Only onCreate and onCreateView run when a fragment is created: onAttach, onViewCreated
        // and onActivityCreated, which the library calls around them, do not exist here.
        View view = fragment.s(host.getLayoutInflater(), container);
        fragment.G = view;
        if (view != null) {
            if (fragment.A) {
                view.setVisibility(View.GONE);
            }
            if (container != null) {
                container.addView(view);
            }
        }
    }

    /**
     * The view is removed with no onDestroyView call, and no onDetach follows onDestroy, unlike
     * the library.
     */
    private void destroy(d_2 fragment) {
        View view = fragment.G;
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        fragment.G = null;
        fragment.p();
    }
}
