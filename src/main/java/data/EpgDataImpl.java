/*
 * Serves the guide's rows from a channel-to-programmes map. The constructor copies the map's key
 * order into a list, so row i is the i-th channel in the map. hasData reads the map's programme
 * lists each time it is called.
 */
package data;

import domain.EpgChannel;
import domain.EpgProgram;

import guide.EpgData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Guide data over a map of channel to programmes, the channels in the map's order.
 */
public class EpgDataImpl implements EpgData {
    private final LinkedHashMap<EpgChannel, List<EpgProgram>> map;
    private final List<EpgChannel> channels;

    public EpgDataImpl(LinkedHashMap<EpgChannel, List<EpgProgram>> map) {
        this.map = map;
        // Copied once: channels put into the map later are not rows, but programme lists changed
        // later still count in hasData.
        this.channels = new ArrayList<>(map.keySet());
    }

    /**
     * True when any channel has a programme.
     */
    @Override
    public boolean hasData() {
        // An empty map, or one whose lists are all empty, gives false.
        for (List<EpgProgram> programs : map.values())
            if (!programs.isEmpty())
                return true;
        return false;
    }

    @Override
    public int getChannelCount() {
        return channels.size();
    }

    @Override
    public EpgChannel getChannel(int index) {
        // The index must be 0 to getChannelCount() - 1; ArrayList.get throws
        // IndexOutOfBoundsException for any other value.
        return channels.get(index);
    }
}
