// Stand-in for androidx.core (androidx.core.content.ContextCompat).
package v;

import android.content.Context;

public final class a_2 {
    private a_2() {
    }

    /** The colour of a colour resource, in the context's theme. */
    public static int a(Context context, int id) {
        // Calls Context.getColor on every API level; ContextCompat falls back below API 23, where
        // that method is missing.
        return context.getColor(id);
    }
}
