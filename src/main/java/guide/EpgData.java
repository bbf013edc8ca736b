/*
 * Rows run from 0 to getChannelCount() - 1, and getChannel takes that row index.
 */
package guide;

import domain.EpgChannel;

/**
 * The channels of the guide, by row.
 */
public interface EpgData {
    boolean hasData();

    int getChannelCount();

    EpgChannel getChannel(int index);
}
