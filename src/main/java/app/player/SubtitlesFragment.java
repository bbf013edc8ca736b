/*
 * A fragment that holds the subtitle text view. When r runs, it stores itself in the static
 * instance. s inflates fragment_subtitles without a parent, and x looks up the text and layout
 * views so other code can reach them through instance.
 */
package app.player;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flix.tv.R;

public final class SubtitlesFragment extends androidx.fragment.app.d_2 {
    public static SubtitlesFragment instance = null;
    public RelativeLayout subtitlesLayout;
    public TextView subtitlesText;

    @Override
    public final void r(Bundle bundle) {
        Log.d("SubtitlesFragment", "onCreate started");
        super.r(bundle);
        instance = this;
    }

    @Override
    public final View s(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // With a null root, no parent supplies layout params for the inflated root view.
        return layoutInflater.inflate(R.layout.fragment_subtitles, (ViewGroup) null);
    }

    @Override
    public final void x() {
        this.E = true;
        this.subtitlesText = (TextView) this.G.findViewById(R.id.txtSubtitles);
        // subtitlesText and subtitlesLayout stay null until x has run.
        this.subtitlesLayout = (RelativeLayout) this.G.findViewById(R.id.subtitlesFragment);
    }

    @Override
    public final void A() {
        Log.d("SubtitlesFragment", "onStop called!");
        this.E = true;
    }
}
