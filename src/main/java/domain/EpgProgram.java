/*
 * Models one timed programme tied to its channel. Whether it is current is judged against now(),
 * which adds LiveActivityEpg.startTime seconds to the device clock.
 */
package domain;

import com.lorlavik.tv.LiveActivityEpg;

/**
 * A programme of a channel, from start to end (ms since the epoch, server clock).
 */
public class EpgProgram {
    private final EpgChannel channel;
    public final long start, end;
    public final String title, description, imageUrl, subtitle, time;
    public EpgProgram previous, next;

    public EpgProgram(EpgChannel channel, long start, long end, String title, String description, String imageUrl,
                      String subtitle, String time) {
        this.channel = channel;
        this.start = start;
        this.end = end;
        this.title = title;
        this.description = description;
        this.imageUrl = imageUrl;
        this.subtitle = subtitle;
        this.time = time;
    }

    /**
     * The server's present time: the device clock moved by the offset the guide answer gave.
     */
    public static long now() {
        // startTime is in seconds, hence the * 1000L; an offset of -120 puts now() two minutes
        // behind the device clock.
        return System.currentTimeMillis() + LiveActivityEpg.startTime * 1000L;
    }

    public EpgChannel getChannel() {
        return channel;
    }

    public boolean isCurrent() {
        long now = now();
        // Start is inclusive and end exclusive, so with back-to-back programmes the one ending at
        // now no longer matches and the one starting at now does.
        return start <= now && now < end;
    }

    /**
     * The programme airing now on this programme's channel, or this one when none is.
     */
    public EpgProgram getCurrent() {
        // Returns the first match in list order; an empty list, or a gap in the schedule at now,
        // gives this programme.
        for (EpgProgram program : channel.programs)
            if (program.isCurrent())
                return program;
        return this;
    }
}
