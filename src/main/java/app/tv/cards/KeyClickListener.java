/*
 * Click handler for on-screen keyboard keys. With key type "KEY_TYPE_PASS", the key code becomes a
 * PIN action for HomeActivity.instance. Otherwise value is sent to the search screen's key handler
 * if one exists, else to the login screen's.
 */
package app.tv.cards;

import android.view.View;

import com.lorlavik.tv.HomeActivity;
import com.lorlavik.tv.LoginActivity;

import app.tv.ui.SearchFragment;

public final class KeyClickListener implements View.OnClickListener {
    public final KeyHolder holder;
    public final int keyCode;
    public final String value;

    public KeyClickListener(KeyHolder holder, int keyCode, String value) {
        this.holder = holder;
        this.keyCode = keyCode;
        this.value = value;
    }

    @Override
    public void onClick(View view) {
        if(holder.keyType.equals("KEY_TYPE_PASS")) {
            // PIN pad layout: codes 0 to 8 send "1" to "9" (for example, code 4 sends "5"), 9
            // cancels, 10 sends "0" and 11 is done. Any other code also falls to the default
            // branch.
            switch (keyCode) {
                case 9:
                    HomeActivity.instance.onPinKey("cancel");
                    break;
                case 10:
                    HomeActivity.instance.onPinKey("0");
                    break;
                case 11:
                    HomeActivity.instance.onPinKey("done");
                    break;
                default:
                    HomeActivity.instance.onPinKey(String.valueOf(keyCode + 1));
                    break;
            }
        } else {
            if (SearchFragment.instance != null) {
                // On the search screen, VOD and category keys do not type. Their clicks are
                // ignored here.
                if(!holder.keyType.equals("KEY_TYPE_VOD") &&
                   !holder.keyType.equals("KEY_TYPE_CATEGORY")) {
                    SearchFragment.instance.onKeyPress(value);
                }
            } else {
                // Reached only when no search fragment exists, and LoginActivity.instance must
                // then be set.
                LoginActivity.instance.onKeyPress(value);
            }
        }

    }
}
