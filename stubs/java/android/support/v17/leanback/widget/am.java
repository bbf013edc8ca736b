// Stand-in for the leanback support library (android.support.v17.leanback.widget.ListRow, obfuscated).
package android.support.v17.leanback.widget;

import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.c0_2;

/** A row showing the items of its adapter in a line, under its header's name. */
public class am extends c0_2 implements Row {
    public am(HeaderItem header, ObjectAdapter adapter) {
        // When the header flag is set but the row has no header, this gives the row's own id,
        // whereas the library's Row.getId gives NO_ID.
        super(header, adapter);
    }

    /** getAdapter. */
    public ObjectAdapter b() {
        return d;
    }

    /** getId: the header's id while the row takes it from its header, else its own. */
    @Override
    public long m() {
        return (a & 1) != 0 && b != null ? b.a : c;
    }
}
