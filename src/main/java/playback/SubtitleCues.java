/*
 * Downloads a subtitle file on its own thread and parses each timing line, plus the non-blank
 * lines after it, into one cue. It then publishes the whole list at once. textAt is called with
 * the player position and joins every cue that spans it. Until parsing ends, and also when the
 * fetch or the parse fails, the list stays empty and textAt returns "".
 */
package playback;

import android.content.Context;
import android.util.Log;

import org.springframework.web.client.RestTemplate;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import util.AppUtils;

/**
 * The cues of a side-loaded subtitle file (SubRip or WebVTT), which the playback fragment shows in
 * SubtitlesFragment at the player's position.
 */
public final class SubtitleCues {
    private static final String TAG = "SubtitleCues";
    /** "00:01:02,500 --> 00:01:04,000" (SubRip) or "01:02.500 --> 01:04.000" (WebVTT). */
    private static final Pattern TIMING = Pattern.compile(
            "(?:(\\d+):)?(\\d{1,2}):(\\d{2})[,.](\\d{3})\\s*-->\\s*(?:(\\d+):)?(\\d{1,2}):(\\d{2})[,.](\\d{3})");

    /**
     * Replaced whole and never changed in place: the loader thread assigns a finished list, and a
     * reader on another thread sees either the old list or the complete new one.
     */
    private volatile List<Cue> cues = Collections.emptyList();

    /** Fetches and reads the file on a background thread; until then no cue is shown. */
    public void load(final Context context, final String url) {
        // Each call starts another thread; if two loads overlap, the list from the parse that
        // finishes last is kept.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URI uri = URI.create(url);
                    RestTemplate restTemplate = new RestTemplate(AppUtils.createRequestFactory(context, url));
                    // The whole body is read as bytes and decoded as UTF-8 below.
                    byte[] body = restTemplate.getForObject(uri, byte[].class);
                    if (body != null) {
                        parse(new String(body, StandardCharsets.UTF_8));
                    }
                } catch (Exception e) {
                    // Any failure (a malformed URL, the network or the parse) is only logged, and
                    // the cues stay as they were.
                    Log.e(TAG, "Cannot load subtitles " + url, e);
                }
            }
        }, "subtitle-loader").start();
    }

    private void parse(String text) {
        List<Cue> read = new ArrayList<>();
        // A leading byte order mark is removed so the first line can still match, and the split
        // accepts both CRLF and LF line endings.
        String[] lines = text.replace("\uFEFF", "").split("\r?\n");
        for (int i = 0; i < lines.length; i++) {
            Matcher matcher = TIMING.matcher(lines[i]);
            // Cue numbers, a WebVTT header and blank lines do not match and are skipped.
            if (!matcher.find()) {
                continue;
            }
            StringBuilder cue = new StringBuilder();
            // The text runs until a blank line or the end of the file; i moves past these lines,
            // so they are never tested as timing lines.
            while (i + 1 < lines.length && !lines[i + 1].trim().isEmpty()) {
                i++;
                if (cue.length() > 0) {
                    cue.append('\n');
                }
                cue.append(lines[i].trim());
            }
            // Styling tags such as <i> are dropped.
            read.add(new Cue(millis(matcher, 1), millis(matcher, 5), cue.toString().replaceAll("<[^>]*>", "")));
        }
        // Assigned once, at the end, so a reader never sees a half-built list.
        cues = read;
    }

    private static long millis(Matcher matcher, int group) {
        String hours = matcher.group(group);
        // Hours are optional: "01:02.500" has none and gives (0*3600 + 1*60 + 2)*1000 + 500 =
        // 62500 ms, and "00:01:02,500" gives the same value.
        return ((hours != null ? Long.parseLong(hours) : 0) * 3600
                + Long.parseLong(matcher.group(group + 1)) * 60
                + Long.parseLong(matcher.group(group + 2))) * 1000
                + Long.parseLong(matcher.group(group + 3));
    }

    /** The text shown at the position (ms): the cues that span it, or "" when none does. */
    public String textAt(long positionMs) {
        StringBuilder shown = new StringBuilder();
        for (Cue cue : cues) {
            // At 62500 ms a cue from 60000 to 62500 has ended, while a cue from 62500 to 64000 is
            // shown.
            if (cue.start <= positionMs && positionMs < cue.end) {
                // Overlapping cues are stacked one per line, in file order.
                if (shown.length() > 0) {
                    shown.append('\n');
                }
                shown.append(cue.text);
            }
        }
        return shown.toString();
    }

    private static final class Cue {
        final long start;
        final long end;
        final String text;

        Cue(long start, long end, String text) {
            this.start = start;
            this.end = end;
            this.text = text;
        }
    }
}
