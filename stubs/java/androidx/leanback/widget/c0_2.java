// Stand-in for androidx.leanback (androidx.leanback.widget.ListRow).
package androidx.leanback.widget;

/** A row showing the items of its adapter {@code d} in a line. */
public class c0_2 extends w0 {
    public final ObjectAdapter d;

    public c0_2(u_2 header, ObjectAdapter adapter) {
        super(header);
        this.d = adapter;
    }
}
