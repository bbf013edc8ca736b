/*
 * Sets up per-symbol tables for all 256 byte values over the given input. Each symbol gets a
 * four-slot row with evenly spaced start values, a total of 256 and a high count of 0, and rate
 * starts at 10.
 */
package app.lzw;

public final class ProbabilityModel {
    public final int[][] probs;
    public final byte[] input;
    public final int[] shifts;
    public final int[] lowCounts;
    public final int[] highCounts;
    public final int[] totals;
    public int rate;
    public int position;

    public ProbabilityModel(byte[] data, int initialValue) {
        lowCounts = new int[256];
        highCounts = new int[256];
        totals = new int[256];
        shifts = new int[32];
        input = data;
        rate = 10;
        probs = new int[256][];

        for (int symbol = 0; symbol < 256; symbol++) {
            // Spread the starting values evenly over the 256 entries.
            int resetValue = (symbol << 12) / 256;
            probs[symbol] = new int[4];
            // Example: symbol 128 starts at (128 << 12) / 256 = 2048 and symbol 255 at 4080. The
            // fourth slot keeps Java's default of 0.
            probs[symbol][0] = probs[symbol][1] = probs[symbol][2] = resetValue;
            totals[symbol] = 256;
            highCounts[symbol] = 0;
        }
    }
}
