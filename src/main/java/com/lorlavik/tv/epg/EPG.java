/*
 * Draws a channel-by-time programme grid on a canvas and moves a selection through it with D-pad
 * keys. setEPGData stores the guide and starts loading logos into cache; redraw or selectProgram
 * then pick the selected programme, and onDraw derives the visible rows and time window from it.
 * Key handling and drawing share selected, channelColumn (the channel cell, not the programme, is
 * the target), windowStart (left edge of the two-hour axis) and firstRow (top visible channel),
 * and every change ends in invalidate. Before any guide is set only the time axis is drawn, and
 * keys are ignored because nothing is selected.
 */
package com.lorlavik.tv.epg;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.flix.tv.R;

import domain.EpgChannel;
import domain.EpgProgram;

import e1.e_2;

import guide.EpgClickListener;
import guide.EpgData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * The programme guide: one row per channel (logo and name, then its programmes along a two-hour
 * time axis), the present time marked by a red line. Its focus is its own (getFocus/setFocus):
 * the activity hands it the D-pad keys through onKeyUp. Left and right move between the
 * programmes of a channel, left from the first one onto the channel itself; up and down move to
 * the neighbouring channel at the same time. Every move is reported with onEPGProgramFocused,
 * centre/enter with onEPGProgramSelected, or onEPGChannelSelected on a channel.
 */
public class EPG extends View {
    /**
     * In milliseconds. windowStart is kept a multiple of this so the axis marks fall on half-hour
     * boundaries of epoch time.
     */
    private static final long HALF_HOUR = 30 * 60 * 1000L;
    /**
     * The visible width of the axis: four half hours.
     */
    private static final long SPAN = 4 * HALF_HOUR;
    private static final int CURRENT_COLOR = 0xFF2A3646;
    private static final int NOW_COLOR = 0xFFE53935;

    /**
     * Channel logos by URL; null while one loads or when it failed.
     */
    public final Map<String, Drawable> cache = new HashMap<>();

    private EpgData data;
    private EpgClickListener listener;
    private EpgProgram selected;
    /**
     * channelColumn marks the channel cell of the selected row as the target instead of the
     * programme; selected stays set either way.
     */
    private boolean focus, channelColumn;
    private long windowStart;
    /**
     * Index of the topmost drawn channel; onDraw adjusts it to keep the selection visible.
     */
    private int firstRow;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    public EPG(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Floors the present to its half hour, so 10:47 gives a window starting at 10:30.
        windowStart = EpgProgram.now() / HALF_HOUR * HALF_HOUR;
    }

    public void setEPGClickListener(EpgClickListener listener) {
        this.listener = listener;
    }

    /**
     * Takes a new guide. The selection is carried over by redraw.
     */
    public void setEPGData(EpgData data) {
        // The old selected programme, possibly from the previous guide, is kept until redraw
        // resolves it against this one.
        this.data = data;

        for (int i = 0; i < data.getChannelCount(); i++)
            loadLogo(data.getChannel(i).imageUrl);
    }

    /**
     * Selects the programme (from this guide or, by channel name and time, from an earlier one),
     * or without one keeps the current selection; then draws the guide again.
     */
    public void redraw(EpgProgram program, boolean scroll) {
        // Passing the current selection back through resolve maps it onto a newly set guide.
        selectProgram(program != null ? program : selected, scroll);
    }

    /**
     * Selects the programme; with scroll the time axis starts at its half hour, otherwise it moves
     * only when the programme is out of sight. null selects the programme airing now on the first
     * channel.
     */
    public void selectProgram(EpgProgram program, boolean scroll) {
        selected = resolve(program);
        // Any explicit selection leaves the channel column.
        channelColumn = false;

        if (selected != null)
            showTime(anchor(selected), scroll);

        invalidate();
    }

    /**
     * Forwards to selectProgram with the same arguments.
     */
    public void j(EpgProgram program, boolean scroll) {
        selectProgram(program, scroll);
    }

    public boolean getFocus() {
        return focus;
    }

    public void setFocus(boolean focus) {
        this.focus = focus;
        invalidate();
    }

