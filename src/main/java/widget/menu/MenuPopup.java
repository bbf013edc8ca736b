/*
 * Declares a popup that can be shown, dismissed and queried for visibility, and that exposes a u_2
 * list view.
 */
package widget.menu;

import androidx.appcompat.widget.u_2;

public interface MenuPopup {
    boolean isShowing();

    void show();

    void dismiss();

    u_2 getListView();
}
