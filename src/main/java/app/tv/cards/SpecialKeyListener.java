/*
 * Click handler for the two special keyboard keys. Mode 0 sends "spc", and any other mode sends
 * "del". The key goes to SearchFragment.instance if it exists, else to LoginActivity.instance, the
 * same routing KeyClickListener uses without its key-type filter.
 */
package app.tv.cards;

import android.view.View;

import com.lorlavik.tv.LoginActivity;

import app.tv.ui.SearchFragment;

public final class SpecialKeyListener implements View.OnClickListener {
    public final int mode;

    public SpecialKeyListener(int mode) {
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        // Example: modes 1 and -1 both send "del", because only 0 selects space.
        if(mode == 0) {
            if (SearchFragment.instance != null) {
                SearchFragment.instance.onKeyPress("spc");
            } else {
                LoginActivity.instance.onKeyPress("spc");
            }
        } else {
            if (SearchFragment.instance != null) {
                SearchFragment.instance.onKeyPress("del");
            } else {
                LoginActivity.instance.onKeyPress("del");
            }
        }
    }
}
