// Stand-in for androidx.leanback (androidx.leanback.widget.Row).
package androidx.leanback.widget;

/**
 * A row with a header. Its id is the header's id while bit 1 of {@code a} is set, else
 * {@code c}.
 */
public class w0 {
    public int a = 1;
    public u_2 b;
    public long c = -1;

    public w0(u_2 header) {
        this.b = header;
    }
}
