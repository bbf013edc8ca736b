/*
 * Binds HomeCategoryModel items into CardPlayerHolder cards inflated from card_player_layout. Each
 * bind stores the model on the holder, starts its player, attaches a click listener, and sets the
 * description text. It then issues two e1 requests: one for HomeCategoryFragment.backLegend,
 * delivered through PlayerImageListener into a detached ImageView, and one for the model's poster
 * into the holder's poster view, with a placeholder background set first.
 */
package tv.presenter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.leanback.widget.Presenter;

import com.flix.tv.R;
import com.lorlavik.tv.fragment.HomeCategoryFragment;
import com.lorlavik.tv.model.HomeCategoryModel;

import app.tv.cards.CardPlayerHolder;
import app.tv.cards.CategoryClickListener;
import app.tv.cards.PlayerErrorListener;
import app.tv.cards.PlayerImageListener;

public final class HomeCategoryPresenter extends Presenter {
    public final Context context;
    public final LayoutInflater inflater;

    public HomeCategoryPresenter(Activity activity) {
        this.context = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new CardPlayerHolder(this.inflater.inflate(R.layout.card_player_layout, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(ViewHolder viewHolder, Object item) {
        CardPlayerHolder cardPlayerHolder = (CardPlayerHolder) viewHolder;
        HomeCategoryModel homeCategoryModel = (HomeCategoryModel) item;
        // Stored before startPlayer so the holder already has the current model when the player
        // starts.
        cardPlayerHolder.category = homeCategoryModel;
        // The flag passed is true only when getIdopt equals "9996"; a null id throws here.
        cardPlayerHolder.startPlayer(homeCategoryModel.getIdopt().equals("9996"));
        CategoryClickListener categoryClickListener = new CategoryClickListener(homeCategoryModel);
        cardPlayerHolder.posterCard.setOnClickListener(categoryClickListener);
        String poster = homeCategoryModel.getPoster();
        cardPlayerHolder.infoText.setText(homeCategoryModel.getDescription());
        // Sized with i(200, 50) and sent to a new ImageView outside the layout; the holder gets
        // the result only through PlayerImageListener in n.
        e1.b request = e1.e_2.h(this.context).d(HomeCategoryFragment.backLegend);
        request.n = new PlayerImageListener(cardPlayerHolder);
        request.i(200, 50);
        request.h(new ImageView(this.context));
        // The placeholder is reset on each bind because holders are reused; PlayerErrorListener
        // receives the holder for the poster request.
        cardPlayerHolder.poster.setBackgroundResource(R.drawable.flix_640x360);
        e1.b posterRequest = e1.e_2.h(this.context).d(poster);
        posterRequest.n = new PlayerErrorListener(cardPlayerHolder);
        posterRequest.h(cardPlayerHolder.poster);
    }

    @Override
    public final void e(ViewHolder viewHolder) {
    }
}
