/*
 * Shows the list of channel groups and tells LiveFragment which group to show. setChannelData must
 * supply groups and names before onActivityCreated, when populateRows turns each name into a label
 * carrying its group index and fills LiveFragment with the group at selectedIndex. Selecting a
 * label later parses that index back, stores it in selectedIndex and repopulates LiveFragment. The
 * first selection after creation is skipped because populateRows already did that work.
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
import com.garvabex.tv.viewholder.DetailViewHolder;
import com.garvabex.tv.presenter.IndexedLabelPresenter;

import java.util.List;

public class LiveFragmentLabel extends w {
    private static final String LABEL_TAG = LiveFragmentLabel.class.getSimpleName();

    static LiveFragmentLabel liveFragmentLabel;
    public static String selectedItem;
    static DetailViewHolder selectedView;

    static List<MediaItem[]> channelGroups;
    static List<String> channelNames;
    /**
     * Static and read by LiveFragment in populateChannels; onCreate resets it to 0.
     */
    public static int selectedIndex = 0;

    /**
     * True until the first selection event after creation.
     */
    boolean ignoreSelection = true;

    private c rowsAdapter;

    /*************************************/
    /**         Fragment Methods        **/
    /*************************************/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(LABEL_TAG, "onCreate");
        super.onCreate(savedInstanceState);

        // Reset on each creation because the static index can still hold a value from an earlier
        // instance.
        ignoreSelection = true;
        selectedIndex = 0;
        liveFragmentLabel = this;

        setupAdapter();
        setupItemSelection();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        populateRows();
    }

    /*************************************/
    /**              Setup              **/
    /*************************************/
    private void setupAdapter() {
        cb rowPresenter = new cb();
        rowPresenter.a(1);

        a(rowPresenter);

        rowsAdapter = new c(new IndexedLabelPresenter(getActivity()));
        a(rowsAdapter);
    }

    public void populateRows(){

        String[] channelGroupNames = new String[channelNames.size()];

        for(int i = 0; i < channelGroupNames.length; i++){
            // Each name is prefixed with its position and a dash, e.g. "Sports" at position 0
            // becomes "0-Sports".
            channelGroupNames[i] =  i + "-" + channelNames.get(i);
        }

        // With no names the rows are left untouched, but LiveFragment is still populated below.
        if(channelGroupNames.length > 0 && rowsAdapter != null && rowsAdapter.b() == 0){

            rowsAdapter = new c(new IndexedLabelPresenter(getActivity()));

            for(int i = 0; i < channelGroupNames.length; i++){
                // The limit of 2 splits only at the first dash, which follows the index, so
                // "0-Kids-Plus" gives "0" and "Kids-Plus" and then "Kids-Plus#div#0#div#0".
                String[] parts = channelGroupNames[i].split("-", 2);
                // Label format: name#div#group index#div#position
                String value = parts[1] + "#div#" + parts[0] + "#div#" + (i);
                rowsAdapter.b(value);
            }

            a(rowsAdapter);
            d(selectedIndex);
        }

        // Runs whether or not the rows were rebuilt, so LiveFragment.liveFragment must exist by
        // now.
        LiveFragment.liveFragment.populateChannels();
    }

    private void setupItemSelection() {
        a(new LabelItemSelectedListener());
    }

    private final class LabelItemSelectedListener implements au {

        @Override
        public void a(bd.a_2 viewHolder,
                                   Object item,
                                   bl.b rowViewHolder,
                                   bj row) {
            if (item != null && item instanceof String) {

                // Keeps a single label highlighted.
                if(selectedView != null) selectedView.setSelected(false);

                selectedItem = (String)item;
                // The cast needs the presenter's holders to be DetailViewHolder.
                selectedView = (DetailViewHolder)viewHolder;
                selectedView.setSelected(true);

                String[] parts = ((String) item).split("#div#");

                // parts[1] is the second field, the group index. An entry without "#div#" throws
                // here.
                String groupIndex = parts[1];

                // The first selection after creation does not reload the channels
                if(!ignoreSelection){
                    // E.g. "Kids-Plus#div#3#div#3" sets selectedIndex to 3; a non-numeric field
                    // throws NumberFormatException.
                    selectedIndex = Integer.valueOf(parts[1]);

                    LiveFragment.liveFragment.populateChannels();
                }else{
                    // populateRows already loaded the channels for the current selectedIndex, so
                    // the first event only arms later selections.
                    ignoreSelection = false;
                }
            }
        }
    }

    /**
     * Only keeps the two references, which must line up by index; nothing is redrawn until
     * populateRows runs, and channelNames must be non-null by then.
     */
    public static void setChannelData(List<MediaItem[]> groups, List<String> names){
        channelGroups = groups;
        channelNames = names;
    }
}
