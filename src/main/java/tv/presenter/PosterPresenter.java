/*
 * Presents HomeCategoryModel items as posters whose layout and binding depend on the posterType
 * fixed at construction. onCreateViewHolder maps "TV", "TOP", "BAR" and "BOT" to their own
 * layouts, with poster_layout for anything else, and stores the type in each HomeCategoryHolder.
 * onBindViewHolder reads that stored type back, maps it to an index that picks extra per-type
 * work, then issues the poster request through e1 with a PosterLoadListener.
 */
package tv.presenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.leanback.widget.Presenter;

import com.flix.tv.R;
import com.lorlavik.tv.fragment.HomeCategoryFragment;
import com.lorlavik.tv.model.HomeCategoryModel;

import app.tv.cards.BackgroundLoadListener;
import app.tv.cards.CategoryHolderClickListener;
import app.tv.cards.HomeCategoryHolder;
import app.tv.cards.PosterLoadListener;

public final class PosterPresenter extends Presenter {
    public final Context context;
    public final LayoutInflater inflater;
    public final String posterType;

    public PosterPresenter(Activity activity, String posterType) {
        this.context = activity;
        this.inflater = LayoutInflater.from(activity);
        this.posterType = posterType;
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        View view;
        LayoutInflater layoutInflater = this.inflater;
        if (this.posterType.equals("TV")) {
            view = layoutInflater.inflate(R.layout.poster_livetv_layout, viewGroup, false);
        } else if (this.posterType.equals("TOP")) {
            view = layoutInflater.inflate(R.layout.poster_home_layout, viewGroup, false);
        } else if (this.posterType.equals("BAR")) {
            view = layoutInflater.inflate(R.layout.poster_bar_menu_layout, viewGroup, false);
        } else if (this.posterType.equals("BOT")) {
            view = layoutInflater.inflate(R.layout.poster_home_menu_layout, viewGroup, false);
        } else {
            view = layoutInflater.inflate(R.layout.poster_layout, viewGroup, false);
        }
        // Binding reads the type from the holder rather than the field, so both must agree; here
        // they always do.
        return new HomeCategoryHolder(view, this.posterType);
    }

    @Override
    public final void onBindViewHolder(ViewHolder viewHolder, Object item) {
        int typeIndex;
        HomeCategoryHolder homeCategoryHolder = (HomeCategoryHolder) viewHolder;
        HomeCategoryModel homeCategoryModel = (HomeCategoryModel) item;
        // A new listener is created per bind, replacing the one from the holder's previous item.
        CategoryHolderClickListener categoryClickListener = new CategoryHolderClickListener(homeCategoryHolder, homeCategoryModel);
        homeCategoryHolder.posterCard.setOnClickListener(categoryClickListener);
        String poster = homeCategoryModel.getPoster();
        String type = homeCategoryHolder.type;
        // Map the holder type to an index: TV = 0, BAR = 1, TOP = 2, anything else = -1
        switch (type.hashCode()) {
            case 2690:
                if (type.equals("TV")) {
                    typeIndex = 0;
                    break;
                }
                typeIndex = -1;
                break;
            case 65523:
                if (type.equals("BAR")) {
                    typeIndex = 1;
                    break;
                }
                typeIndex = -1;
                break;
            case 83253:
                if (type.equals("TOP")) {
                    typeIndex = 2;
                    break;
                }
                typeIndex = -1;
                break;
            default:
                typeIndex = -1;
                break;
        }
        ImageView imageView = homeCategoryHolder.posterView;
        if (typeIndex != 0) {
            if (typeIndex == 1) {
                // The color int -1 is 0xFFFFFFFF; SRC_IN applies it to the image's opaque pixels.
                imageView.setColorFilter(-1, PorterDuff.Mode.SRC_IN);
                homeCategoryHolder.titleView.setText(homeCategoryModel.getCategory());
            } else if (typeIndex == 2) {
                homeCategoryHolder.infoView.setText(homeCategoryModel.getDescription());
                // The backLegend request sized with i(200, 50) goes to a detached ImageView; the
                // holder receives it only through BackgroundLoadListener.
                e1.b request = e1.e_2.h(this.context).d(HomeCategoryFragment.backLegend);
                request.n = new BackgroundLoadListener(homeCategoryHolder);
                request.i(200, 50);
                request.h(new ImageView(this.context));
            }
        } else {
            // TV posters use getPosterepg instead of getPoster.
            poster = homeCategoryModel.getPosterepg();
        }
        // BAR posters get no placeholder background; all other types get it on every bind.
        if (!type.equals("BAR")) {
            imageView.setBackgroundResource(R.drawable.flix_640x360);
        }
        e1.b posterRequest = e1.e_2.h(this.context).d(poster);
        posterRequest.n = new PosterLoadListener(homeCategoryHolder);
        posterRequest.h(imageView);
    }

    @Override
    public final void e(ViewHolder viewHolder) {
    }
}
