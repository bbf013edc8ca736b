/*
 * Holds one guide row: fixed display fields, a programme list that starts empty and is filled by
 * callers, and links to the neighbouring channels that start null.
 */
package domain;

import java.util.ArrayList;
import java.util.List;

/**
 * A guide channel: its row (index), the number the live stream is requested by, and its
 * programmes. LiveActivityEpg.LoadEpgTask links the channels into a ring.
 */
public class EpgChannel {
    public final String imageUrl;
    public final String name;
    public final int index;
    public final String number;
    public EpgChannel previousChannel, nextChannel;
    /**
     * final fixes only the reference, not the contents; EpgProgram.getCurrent scans this list, so
     * a programme must be added here before it can be found as current.
     */
    public final List<EpgProgram> programs = new ArrayList<>();

    /**
     * categories is the channel's category list from the guide; nothing reads it.
     */
    public EpgChannel(String imageUrl, String name, int index, String number, String categories) {
        this.imageUrl = imageUrl;
        this.name = name;
        this.index = index;
        this.number = number;
    }
}
