/*
 * Shows live-channel labels from "title#div#number" strings. onCreateViewHolder inflates
 * label_layout_live into a CardLabelHolder; onBindViewHolder shows the part before the separator
 * and attaches a LiveClickListener holding the holder and that title.
 */
package tv.presenter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.leanback.widget.Presenter;

import com.flix.tv.R;

import app.tv.cards.LiveClickListener;
import app.tv.cards.CardLabelHolder;

public final class LiveLabelPresenter extends Presenter {
    public final LayoutInflater inflater;

    public LiveLabelPresenter(Activity activity) {
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new CardLabelHolder(this.inflater.inflate(R.layout.label_layout_live, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(ViewHolder viewHolder, Object item) {
        CardLabelHolder liveViewHolder = (CardLabelHolder) viewHolder;
        String title = ((String) item).split("#div#")[0];
        // The item must contain "#div#" followed by an integer; otherwise this line throws
        // ArrayIndexOutOfBoundsException or NumberFormatException.
        Integer.valueOf(((String) item).split("#div#")[1]).intValue();
        liveViewHolder.titleView.setText(title);
        LiveClickListener liveClickListener = new LiveClickListener(liveViewHolder, title);
        liveViewHolder.cardLabel.setOnClickListener(liveClickListener);
    }

    @Override
    public final void e(ViewHolder viewHolder) {
    }
}
