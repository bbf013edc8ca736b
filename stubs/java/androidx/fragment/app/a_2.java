// Stand-in for androidx.fragment (BackStackRecord, the FragmentTransaction).
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

/** A transaction: its operations are applied in order when it is committed. */
public class a_2 {
    private static final int ADD = 1;
    private static final int REPLACE = 2;
    private static final int HIDE = 4;
    private static final int SHOW = 5;

    private final j_2 manager;
    private final List<Op> ops = new ArrayList<>();

    public a_2(j_2 manager) {
        this.manager = manager;
    }

    /** doAddOp: op 1 adds the fragment to the container, op 2 replaces what the container holds. */
    public void f(int containerId, d_2 fragment, String tag, int op) {
        // Only add and replace are accepted here; the library's doAddOp records whatever command
        // it is given.
        if (op != ADD && op != REPLACE) {
            throw new IllegalArgumentException("Unknown fragment operation " + op);
        }
        ops.add(new Op(op, fragment, containerId, tag));
    }

    /** show. */
    public void m(d_2 fragment) {
        ops.add(new Op(SHOW, fragment, 0, null));
    }

    /** hide. */
    public void j(d_2 fragment) {
        ops.add(new Op(HIDE, fragment, 0, null));
    }

    /**
     * commit. The operations run at once rather than on the next main-looper turn: the callers
     * check isAdded on the fragment they just added and move focus into the fragment they just
     * showed right after committing.
     */
    public void d() {
        // A second commit of the same transaction is not refused and runs its operations again,
        // whereas the library throws IllegalStateException when commit has already been called.
        manager.execute(this);
    }

    void run(j_2 target) {
        for (Op op : ops) {
            switch (op.cmd) {
                case ADD:
                    target.add(op.fragment, op.containerId, op.tag);
                    break;
                case REPLACE:
                    target.replace(op.fragment, op.containerId, op.tag);
                    break;
                case SHOW:
                    target.show(op.fragment, true);
                    break;
                default:
                    target.show(op.fragment, false);
                    break;
            }
        }
    }

    private static final class Op {
        final int cmd;
        final d_2 fragment;
        final int containerId;
        final String tag;

        Op(int cmd, d_2 fragment, int containerId, String tag) {
            this.cmd = cmd;
            this.fragment = fragment;
            this.containerId = containerId;
            this.tag = tag;
        }
    }
}
