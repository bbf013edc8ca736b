/*
 * Shows a title, description, poster, year, category and a wall clock. r stores the fragment in
 * the static instance, and s inflates its layout. x binds the views, shows the current time and
 * starts a chain of ClockUpdateTask runs on clockTimer; each run replaces clockTimer with a new
 * Timer. w cancels whichever timer is current at that moment.
 */
package app.player;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flix.tv.R;

import java.util.Calendar;
import java.util.Timer;

import ui.ActivityUtils;

public final class VideoDescriptionFragment extends androidx.fragment.app.d_2 {
    public static VideoDescriptionFragment instance = null;
    public TextView categoryText;
    public RelativeLayout descriptionLayout;
    public TextView descriptionText;
    public ImageView posterImage;
    public TextView titleText;
    public TextView yearText;

    /**
     * Replaced on every tick, so stopping the clock must go through this field to reach the latest
     * timer.
     */
    public Timer clockTimer;
    public TextView currentTimeText;

    @Override
    public final void r(Bundle bundle) {
        Log.d("VideoDescriptionFrag", "onCreate started");
        super.r(bundle);
        instance = this;
    }

    @Override
    public final View s(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.fragment_video_description, (ViewGroup) null);
    }

    @Override
    public final void w() {
        this.E = true;
        Timer timer = this.clockTimer;
        if (timer != null) {
            timer.cancel();
            // purge drops the cancelled tasks from the timer's queue.
            this.clockTimer.purge();
        }
    }

    @Override
    public final void x() {
        this.E = true;
        this.titleText = (TextView) this.G.findViewById(R.id.title);
        this.descriptionText = (TextView) this.G.findViewById(R.id.description);
        this.posterImage = (ImageView) this.G.findViewById(R.id.imagePoster);
        this.descriptionLayout = (RelativeLayout) this.G.findViewById(R.id.videoDescriptionFragment);
        this.yearText = (TextView) this.G.findViewById(R.id.year);
        this.categoryText = (TextView) this.G.findViewById(R.id.category);
        this.currentTimeText = (TextView) this.G.findViewById(R.id.current_time);
        TextView serverVersionText = (TextView) this.G.findViewById(R.id.server_version);
        this.currentTimeText.setText(ActivityUtils.getCurrentTime());
        // Update the clock just after the start of the next minute
        this.clockTimer = new Timer();
        // At second 20 the delay is 41 s × 1000 = 41000 ms, so the first tick comes at second 1 of
        // the next minute.
        this.clockTimer.schedule(new ClockUpdateTask(this), (61 - Calendar.getInstance().get(Calendar.SECOND)) * 1000);
    }
}
