// Stand-in for the service's backend: its answers to the other client version (com.garvabex.tv).
package backend;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The other client version's requests carry "kind" (section, category, type, stream, search or
 * report) and that version's codes: its pages "0", "10" and "20" (pages.json), whose entries name
 * what a genre screen, a content screen or the live channels (82, and 83 behind the PIN) list; a
 * season's episodes (110, 210, 310); the catalogue's sections and its movies (type "10"). Lists
 * are built from the same data as the main program's answers. A detail, a search or a report asks
 * as the main program does: answer() returns null for those, and the main answers serve them.
 */
final class Pages {
    private static final Set<String> SEASONS = Set.of("110", "210", "310");

    private final JSONObject pages;
    private final Catalog catalog;

    Pages(JSONObject pages, Catalog catalog) {
        this.pages = pages;
        this.catalog = catalog;
    }

    JSONObject answer(Map<String, String> q, Accounts.Account account, long now) throws JSONException {
        String code = q.getOrDefault("idopt", "");
        String token1 = q.getOrDefault("token1", "0");
        switch (q.get("kind")) {
            case "section":
                JSONObject entry = entry(code);
                if (pages.has(code)) {
                    return page(code);
                } else if (SEASONS.contains(code)) {
                    return catalog.seasonRow(q.getOrDefault("token2", ""), account);
                } else if (entry != null && entry.has("guide")) {
                    return guide(entry.getString("guide"), now);
                } else if (entry != null && entry.has("genre")) {
                    return catalog.genreMovies(entry.getString("genre"), now);
                } else if (entry != null && entry.has("section")) {
                    return distinct(catalog.section(entry.getString("section"), now));
                }
                return catalog.section(code, now);
            case "category":
            case "type":
                if (!token1.equals("0")) {
                    return null;
                }
                return code.equals("10") ? catalog.movieRows(now) : catalog.section(code, now);
            case "stream":
                JSONObject content = catalog.content(catalog.isSeries(token1) ? catalog.nextEpisode(token1, account) : token1, account, now);
                if (content == null) {
                    throw new Backend.Refused(404, "no such content");
                } else if (code.equals("9996")) {
                    // This version plays a link in its live player when the format names a live one.
                    content.getJSONObject("url").put("FormatLive", "HLS/M3U8");
                }
                return content;
            default:
                return null;
        }
    }

    /** The entries of a page as menu options; a series stands for an entry per season. */
    private JSONObject page(String code) throws JSONException {
        JSONArray entries = pages.getJSONArray(code);
        JSONArray options = new JSONArray();
        for (int i = 0; i < entries.length(); i++) {
            JSONObject entry = entries.getJSONObject(i);
            if (entry.has("series")) {
                JSONArray seasons = catalog.seasonEntries(entry.getString("series"), entry.getString("idopt"));
                for (int k = 0; k < seasons.length(); k++) {
                    options.put(seasons.getJSONObject(k));
                }
            } else {
                options.put(new JSONObject().put("item", entry.getString("item")).put("idopt", entry.getString("idopt"))
                        .put("plot", entry.optString("plot")));
            }
        }
        return new JSONObject().put("opciones", options);
    }

    /** The entry of option `code` on any page, or null. */
    private JSONObject entry(String code) throws JSONException {
        for (String page : new String[] {"0", "10", "20"}) {
            JSONArray entries = pages.getJSONArray(page);
            for (int i = 0; i < entries.length(); i++) {
                if (entries.getJSONObject(i).getString("idopt").equals(code)) {
                    return entries.getJSONObject(i);
                }
            }
        }
        return null;
    }

    /** The guide of a category, each channel's group named after it (after the channel's first one for "0", all). */
    private JSONObject guide(String category, long now) throws JSONException {
        JSONObject guide = catalog.guide(category, now);
        JSONArray items = guide.getJSONArray("items");
        for (int i = 1; i < items.length(); i++) {
            JSONObject channel = items.getJSONObject(i);
            String group = category.equals("0") ? channel.getString("categories").split(",")[0] : category;
            channel.put("categories", catalog.guideCategory(group));
        }
        return guide;
    }

    /** A section's cards with each title once, for a grid without rows. */
    private static JSONObject distinct(JSONObject section) throws JSONException {
        JSONArray cards = section.getJSONArray("data");
        JSONArray out = new JSONArray();
        Set<String> seen = new HashSet<>();
        for (int i = 0; i < cards.length(); i++) {
            if (seen.add(cards.getJSONObject(i).getString("zoomtoken1"))) {
                out.put(cards.getJSONObject(i));
            }
        }
        return new JSONObject().put("data", out);
    }
}
