/*
 * Stateless static helpers. The text formatters take service strings and return display strings,
 * answering null with "" or "00:00:00" rather than throwing. The size helpers turn fixed dp values
 * into pixels through the context's display density, and the colour and poster aliases only
 * forward to their counterparts.
 */
package com.media.api.util;

import android.content.Context;
import android.util.DisplayMetrics;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Display helpers for the values the service sends: dates, running times, positions, and the
 * sizes and colours the screens lay them out with. colorFor, posterWidth and posterHeight are the
 * same as getColor, getPosterWidth and getPosterHeight.
 */
public final class FormatUtils {
    /** Poster size in dp (2:3). */
    private static final float POSTER_WIDTH_DP = 200f;
    private static final float POSTER_HEIGHT_DP = 300f;

    /**
     * The trailing ".*" lets a time part follow the date, so "2024-03-15T10:00" still gives
     * "15/03/2024".
     */
    private static final Pattern DATE = Pattern.compile("(\\d{4})-(\\d{2})-(\\d{2}).*");
    private static final Pattern YEAR = Pattern.compile("\\d{4}");
    private static final Pattern DIGITS = Pattern.compile("\\d+");

    private FormatUtils() {
    }

    /** "2024-03-15" as "15/03/2024"; any other text as it is, null as "". */
    public static String formatDate(String date) {
        if (date == null) {
            return "";
        }
        Matcher m = DATE.matcher(date.trim());
        // Matching runs on the trimmed text, but an input that does not match is returned with its
        // original spacing.
        return m.matches() ? m.group(3) + "/" + m.group(2) + "/" + m.group(1) : date;
    }

    /** The first four-digit number of a date, e.g. "2024" for "2024-03-15"; "" when there is none. */
    public static String formatYear(String date) {
        Matcher m = YEAR.matcher(date == null ? "" : date);
        // find() takes the first four digits anywhere, so "12345" gives "1234" and "15/03/2024"
        // gives "2024".
        return m.find() ? m.group() : "";
    }

    /** A running time in minutes ("112 min" or "112") as "1 h 52 min"; "" when it holds no number. */
    public static String formatDuration(String minutes) {
        Matcher m = DIGITS.matcher(minutes == null ? "" : minutes);
        if (!m.find()) {
            return "";
        }
        // Only the first digit run counts, so "1.5 h" gives 1 and then "1 min". A run too long for
        // an int makes parseInt throw a NumberFormatException, which is not caught here.
        int total = Integer.parseInt(m.group());
        if (total < 60) {
            return total + " min";
        }
        // Example: 112 gives 112 / 60 = 1 and 112 % 60 = 52, so "1 h 52 min"; 120 leaves no
        // remainder and gives "2 h".
        return total / 60 + " h" + (total % 60 > 0 ? " " + total % 60 + " min" : "");
    }

    /** A position in seconds as "hh:mm:ss"; "00:00:00" when it is not a number. */
    public static String formatTime(String seconds) {
        long s;
        try {
            // Negative values are clamped to 0. A null makes trim() throw a NullPointerException,
            // and text such as "1.5" throws a NumberFormatException; both are caught as
            // RuntimeException and read as 0.
            s = Math.max(0, Long.parseLong(seconds.trim()));
        } catch (RuntimeException e) {
            s = 0;
        }
        // Example: 3725 gives "01:02:05". Hours are not wrapped at 24, so 90000 gives "25:00:00",
        // and Locale.ROOT keeps ASCII digits whatever the device language.
        return String.format(Locale.ROOT, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    public static int getColor(Context context, int colorRes) {
        return context.getResources().getColor(colorRes, context.getTheme());
    }

    public static int colorFor(Context context, int colorRes) {
        return getColor(context, colorRes);
    }

    public static float dpToPx(float dp, Context context) {
        // density is the display-metrics scale factor: at 2.0, 200 dp becomes 400 px.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int getPosterWidth(Context context) {
        // Rounded to the nearest pixel; at density 1.5 the poster is 300 x 450 px, which keeps the
        // 2:3 shape.
        return Math.round(dpToPx(POSTER_WIDTH_DP, context));
    }

    public static int posterWidth(Context context) {
        return getPosterWidth(context);
    }

    public static int getPosterHeight(Context context) {
        return Math.round(dpToPx(POSTER_HEIGHT_DP, context));
    }

    public static int posterHeight(Context context) {
        return getPosterHeight(context);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
