// Stand-in for ExoPlayer (DefaultBandwidthMeter).
package x4;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import w5.m0_2;
import w5.s_2;

/**
 * Bandwidth meter, with its tables of initial bitrate estimates. Nothing in the app reads an
 * estimate, so the meter keeps none; the tables are what the app reads.
 */
public final class m_2 {
    /** Country code (upper case) to its group in each of the tables below; unknown ones have none. */
    public static final CountryGroups n = new CountryGroups();
    /** Initial estimate in bit/s by group (index 0 to 4): Wi-Fi. */
    public static final m0_2<Long> o = s_2.l(6_000_000L, 4_000_000L, 2_500_000L, 1_500_000L, 800_000L);
    /** The same for 2G. */
    public static final m0_2<Long> p = s_2.l(250_000L, 180_000L, 130_000L, 100_000L, 60_000L);
    /** The same for 3G. */
    public static final m0_2<Long> q = s_2.l(2_000_000L, 1_200_000L, 800_000L, 500_000L, 250_000L);
    /** The same for 4G. */
    public static final m0_2<Long> r = s_2.l(6_000_000L, 4_000_000L, 2_500_000L, 1_500_000L, 900_000L);
    /** The same for 5G. */
    public static final m0_2<Long> s = s_2.l(12_000_000L, 8_000_000L, 5_000_000L, 3_000_000L, 1_500_000L);

    public m_2() {
    }

    /**
     * Every argument is ignored here, unlike ExoPlayer, which seeds its bitrate estimate from the
     * map and the device's network type.
     */
    public m_2(Context context, Map<Integer, Long> initialBitrateEstimates, int slidingWindowMaxWeight,
            y4.w_2 clock, boolean resetOnNetworkTypeChange) {
    }

    /** The groups of a country: one index per table (Wi-Fi, 2G, 3G, 4G, 5G). */
    public static final class CountryGroups {
        private final Map<String, s_2<Integer>> groups = new HashMap<>();

        private CountryGroups() {
            groups.put("US", s_2.l(1, 1, 2, 1, 1));
            groups.put("CA", s_2.l(0, 1, 1, 1, 1));
            groups.put("GB", s_2.l(0, 0, 1, 1, 1));
            groups.put("DE", s_2.l(0, 1, 1, 1, 1));
            groups.put("ES", s_2.l(1, 1, 1, 1, 2));
            groups.put("MX", s_2.l(2, 2, 2, 2, 3));
            groups.put("AR", s_2.l(2, 3, 2, 2, 3));
        }

        /** The country's groups, or an empty list for a country not in the table. */
        public s_2<Integer> g(String countryCode) {
            s_2<Integer> found = groups.get(countryCode);
            return found != null ? found : new s_2<>(java.util.Collections.emptyList());
        }
    }
}