    /**
     * Takes the key presses the activity hands on from its onKeyDown. The release of a key that
     * reaches this view while it holds the window focus was already handed on as its press.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Keys go back to the framework when the guide is unfocused, when nothing is selected, or
        // for release events, so only the forwarded presses move the selection.
        if (!focus || selected == null || event.getAction() != KeyEvent.ACTION_DOWN)
            return super.onKeyUp(keyCode, event);

        EpgChannel channel = selected.getChannel();
        EpgProgram target = null;

        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // Left only moves within the same channel. At the first programme, or when the
                // previous one belongs to another channel, the channel column takes the focus
                // instead.
                if (!channelColumn && selected.previous != null && selected.previous.getChannel() == channel)
                    target = selected.previous;
                else
                    channelColumn = true;
                break;

            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // Right from the channel column returns to the selected programme without moving.
                if (channelColumn)
                    channelColumn = false;
                else if (selected.next != null && selected.next.getChannel() == channel)
                    target = selected.next;
                break;

            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN: {
                // Channels without programmes are passed over.
                EpgChannel other = channel;
                // Follows the previousChannel or nextChannel links. A null link ends the walk at
                // the edge, and coming back to the starting channel ends it when every other
                // channel in a ring is empty.
                do
                    other = keyCode == KeyEvent.KEYCODE_DPAD_UP ? other.previousChannel : other.nextChannel;
                while (other != null && other != channel && other.programs.isEmpty());

                // Keeps the time: the target is the other channel's programme at the anchor of the
                // current one.
                if (other != null && other != channel)
                    target = programAt(other, anchor(selected));
                break;
            }

            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                if (listener != null) {
                    if (channelColumn)
                        listener.onEPGChannelSelected(channel, this);
                    else
                        listener.onEPGProgramSelected(channel, selected, this);
                }
                // The selection does not change, so no redraw is needed.
                return true;

            default:
                return super.onKeyUp(keyCode, event);
        }

        if (target != null) {
            selected = target;
            // Scrolls the axis only if the new programme's anchor lies outside the window.
            showTime(anchor(target), false);

            if (listener != null)
                listener.onEPGProgramFocused(target);
        }

        // Also runs when only channelColumn changed or no move was possible, so the column
        // highlight is drawn again.
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float dp = getResources().getDisplayMetrics().density;
        // Fixed layout in dp: a 180 dp channel column, a 28 dp header for the axis, and 48 dp rows
        // with a 2 dp gap between them.
        float left = 180 * dp, header = 28 * dp, rowHeight = 48 * dp, pad = 8 * dp, gap = 2 * dp;
        float right = getWidth(), width = right - left;
        int focusColor = getResources().getColor(focus ? R.color.app_color_4 : R.color.gray, null);
        int white = getResources().getColor(R.color.white, null);
        int dim = getResources().getColor(R.color.grayTransparency, null);

        canvas.drawColor(getResources().getColor(R.color.black, null));

        // Time axis: a mark and a label at every half hour.
        for (long time = windowStart; time < windowStart + SPAN; time += HALF_HOUR) {
            // Time to x: on a 960 px wide axis, a 30-minute offset maps to 960 × 30 / 120 = 240
            // px.
            float x = left + (time - windowStart) * width / SPAN;
            paint.setColor(dim);
            canvas.drawRect(x, header - 8 * dp, x + dp, header, paint);
            drawText(canvas, timeFormat.format(new Date(time)), x + 4 * dp, header - 10 * dp, width / 4, white, 13);
        }

        if (data == null)
            return;

        // Whole rows that fit below the header, at least one.
        int rows = Math.max(1, (int) ((getHeight() - header) / rowHeight));

        if (selected != null) {
            int row = selected.getChannel().index;

            // Scrolls just enough: a selection above the view becomes the top row, and one below
            // it becomes the bottom row.
            if (row < firstRow)
                firstRow = row;
            else if (row >= firstRow + rows)
                firstRow = row - rows + 1;
        }

        // Clamps so the last page stays full when possible: with 10 channels and 4 rows firstRow
        // stays within 0 to 6, and fewer channels than rows give 0.
        firstRow = Math.max(0, Math.min(firstRow, data.getChannelCount() - rows));

        for (int r = 0; r < rows && firstRow + r < data.getChannelCount(); r++) {
            EpgChannel channel = data.getChannel(firstRow + r);
            float top = header + r * rowHeight, bottom = top + rowHeight - gap;
            boolean selectedChannel = selected != null && selected.getChannel() == channel;

            // The channel: logo and name.
            paint.setColor(selectedChannel && channelColumn ? focusColor : getResources().getColor(R.color.colorPrimaryDark, null));
            canvas.drawRect(0, top, left - gap, bottom, paint);
            float textLeft = pad;
            // Logos are looked up by the trimmed URL, the same key loadLogo stores under.
            Drawable logo = channel.imageUrl == null ? null : cache.get(channel.imageUrl.trim());

            if (logo != null) {
                int logoHeight = (int) (bottom - top - 2 * pad);
                // Fits the logo into a 16:9 box as tall as the row minus padding: a 48 dp row less
                // the 2 dp gap and 2 × 8 dp padding gives about 30 by 53 dp.
                logo.setBounds((int) pad, (int) (top + pad), (int) pad + logoHeight * 16 / 9, (int) (top + pad) + logoHeight);
                logo.draw(canvas);
                textLeft += logoHeight * 16 / 9 + pad;
            }

            drawText(canvas, channel.name, textLeft, top + rowHeight / 2 + 5 * dp, left - gap - pad - textLeft, white, 15);

            // Its programmes, cut at the edges of the time axis.
            canvas.save();
            // Clipping cuts programmes that start before the window or end after it at the edges
            // of the axis.
            canvas.clipRect(left, top, right, bottom);

            for (EpgProgram program : channel.programs) {
                // Skips programmes wholly outside the window; one ending exactly at windowStart
                // counts as outside.
                if (program.end <= windowStart || program.start >= windowStart + SPAN)
                    continue;

                // x1 is held at the start of the axis for programmes already running at
                // windowStart, so their text stays visible.
                float x1 = Math.max(left, left + (program.start - windowStart) * width / SPAN);
                float x2 = left + (program.end - windowStart) * width / SPAN - gap;

                // The focus colour takes precedence over the colour of the programme airing now.
                if (program == selected && !channelColumn)
                    paint.setColor(focusColor);
                else if (program.isCurrent())
                    paint.setColor(CURRENT_COLOR);
                else
                    paint.setColor(getResources().getColor(R.color.app_color_1, null));

                canvas.drawRect(x1, top, x2, bottom, paint);
                drawText(canvas, program.title, x1 + pad, top + rowHeight * 0.45f, x2 - x1 - 2 * pad, white, 15);
                drawText(canvas, program.time, x1 + pad, top + rowHeight * 0.8f, x2 - x1 - 2 * pad, dim, 12);
            }

            canvas.restore();
        }

        // The present.
        long now = EpgProgram.now();

        // The line appears only while the present lies inside the window, so scrolling away hides
        // it.
        if (now >= windowStart && now < windowStart + SPAN) {
            float x = left + (now - windowStart) * width / SPAN;
            paint.setColor(NOW_COLOR);
            canvas.drawRect(x - dp, header - 8 * dp, x + dp, getHeight(), paint);
        }
    }

    private void drawText(Canvas canvas, String text, float x, float baseline, float maxWidth, int color, float sp) {
        // Nothing is drawn for null text or a width of zero or less, which happens when a
        // programme is narrower than its padding.
        if (text == null || maxWidth <= 0)
            return;

        textPaint.setColor(color);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics()));
        // Text that is too wide is cut at the end with an ellipsis.
        canvas.drawText(TextUtils.ellipsize(text, textPaint, maxWidth, TextUtils.TruncateAt.END).toString(), x, baseline, textPaint);
    }

    /**
     * Moves the time axis to the half hour of the time: always with force, otherwise only when
     * the time is out of sight.
     */
    private void showTime(long time, boolean force) {
        // Example: a time of 11:10 with a window from 09:00 to 11:00 moves the window to 11:00 to
        // 13:00.
        if (force || time < windowStart || time >= windowStart + SPAN)
            windowStart = time / HALF_HOUR * HALF_HOUR;
    }

