/*
 * Lists the channels of the group chosen in LiveFragmentLabel and remembers the one the user
 * highlights. populateChannels reads LiveFragmentLabel.channelGroups at
 * LiveFragmentLabel.selectedIndex and replaces the adapter with those channels. The selection
 * listener stores the channel and its holder in static fields, and LiveActivity calls
 * requestViewFocus through liveFragment when it leaves fullscreen.
 */
package com.garvabex.tv.view;

import android.os.Bundle;
import android.support.v17.leanback.app.w;
import android.support.v17.leanback.widget.au;
import android.support.v17.leanback.widget.bd;
import android.support.v17.leanback.widget.bj;
import android.support.v17.leanback.widget.bl;
import android.support.v17.leanback.widget.c;
import android.support.v17.leanback.widget.cb;
import android.util.Log;

import com.media.api.model.MediaItem;
import com.garvabex.tv.holder.ChannelViewHolder;
import com.garvabex.tv.presenter.ChannelPresenter;

public class LiveFragment extends w {
    private static final String FRAGMENT_TAG = LiveFragment.class.getSimpleName();

    public static LiveFragment liveFragment;
    static ChannelViewHolder selectedView;
    static MediaItem selectedChannel;

    private c rowsAdapter;

    /*************************************/
    /**         Fragment Methods        **/
    /*************************************/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(FRAGMENT_TAG, "onCreate");
        super.onCreate(savedInstanceState);

        // Must be set before LiveFragmentLabel and LiveActivity call through it.
        liveFragment = this;

        setupAdapter();
        setupItemSelection();
    }

    /*************************************/
    /**              Setup              **/
    /*************************************/
    private void setupAdapter() {
        cb rowPresenter = new cb();
        rowPresenter.a(1);

        a(rowPresenter);

        rowsAdapter = new c(new ChannelPresenter(getActivity()));
        a(rowsAdapter);
    }

    public void populateChannels(){

        // A new adapter each time, so switching groups replaces the list instead of adding to it.
        rowsAdapter = new c(new ChannelPresenter(getActivity()));

        // channelGroups must be set and selectedIndex inside its range, otherwise get throws; an
        // empty group gives an empty list.
        MediaItem[] channelItems = LiveFragmentLabel.channelGroups.get(LiveFragmentLabel.selectedIndex);

        for(int i = 0; i < channelItems.length; i++){
            MediaItem mediaItem = channelItems[i];
            rowsAdapter.b(mediaItem);
        }

        d(0);

        a(rowsAdapter);
    }

    public void requestViewFocus(){
        // getView() is null until the fragment's view exists, so this must only run after that.
        getView().requestFocus();
    }

    private void setupItemSelection() {
        a(new LiveItemSelectedListener());
    }

    private final class LiveItemSelectedListener implements au {

        @Override
        public void a(bd.a_2 viewHolder,
                                   Object item,
                                   bl.b rowViewHolder,
                                   bj row) {
            // Only MediaItem entries count; any other item is ignored.
            if (item != null && item instanceof MediaItem) {

                // Clears the previous highlight so a single channel stays marked.
                if(selectedView != null) selectedView.setSelected(false);

                selectedChannel = (MediaItem) item;
                selectedView = (ChannelViewHolder)viewHolder;
                selectedView.setSelected(true);
            }
        }
    }
}
