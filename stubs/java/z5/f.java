// Stand-in for Gson (com.google.gson.Gson), handing on to the real Gson.
package z5;

import com.google.gson.Gson;

public class f {
    private final Gson gson = new Gson();

    /** toJson. */
    public String e(Object object) {
        return gson.toJson(object);
    }
}