    /**
     * The time a programme stands for: the present while it airs, else its start, or its end
     * when it is over.
     */
    private static long anchor(EpgProgram program) {
        // Example: a 10:00 to 11:00 programme anchors at 10:20 when it is 10:20, at 10:00 when it
        // is 09:00, and one millisecond before 11:00 once it is over.
        return Math.max(program.start, Math.min(EpgProgram.now(), program.end - 1));
    }

    /**
     * The channel's programme at the time: the last one started by then, else the first one.
     */
    private static EpgProgram programAt(EpgChannel channel, long time) {
        EpgProgram found = null;

        // In list order, the last programme starting by then wins: with 10:00, 11:00 and 12:00 and
        // a time of 11:30 it is the 11:00 one, with 09:00 it is the first, and an empty list gives
        // null.
        for (EpgProgram program : channel.programs)
            if (found == null || program.start <= time)
                found = program;

        return found;
    }

    /**
     * The programme itself when it belongs to this guide; from an earlier guide, the programme of
     * the channel of the same name at its time; otherwise the programme airing now on the first
     * channel that has programmes.
     */
    private EpgProgram resolve(EpgProgram program) {
        if (data == null)
            return null;

        if (program != null) {
            for (int i = 0; i < data.getChannelCount(); i++) {
                EpgChannel channel = data.getChannel(i);

                // Compares by identity: the programme's channel object must be one of this
                // guide's.
                if (channel == program.getChannel())
                    return program;

                // A name match only counts if that channel has programmes; otherwise the scan goes
                // on.
                if (Objects.equals(channel.name, program.getChannel().name) && !channel.programs.isEmpty())
                    return programAt(channel, anchor(program));
            }
        }

        // Fallback: the first channel with programmes, at the present time; null when every
        // channel is empty.
        for (int i = 0; i < data.getChannelCount(); i++)
            if (!data.getChannel(i).programs.isEmpty())
                return programAt(data.getChannel(i), EpgProgram.now());

        return null;
    }

    /**
     * Loads a channel logo into the cache once, then draws the guide again.
     */
    private void loadLogo(String url) {
        // The trimmed URL is the key, so repeated or blank URLs start no load.
        if (url == null || url.trim().isEmpty() || cache.containsKey(url.trim()))
            return;

        final String key = url.trim();
        // The null entry marks the load as started before the request is issued.
        cache.put(key, null);
        e1.b request = e_2.h(getContext()).d(key);
        request.n = new b2.c_2<String, t1.b>() {
            @Override
            public void a(t1.b resource, String model) {
                // The loaded logo replaces the null entry, and the guide redraws to show it.
                cache.put(key, resource);
                invalidate();
            }

            // A failed load leaves the null entry, so that URL is not requested again.
            @Override
            public void b(Exception e, String model) {
            }
        };
        request.h(new ImageView(getContext()));
    }
}
