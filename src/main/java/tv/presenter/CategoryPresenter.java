/*
 * Shows CategoryModel items as text labels. onCreateViewHolder inflates category_layout into a
 * CardLabelHolder; onBindViewHolder puts getCategoria in titleView and attaches a
 * SearchClickListener to cardLabel.
 */
package tv.presenter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.leanback.widget.Presenter;

import com.flix.tv.R;
import com.lorlavik.tv.model.CategoryModel;

import app.tv.cards.CardLabelHolder;
import app.tv.cards.SearchClickListener;

public final class CategoryPresenter extends Presenter {
    public final LayoutInflater inflater;

    public CategoryPresenter(Activity activity) {
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new CardLabelHolder(this.inflater.inflate(R.layout.category_layout, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(ViewHolder viewHolder, Object item) {
        CardLabelHolder cardLabelHolder = (CardLabelHolder) viewHolder;
        cardLabelHolder.titleView.setText(((CategoryModel) item).getCategoria());
        // The listener is built without the item, so every label gets an equivalent listener
        // whatever its category.
        SearchClickListener searchClickListener = new SearchClickListener();
        cardLabelHolder.cardLabel.setOnClickListener(searchClickListener);
    }

    @Override
    public final void e(ViewHolder viewHolder) {
    }
}
