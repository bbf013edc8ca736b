/*
 * A focus change passes only the programme, while choosing a programme or a channel also passes
 * the chosen view.
 */
package guide;

import android.view.View;

import domain.EpgChannel;
import domain.EpgProgram;

/**
 * Told by the guide view (com.lorlavik.tv.epg.EPG) when its selection moves and when a programme
 * or a channel is chosen.
 */
public interface EpgClickListener {
    void onEPGProgramFocused(EpgProgram program);

    void onEPGProgramSelected(EpgChannel channel, EpgProgram program, View view);

    void onEPGChannelSelected(EpgChannel channel, View view);
}
