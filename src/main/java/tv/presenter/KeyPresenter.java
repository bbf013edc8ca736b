/*
 * Presents keyboard-style keys whose layout and item format depend on the keyType string fixed at
 * construction. The same keyType chooses the inflated layout in onCreateViewHolder, is handed to
 * each KeyHolder, and selects the parsing branch in onBindViewHolder, so one presenter never mixes
 * key formats.
 */
package tv.presenter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.Presenter;

import com.flix.tv.R;

import app.tv.cards.KeyClickListener;
import app.tv.cards.KeyHolder;
import app.tv.cards.SpecialKeyListener;

public final class KeyPresenter extends Presenter {
    public final LayoutInflater inflater;
    public final String keyType;

    public KeyPresenter(Activity activity, String keyType) {
        this.inflater = LayoutInflater.from(activity);
        this.keyType = keyType;
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        View view;
        LayoutInflater layoutInflater = this.inflater;
        // "KEY_TYPE_CATEGORY" and "KEY_TYPE_VOD" share key_option_layout; any other or unknown
        // type falls back to key_label_layout. A null keyType throws here.
        if (this.keyType.equals("KEY_TYPE_IMG")) {
            view = layoutInflater.inflate(R.layout.key_img_label_layout, viewGroup, false);
        } else if (this.keyType.equals("KEY_TYPE_BOARD")) {
            view = layoutInflater.inflate(R.layout.key_board_label_layout, viewGroup, false);
        } else if (this.keyType.equals("KEY_TYPE_CATEGORY") || this.keyType.equals("KEY_TYPE_VOD")) {
            view = layoutInflater.inflate(R.layout.key_option_layout, viewGroup, false);
        } else {
            view = layoutInflater.inflate(R.layout.key_label_layout, viewGroup, false);
        }
        return new KeyHolder(view, this.keyType);
    }

    @Override
    public final void onBindViewHolder(ViewHolder viewHolder, Object item) {
        KeyHolder keyHolder = (KeyHolder) viewHolder;
        if (this.keyType.equals("KEY_TYPE_IMG")) {
            // Image keys carry { Drawable, Integer key code }
            Object[] values = (Object[]) item;
            Drawable drawable = (Drawable) values[0];
            // Unboxing throws NullPointerException if the second element is null; an array shorter
            // than two throws ArrayIndexOutOfBoundsException.
            int keyCode = (Integer) values[1];
            keyHolder.imageButton.setImageDrawable(drawable);
            SpecialKeyListener specialKeyListener = new SpecialKeyListener(keyCode);
            keyHolder.cardLabel.setOnClickListener(specialKeyListener);
            return;
        }
        // Text keys are encoded as "<title>#div#<key code>"
        String title = ((String) item).split("#div#")[0];
        // For "OK#div#66" the title is "OK" and the code 66. Extra parts are ignored, so
        // "a#div#7#div#x" gives "a" and 7. A missing separator throws
        // ArrayIndexOutOfBoundsException, and a non-numeric code throws NumberFormatException.
        int keyCode = Integer.valueOf(((String) item).split("#div#")[1]);
        keyHolder.titleView.setText(title);
        // The listener gets the holder, code and title, so clicks need no lookup back into the
        // item.
        KeyClickListener keyClickListener = new KeyClickListener(keyHolder, keyCode, title);
        keyHolder.cardLabel.setOnClickListener(keyClickListener);
    }

    @Override
    public final void e(ViewHolder viewHolder) {
    }
}
