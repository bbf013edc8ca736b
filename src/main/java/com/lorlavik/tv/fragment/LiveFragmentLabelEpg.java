/*
 * Shows one label per HomeActivity.sectionArgs entry and loads the program guide for the channel
 * the user selects. onCreate sets up an empty adapter and arms skipNextSelection.
 * onActivityCreated fills the labels and calls n with the stored index. The listener highlights
 * every selected label. Except for the first callback, it also reloads the guide when the selected
 * id differs from LiveActivityEpg.savedChannelId. A reload cancels a running EpgLoadTask, shows
 * the loading layout and starts a new task for that id on AsyncTask's thread pool.
 */
package com.lorlavik.tv.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.leanback.app.t;
import androidx.leanback.widget.d_2;
import androidx.leanback.widget.i0_2;
import androidx.leanback.widget.q1_2;
import androidx.leanback.widget.t0_2;
import androidx.leanback.widget.y0;

import com.lorlavik.tv.EpgLoadCallback;
import com.lorlavik.tv.HomeActivity;
import com.lorlavik.tv.LiveActivityEpg;
import com.sellanix.taskmodule.model.ContentDTO;

import tv.presenter.LiveLabelPresenter;

import app.tv.cards.CardLabelHolder;
import label.LabelGridPresenter;

import app.api.EpgLoadTask;

/***** Live Labels + EPG Fragment *****/
public class LiveFragmentLabelEpg extends t {
    public d_2 rowsAdapter;
    public static LiveFragmentLabelEpg instance;
    /**
     * Set in onCreate so the selection triggered by the initial layout does not start a guide
     * load.
     */
    public static boolean skipNextSelection;
    /**
     * Holds the numeric id of the last user-selected label and is passed to n when the labels are
     * rebuilt.
     */
    public static int selectedIndex;
    public static CardLabelHolder selectedPresenter;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Populate labels
        String[] labels = new String[HomeActivity.sectionArgs.length];
        // Works on a copy of sectionArgs, so this loop reads the array contents at this moment.
        for (int x = 0; x < labels.length; x++)
            labels[x] = HomeActivity.sectionArgs[x];
        // Labels are built only when sections exist and the current adapter's f() returns 0, so
        // they are not rebuilt on top of filled labels.
        if (labels.length > 0 && rowsAdapter != null && rowsAdapter.f() == 0) {
            rowsAdapter = new d_2(new LiveLabelPresenter(getActivity()));
            for (int x = 0; x < labels.length; x++) {
                // Each entry needs a "-": "42-News" becomes "News#div#42#div#0" for index 0; an
                // entry without one throws at labelModel[1].
                String[] labelModel = labels[x].split("-");
                String item = labelModel[1] + "#div#" + labelModel[0] + "#div#" + x;
                rowsAdapter.g(item);
            }

            l(rowsAdapter);

            // Select the stored label
            n(selectedIndex);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Log.d("LiveFragmentLabelEpg", "onCreate");
        super.onCreate(savedInstanceState);

        // onCreate always restarts at index 0 with the skip armed.
        skipNextSelection = true;
        selectedIndex = 0;

        instance = this;
        q1_2 rowPresenter = new LabelGridPresenter();
        // The number of sections is passed to k on the presenter.
        rowPresenter.k(HomeActivity.sectionArgs.length);
        m(rowPresenter);

        rowsAdapter = new d_2(new LiveLabelPresenter(getActivity()));
        l(rowsAdapter);
        E = new EpgLabelSelectedListener();
    }

    public final class EpgLabelSelectedListener implements i0_2 {

        @Override
        public final void a(t0_2.a_2 itemViewHolder, Object item, y0.b rowViewHolder, Object row) {
            // Unlike the other fragments, the highlight moves on every callback, including the
            // skipped first one.
            if (item != null && item instanceof String) {
                if (selectedPresenter != null)
                    selectedPresenter.setHighlighted(false);

                final String itemEpg = (String) item;
                selectedPresenter = (CardLabelHolder) itemViewHolder;

                selectedPresenter.setHighlighted(true);

                // Part 1 is the text before the first "-" in the section entry, for example "42".
                String contentId = itemEpg.split("#div#")[1];

                if (!skipNextSelection) {
                    // The id must be an integer string; otherwise Integer.valueOf throws before
                    // any guide load.
                    selectedIndex = Integer.valueOf(contentId);
                    String idOpt = LiveActivityEpg.savedStatus;

                    // If the channel didn't change, do not refresh the guide
                    String previousCH = LiveActivityEpg.savedChannelId;

                    // Re-selecting the same id leaves the current guide and any task in progress
                    // alone.
                    if (!contentId.equals(previousCH)) {
                        LiveActivityEpg.savedChannelId = contentId;
                        // Only a RUNNING task is cancelled; a task in any other state is simply
                        // replaced by the new one.
                        if (LiveActivityEpg.instance.epgTask != null && LiveActivityEpg.instance.epgTask.getStatus() == AsyncTask.Status.RUNNING) {
                            LiveActivityEpg.instance.epgTask.cancel(true);
                            LiveActivityEpg.instance.epgTask = null;
                        }
                        // The loading layout becomes visible before the task starts; this listener
                        // never hides it.
                        LiveActivityEpg.instance.epgLoadingLayout.setVisibility(View.VISIBLE);
                        ContentDTO content = new ContentDTO();
                        content.setContentId(contentId);
                        content.setIdOpt(idOpt);
                        // The task gets the channel id together with LiveActivityEpg.savedStatus
                        // as idOpt.
                        LiveActivityEpg.instance.epgTask  = new EpgLoadTask(new EpgLoadCallback(LiveActivityEpg.instance), LiveActivityEpg.instance);
                        LiveActivityEpg.instance.epgTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new ContentDTO[]{content});
                    }
                } else {
                    skipNextSelection = false;
                }
            }
        }
    }
}
