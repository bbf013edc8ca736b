// Stand-in for androidx.leanback (androidx.leanback.widget.HeaderItem).
package androidx.leanback.widget;

/** The title of a row, with an id ({@code a}). */
public class u_2 {
    public final long a;
    public final String name;

    public u_2(long id, String name) {
        this.a = id;
        this.name = name;
    }
}
