package app.tv.cards;

import android.view.View;

import com.flix.tv.R;

public final class FocusHighlightListener implements View.OnFocusChangeListener {

    public final PosterHolder holder;

    public FocusHighlightListener(PosterHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Losing focus restores app_color_1, so the white background lasts only while the card is
        // focused.
        if (hasFocus) {
            holder.mainLayout.setBackgroundResource(R.color.white);
        } else {
            holder.mainLayout.setBackgroundResource(R.color.app_color_1);
        }
    }
}
