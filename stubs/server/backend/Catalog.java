// Stand-in for the service's backend (catalogue, home configuration, guide and media).
package backend;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The catalogue (catalog.json), the live channels (channels.json) and the home template
 * (home.json). Every answer is built from them on request, with the account's favourites and
 * bookmarks and, for live items, the programme on air at that moment. URLs keep their {base}
 * placeholder; Backend replaces it when it writes the answer.
 */
final class Catalog {
    private static final long LIVE = -1;
    private static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("HH:mm");

    private final ZoneId zone = ZoneId.systemDefault();
    private final JSONObject home;
    private final JSONObject catalog;
    private final JSONArray guideCategories;
    private final Map<String, String> genreNames = new LinkedHashMap<>();
    private final Map<String, JSONObject> movies = new LinkedHashMap<>();
    /** Language variant id to {movie id, "eng"|"spa"}. */
    private final Map<String, String[]> variants = new HashMap<>();
    private final Map<String, JSONObject> series = new LinkedHashMap<>();
    private final Map<String, JSONObject> episodes = new HashMap<>();
    private final Map<String, JSONObject> episodeSeries = new HashMap<>();
    private final Map<String, JSONObject> seasonSeries = new HashMap<>();
    private final Map<String, JSONObject> channels = new LinkedHashMap<>();
    /** Playlist name to its length in seconds, or LIVE. */
    private final Map<String, Long> media = new HashMap<>();
    /** Subtitle name to the title it belongs to and the length of what it subtitles. */
    private final Map<String, Object[]> subtitles = new HashMap<>();

    Catalog(JSONObject catalog, JSONObject channelData, JSONObject home) throws JSONException {
        this.catalog = catalog;
        this.home = home;
        guideCategories = channelData.getJSONArray("guideCategories");
        JSONArray list = catalog.getJSONArray("genres");
        for (int i = 0; i < list.length(); i++) {
            genreNames.put(list.getJSONObject(i).getString("id"), list.getJSONObject(i).getString("name"));
        }
        list = catalog.getJSONArray("movies");
        for (int i = 0; i < list.length(); i++) {
            JSONObject movie = list.getJSONObject(i);
            String id = movie.getString("id");
            movies.put(id, movie);
            JSONObject langs = movie.getJSONObject("variants");
            for (String lang : new String[] {"eng", "spa"}) {
                if (langs.has(lang)) {
                    variants.put(langs.getString(lang), new String[] {id, lang});
                    addSubtitle(movie.getJSONObject("subtitles").getString(lang), movie.getString("title"), movie.getLong("durationSeconds"));
                }
            }
            addMedia(movie.getString("trailer"), movie.getLong("trailerSeconds"));
            addMedia(movie.getString("stream"), movie.getLong("durationSeconds"));
            if (movie.has("trailerSubtitle")) {
                addSubtitle(movie.getString("trailerSubtitle"), movie.getString("title"), movie.getLong("trailerSeconds"));
            }
        }
        list = catalog.getJSONArray("series");
        for (int i = 0; i < list.length(); i++) {
            JSONObject serie = list.getJSONObject(i);
            series.put(serie.getString("id"), serie);
            addMedia(serie.getString("trailer"), serie.getLong("trailerSeconds"));
            JSONArray seasons = serie.getJSONArray("seasons");
            for (int s = 0; s < seasons.length(); s++) {
                seasonSeries.put(seasons.getJSONObject(s).getString("id"), serie);
                JSONArray eps = seasons.getJSONObject(s).getJSONArray("episodes");
                for (int e = 0; e < eps.length(); e++) {
                    JSONObject episode = eps.getJSONObject(e);
                    episodes.put(episode.getString("id"), episode);
                    episodeSeries.put(episode.getString("id"), serie);
                    addMedia(episode.getString("stream"), episode.getLong("durationSeconds"));
                    addSubtitle(episode.getString("subtitle"), episode.getString("title"), episode.getLong("durationSeconds"));
                }
            }
        }
        list = channelData.getJSONArray("channels");
        for (int i = 0; i < list.length(); i++) {
            JSONObject channel = list.getJSONObject(i);
            JSONArray schedule = channel.getJSONArray("schedule");
            for (int p = 0; p < schedule.length(); p++) {
                if (schedule.getJSONObject(p).getLong("minutes") <= 0) {
                    throw new JSONException("programme without length in channel " + channel.getString("id"));
                }
            }
            if (schedule.length() == 0) {
                throw new JSONException("channel without programmes: " + channel.getString("id"));
            }
            channels.put(channel.getString("id"), channel);
            media.put(name(channel.getString("stream")), LIVE);
        }
        // Every item that a section or the home screen names must exist.
        JSONObject sections = catalog.getJSONObject("sections");
        for (String section : keys(sections)) {
            JSONArray groups = sections.getJSONObject(section).getJSONArray("groups");
            for (int g = 0; g < groups.length(); g++) {
                JSONArray items = groups.getJSONObject(g).getJSONArray("items");
                for (int k = 0; k < items.length(); k++) {
                    String id = items.getString(k);
                    if (!movies.containsKey(id) && !series.containsKey(id) && !channels.containsKey(id)) {
                        throw new JSONException("section " + section + " names unknown item " + id);
                    }
                }
            }
        }
        home(0);
    }

    private void addMedia(String url, long seconds) {
        media.put(name(url), seconds);
    }

    private void addSubtitle(String url, String title, long seconds) {
        subtitles.put(name(url), new Object[] {title, seconds});
    }

    /** The last path segment of a URL, without its extension. */
    private static String name(String url) {
        String last = url.substring(url.lastIndexOf('/') + 1);
        int dot = last.lastIndexOf('.');
        return dot < 0 ? last : last.substring(0, dot);
    }

    private static List<String> keys(JSONObject object) {
        List<String> out = new ArrayList<>();
        for (java.util.Iterator<String> it = object.keys(); it.hasNext(); ) {
            out.add(it.next());
        }
        return out;
    }

    /** Whether `id` names a movie, language variant, series, episode or channel. */
    boolean known(String id) {
        return movies.containsKey(canonical(id)) || series.containsKey(id) || episodes.containsKey(id) || channels.containsKey(id);
    }

    /** A movie language variant stands for its movie: favourites and bookmarks are kept per movie. */
    String canonical(String id) {
        String[] variant = variants.get(id);
        return variant != null ? variant[0] : id;
    }

    // ---------------------------------------------------------------------------------------------
    // Home (idopt 0)

    JSONObject home(long now) throws JSONException {
        JSONObject answer = new JSONObject(home.toString());
        JSONObject rows = answer.getJSONObject("recuadros");
        for (String row : keys(rows)) {
            JSONArray refs = rows.getJSONArray(row);
            JSONArray cards = new JSONArray();
            for (int i = 0; i < refs.length(); i++) {
                cards.put(homeCard(refs.getJSONObject(i), now));
            }
            rows.put(row, cards);
        }
        JSONArray tiles = answer.getJSONArray("epg").getJSONArray(1);
        for (int i = 0; i < tiles.length(); i++) {
            if (tiles.getJSONObject(i).has("channel")) {
                tiles.put(i, homeCard(tiles.getJSONObject(i), now));
            }
        }
        return answer;
    }

    /** A home card or live tile for a reference such as {"movie":"5001"}. */
    private JSONObject homeCard(JSONObject ref, long now) throws JSONException {
        JSONObject card = new JSONObject();
        if (ref.has("movie")) {
            JSONObject m = need(movies, ref.getString("movie"));
            JSONObject langs = m.getJSONObject("variants");
            putCommon(card, m.getString("posterHor"), m.getString("trailer"), m.optString("trailerSubtitle", ""),
                    m.getString("id"), m.getString("title"), "9999", m.getString("title"));
            card.put("token1spa", langs.optString("spa", ""));
            card.put("token1eng", langs.optString("eng", ""));
            card.put("plot", m.getString("plot"));
            card.put("genre", genres(m));
            card.put("year", m.getString("year"));
            card.put("imdbrating", m.getString("imdbRating"));
            card.put("rated", m.getString("rated"));
            card.put("runtime", m.getInt("runtime") + " min");
            card.put("actors", m.getString("actors"));
            card.put("country", m.getString("country"));
        } else if (ref.has("series")) {
            JSONObject s = need(series, ref.getString("series"));
            putCommon(card, s.getString("posterHor"), s.getString("trailer"), "", s.getString("id"),
                    s.getString("title"), "200", s.getString("title"));
        } else {
            JSONObject c = need(channels, ref.getString("channel"));
            Programme onAirNow = onAir(c, now);
            putCommon(card, c.getString("poster"), c.getString("stream"), "", c.getString("id"),
                    c.getString("name"), "9996", c.getString("name"));
            card.put("plot", onAirNow.data.getString("description"));
            card.put("posterepg", c.getString("logo"));
            card.put("title", onAirNow.data.getString("title"));
            card.put("subtitle", onAirNow.data.getString("subtitle"));
            card.put("horario", onAirNow.time());
        }
        return card;
    }

    private static void putCommon(JSONObject card, String poster, String url, String urlsub, String token1,
            String item, String idopt, String description) throws JSONException {
        card.put("poster", poster);
        card.put("url", url);
        card.put("urlsub", urlsub);
        card.put("token1", token1);
        card.put("item", item);
        card.put("idopt", idopt);
        card.put("description", description);
    }

    private static JSONObject need(Map<String, JSONObject> map, String id) throws JSONException {
        JSONObject found = map.get(id);
        if (found == null) {
            throw new JSONException("unknown item " + id);
        }
        return found;
    }

    private String genres(JSONObject item) throws JSONException {
        JSONArray ids = item.getJSONArray("genres");
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < ids.length(); i++) {
            out.append(i > 0 ? ", " : "").append(genreNames.get(ids.getString(i)));
        }
        return out.toString();
    }

    // ---------------------------------------------------------------------------------------------
    // Grids (idopt 40..120) and search (idopt 10)

    JSONObject section(String idopt, long now) throws JSONException {
        JSONArray data = new JSONArray();
        JSONObject section = catalog.getJSONObject("sections").optJSONObject(idopt);
        if (section != null) {
            JSONArray groups = section.getJSONArray("groups");
            for (int g = 0; g < groups.length(); g++) {
                String group = groups.getJSONObject(g).getString("name");
                JSONArray items = groups.getJSONObject(g).getJSONArray("items");
                for (int i = 0; i < items.length(); i++) {
                    data.put(gridCard(group, items.getString(i), now));
                }
            }
        }
        return new JSONObject().put("data", data);
    }

    private String firstGenre(JSONObject item) throws JSONException {
        return genreNames.get(item.getJSONArray("genres").getString(0));
    }

    /** A grid card (the 22 keys) for a movie, series or channel. */
    private JSONObject gridCard(String group, String id, long now) throws JSONException {
        JSONObject card = new JSONObject();
        card.put("Categoria", group);
        JSONObject channel = channels.get(id);
        if (channel != null) {
            // Live items carry the programme on air in the fields that movies use otherwise.
            Programme on = onAir(channel, now);
            card.put("ReleaseDate", "");
            card.put("PosterHor", channel.getString("poster"));
            card.put("PosterBack", channel.getString("posterBack"));
            card.put("Poster", channel.getString("logo"));
            card.put("Title", channel.getString("name"));
            card.put("Actors", on.time());
            card.put("Country", "");
            card.put("Plot", on.data.getString("description"));
            card.put("Genero", channel.getString("description"));
            card.put("Runtime", "");
            card.put("idOpt", "9996");
            card.put("Rated", on.data.getString("image"));
            card.put("imdbid", on.data.getString("subtitle"));
            card.put("IMDBRating", "");
            card.put("zoomtoken1", id);
            card.put("zoomtoken1eng", "");
            card.put("zoomtoken1spa", "");
            card.put("estreno", "0");
            card.put("Year", on.data.getString("title"));
            card.put("newepis", "0");
            card.put("url", channel.getString("stream"));
            return card;
        }
        JSONObject movie = movies.get(id);
        JSONObject item = movie != null ? movie : series.get(id);
        card.put("ReleaseDate", item.getString("releaseDate"));
        card.put("PosterHor", item.getString("posterHor"));
        card.put("PosterBack", item.getString("posterBack"));
        card.put("Poster", item.getString("poster"));
        card.put("Title", item.getString("title"));
        card.put("Actors", item.getString("actors"));
        card.put("Country", item.getString("country"));
        card.put("Plot", item.getString("plot"));
        card.put("Genero", genres(item));
        card.put("Runtime", item.getInt("runtime") + " min");
        card.put("idOpt", movie != null ? "9999" : "200");
        card.put("Rated", item.getString("rated"));
        card.put("imdbid", item.getString("imdbId"));
        card.put("IMDBRating", item.getString("imdbRating"));
        card.put("zoomtoken1", id);
        JSONObject langs = movie != null ? movie.getJSONObject("variants") : new JSONObject();
        card.put("zoomtoken1eng", langs.optString("eng", ""));
        card.put("zoomtoken1spa", langs.optString("spa", ""));
        card.put("estreno", item.getString("estreno"));
        card.put("Year", item.getString("year"));
        card.put("newepis", item.optString("newepis", "0"));
        card.put("url", item.getString("trailer"));
        return card;
    }

    // ---------------------------------------------------------------------------------------------
    // Lists of the other client version (Pages)

    /** The movies outside the adult section (behind its PIN) of genre `genre`, or of any genre for null. */
    private List<JSONObject> openMovies(String genre) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : movies.values()) {
            JSONArray genres = m.getJSONArray("genres");
            boolean listed = genre == null;
            for (int i = 0; i < genres.length(); i++) {
                listed |= genres.getString(i).equals(genre);
            }
            if (listed && !m.optBoolean("adult")) {
                out.add(m);
            }
        }
        return out;
    }

    /** Every movie outside the adult section, in rows by its first genre. */
    JSONObject movieRows(long now) throws JSONException {
        JSONArray data = new JSONArray();
        for (JSONObject m : openMovies(null)) {
            data.put(gridCard(firstGenre(m), m.getString("id"), now));
        }
        return new JSONObject().put("data", data);
    }

    /** The movies of genre `genre` outside the adult section. */
    JSONObject genreMovies(String genre, long now) throws JSONException {
        JSONArray data = new JSONArray();
        for (JSONObject m : openMovies(genre)) {
            data.put(gridCard(genreNames.get(genre), m.getString("id"), now));
        }
        return new JSONObject().put("data", data);
    }

    /** The seasons of series `seriesId` as page entries of option `idopt`, the season's id as zoomtoken2. */
    JSONArray seasonEntries(String seriesId, String idopt) throws JSONException {
        JSONObject s = need(series, seriesId);
        JSONArray seasons = s.getJSONArray("seasons");
        JSONArray out = new JSONArray();
        for (int i = 0; i < seasons.length(); i++) {
            out.put(new JSONObject().put("item", s.getString("title") + " - " + seasons.getJSONObject(i).getString("title"))
                    .put("idopt", idopt).put("zoomtoken2", seasons.getJSONObject(i).getString("id"))
                    .put("poster", s.getString("poster")).put("plot", s.getString("plot")));
        }
        return out;
    }

    /** The episodes of season `seasonId` in one row named after the series and the season. */
    JSONObject seasonRow(String seasonId, Accounts.Account account) throws JSONException {
        JSONArray cards = episodes("", seasonId, account).getJSONArray("episodes");
        JSONObject s = seasonSeries.get(seasonId);
        JSONArray seasons = s == null ? new JSONArray() : s.getJSONArray("seasons");
        for (int k = 0; k < seasons.length(); k++) {
            if (seasons.getJSONObject(k).getString("id").equals(seasonId)) {
                String row = s.getString("title") + " - " + seasons.getJSONObject(k).getString("title");
                for (int i = 0; i < cards.length(); i++) {
                    cards.getJSONObject(i).put("Categoria", row);
                }
            }
        }
        return new JSONObject().put("data", cards);
    }

    /** The episode a series plays: the first one not watched to the end, or its first. */
    String nextEpisode(String seriesId, Accounts.Account account) throws JSONException {
        JSONArray seasons = need(series, seriesId).getJSONArray("seasons");
        for (int i = 0; i < seasons.length(); i++) {
            JSONArray eps = seasons.getJSONObject(i).getJSONArray("episodes");
            for (int e = 0; e < eps.length(); e++) {
                if (!"1".equals(account.watched(eps.getJSONObject(e).getString("id")))) {
                    return eps.getJSONObject(e).getString("id");
                }
            }
        }
        return seasons.getJSONObject(0).getJSONArray("episodes").getJSONObject(0).getString("id");
    }

    /** Whether `id` names a series. */
    boolean isSeries(String id) {
        return series.containsKey(id);
    }

    /** idopt 10, token1 0: the genre and year lists of the search screen, "0" (all) first. */
    JSONObject searchLists() throws JSONException {
        JSONArray categories = new JSONArray().put(choice("0", "All"));
        for (Map.Entry<String, String> genre : genreNames.entrySet()) {
            categories.put(choice(genre.getKey(), genre.getValue()));
        }
        JSONArray years = new JSONArray().put(choice("0", "All"));
        JSONArray listed = catalog.getJSONArray("years");
        for (int i = 0; i < listed.length(); i++) {
            years.put(choice(listed.getString(i), listed.getString(i)));
        }
        return new JSONObject().put("leyenda", catalog.getString("searchHint"))
                .put("categorias", categories).put("years", years);
    }

    private static JSONObject choice(String id, String name) throws JSONException {
        return new JSONObject().put("idCategoria", id).put("Categoria", name);
    }

    /**
     * idopt 10, token1 1: movies and series whose title holds `text` (any case), of genre `filter`
     * (or of year `filter` when `by` is "2"; "0" is any), movies only for type "1", series only for
     * "2". Items of the adult section are left out: they stay behind that section's PIN.
     */
    JSONObject search(String filter, String text, String type, String by, Accounts.Account account) throws JSONException {
        String needle = text.toLowerCase(Locale.ROOT);
        JSONArray data = new JSONArray();
        List<JSONObject> candidates = new ArrayList<>();
        if (!"2".equals(type)) {
            candidates.addAll(movies.values());
        }
        if (!"1".equals(type)) {
            candidates.addAll(series.values());
        }
        for (JSONObject item : candidates) {
            if (item.optBoolean("adult") || !item.getString("title").toLowerCase(Locale.ROOT).contains(needle)) {
                continue;
            }
            boolean match = filter.isEmpty() || filter.equals("0");
            if (!match && "2".equals(by)) {
                match = item.getString("year").equals(filter);
            } else if (!match) {
                JSONArray genres = item.getJSONArray("genres");
                for (int i = 0; i < genres.length() && !match; i++) {
                    match = genres.getString(i).equals(filter);
                }
            }
            if (match) {
                String id = item.getString("id");
                String group = genreNames.get(item.getJSONArray("genres").getString(0));
                JSONObject card = gridCard(group, id, 0);
                card.put("Favorite", account.favorite(id));
                card.put("BookmarkPosition", String.valueOf(movies.containsKey(id) ? account.bookmark(id) : seriesBookmark(item, account)));
                data.put(card);
            }
        }
        return new JSONObject().put("data", data);
    }

    /** The furthest position bookmarked in any episode of a series, or of a season. */
    private static long seriesBookmark(JSONObject serieOrSeason, Accounts.Account account) throws JSONException {
        long best = 0;
        JSONArray seasons = serieOrSeason.optJSONArray("seasons");
        if (seasons == null) {
            seasons = new JSONArray().put(serieOrSeason);
        }
        for (int s = 0; s < seasons.length(); s++) {
            JSONArray eps = seasons.getJSONObject(s).getJSONArray("episodes");
            for (int e = 0; e < eps.length(); e++) {
                best = Math.max(best, account.bookmark(eps.getJSONObject(e).getString("id")));
            }
        }
        return best;
    }

    // ---------------------------------------------------------------------------------------------
    // Series (idopt 200) and episodes (idopt 210)

    JSONObject series(String id, Accounts.Account account) throws JSONException {
        JSONArray serie = new JSONArray();
        JSONArray seasons = new JSONArray();
        JSONObject s = series.get(id);
        if (s != null) {
            JSONObject card = seriesFields(s, s);
            card.put("Title", s.getString("title"));
            card.put("Poster", s.getString("poster"));
            card.put("Plot", s.getString("plot"));
            card.put("Runtime", s.getInt("runtime") + " min");
            card.put("idOpt", "210");
            card.put("Favorite", account.favorite(id));
            card.put("zoomtoken1", id);
            card.put("ReleaseDate", s.getString("releaseDate"));
            serie.put(card);
            JSONArray list = s.getJSONArray("seasons");
            for (int i = 0; i < list.length(); i++) {
                JSONObject season = list.getJSONObject(i);
                seasons.put(new JSONObject().put("Title", season.getString("title"))
                        .put("zoomtoken2", season.getString("id"))
                        .put("BookmarkPosition", String.valueOf(seriesBookmark(season, account))));
            }
        }
        return new JSONObject().put("serie", serie).put("seasons", seasons);
    }

    /**
     * The episodes of season `seasonId` of series `seriesId`. When `seriesId` names no series (a
     * season's row asks by season only), the season is looked up in every series.
     */
    JSONObject episodes(String seriesId, String seasonId, Accounts.Account account) throws JSONException {
        JSONArray out = new JSONArray();
        JSONObject s = series.containsKey(seriesId) ? series.get(seriesId) : seasonSeries.get(seasonId);
        JSONArray seasons = s == null ? new JSONArray() : s.getJSONArray("seasons");
        for (int i = 0; i < seasons.length(); i++) {
            if (!seasons.getJSONObject(i).getString("id").equals(seasonId)) {
                continue;
            }
            JSONArray eps = seasons.getJSONObject(i).getJSONArray("episodes");
            for (int e = 0; e < eps.length(); e++) {
                out.put(episodeCard(s, eps.getJSONObject(e), account));
            }
        }
        return new JSONObject().put("episodes", out);
    }

    /** An episode card (the 16 keys, with its bookmark and whether it was watched). */
    private JSONObject episodeCard(JSONObject s, JSONObject episode, Accounts.Account account) throws JSONException {
        String id = episode.getString("id");
        JSONObject card = seriesFields(s, episode);
        card.put("Title", episode.getString("title"));
        card.put("Poster", episode.getString("poster"));
        card.put("Plot", episode.getString("plot"));
        card.put("Runtime", episode.getInt("runtime") + " min");
        card.put("idOpt", "9998");
        card.put("zoomtoken1", id);
        card.put("ReleaseDate", episode.getString("releaseDate"));
        card.put("BookmarkPosition", String.valueOf(account.bookmark(id)));
        card.put("IsWatched", account.watched(id));
        return card;
    }

    /** The fields a series and its episodes share. */
    private JSONObject seriesFields(JSONObject s, JSONObject item) throws JSONException {
        return new JSONObject()
                .put("PosterHor", s.getString("posterHor"))
                .put("PosterBack", s.getString("posterBack"))
                .put("Actors", s.getString("actors"))
                .put("Genero", genres(s))
                .put("Rated", s.getString("rated"))
                .put("imdbid", s.getString("imdbId"))
                .put("IMDBRating", s.getString("imdbRating"))
                .put("Year", item.optString("year", s.getString("year")));
    }

    // ---------------------------------------------------------------------------------------------
    // Playback link (E4)

    /**
     * The stream of a movie, movie language variant, episode or channel, or null for an unknown id.
     * Beside the link ("url"), "data" holds the item's card with its favourite and bookmark: the
     * detail the other client version reads from this answer.
     */
    JSONObject content(String id, Accounts.Account account, long now) throws JSONException {
        String media;
        String subtitle;
        String[] variant = variants.get(id);
        JSONObject movie = movies.get(canonical(id));
        if (movie != null) {
            JSONObject subs = movie.getJSONObject("subtitles");
            String lang = variant != null ? variant[1] : "1".equals(account.idioma) ? "eng" : "spa";
            media = movie.getString("stream");
            subtitle = subs.optString(lang, subs.optString("eng", ""));
        } else if (episodes.containsKey(id)) {
            media = episodes.get(id).getString("stream");
            subtitle = episodes.get(id).getString("subtitle");
        } else if (channels.containsKey(id)) {
            media = channels.get(id).getString("stream");
            subtitle = "";
        } else {
            return null;
        }
        String key = canonical(id);
        JSONObject url = new JSONObject()
                .put("UrlMedia", media)
                .put("UrlSubtitle", subtitle)
                .put("FormatLive", "hls")
                .put("FileExt", "m3u8")
                .put("Favorite", account.favorite(key))
                .put("BookmarkPosition", String.valueOf(account.bookmark(key)));
        JSONObject card;
        if (episodes.containsKey(id)) {
            card = episodeCard(episodeSeries.get(id), episodes.get(id), account);
        } else {
            card = gridCard(movie != null ? firstGenre(movie) : "", key, now);
            card.put("BookmarkPosition", String.valueOf(account.bookmark(key)));
        }
        card.put("Favorite", account.favorite(key));
        return new JSONObject().put("url", url).put("data", new JSONArray().put(card));
    }

    // ---------------------------------------------------------------------------------------------
    // Guide (E5)

    /** One programme of a channel's schedule, placed in time. */
    private final class Programme {
        final long start;
        final long end;
        final JSONObject data;

        Programme(long start, long end, JSONObject data) {
            this.start = start;
            this.end = end;
            this.data = data;
        }

        String time() {
            return CLOCK.format(Instant.ofEpochSecond(start).atZone(zone)) + " - "
                    + CLOCK.format(Instant.ofEpochSecond(end).atZone(zone));
        }
    }

    /**
     * The programmes of a channel that overlap [from, to). Each day, from local midnight, the
     * channel runs its schedule in order and over again until the next midnight.
     */
    private List<Programme> programmes(JSONObject channel, long from, long to) throws JSONException {
        List<Programme> out = new ArrayList<>();
        JSONArray schedule = channel.getJSONArray("schedule");
        LocalDate last = Instant.ofEpochSecond(to).atZone(zone).toLocalDate();
        for (LocalDate day = Instant.ofEpochSecond(from).atZone(zone).toLocalDate(); !day.isAfter(last); day = day.plusDays(1)) {
            long t = day.atStartOfDay(zone).toEpochSecond();
            long dayEnd = day.plusDays(1).atStartOfDay(zone).toEpochSecond();
            for (int i = 0; t < dayEnd && t < to; i++) {
                JSONObject p = schedule.getJSONObject(i % schedule.length());
                long end = Math.min(t + p.getLong("minutes") * 60, dayEnd);
                if (end > from) {
                    out.add(new Programme(t, end, p));
                }
                t = end;
            }
        }
        return out;
    }

    private Programme onAir(JSONObject channel, long now) throws JSONException {
        return programmes(channel, now, now + 1).get(0);
    }

    /** The name of guide category `id`, or `id` when there is none. */
    String guideCategory(String id) throws JSONException {
        for (int i = 0; i < guideCategories.length(); i++) {
            if (guideCategories.getJSONObject(i).getString("id").equals(id)) {
                return guideCategories.getJSONObject(i).getString("name");
            }
        }
        return id;
    }

    /** The guide for category `category` ("0" all): from 2 hours before now to 6 hours after. */
    JSONObject guide(String category, long now) throws JSONException {
        StringBuilder labels = new StringBuilder();
        for (int i = 0; i < guideCategories.length(); i++) {
            JSONObject c = guideCategories.getJSONObject(i);
            labels.append(i > 0 ? "," : "").append(c.getString("id")).append('-').append(c.getString("name"));
        }
        JSONArray items = new JSONArray();
        items.put(new JSONObject().put("text", labels.toString()).put("timeNow", String.valueOf(now)));
        for (JSONObject channel : channels.values()) {
            JSONArray cats = channel.getJSONArray("categories");
            boolean listed = category.equals("0");
            StringBuilder catText = new StringBuilder();
            for (int i = 0; i < cats.length(); i++) {
                listed |= cats.getString(i).equals(category);
                catText.append(i > 0 ? "," : "").append(cats.getString(i));
            }
            if (!listed) {
                continue;
            }
            JSONArray children = new JSONArray();
            for (Programme p : programmes(channel, now - 2 * 3600, now + 6 * 3600)) {
                children.put(new JSONObject()
                        .put("PLAYSTART", String.valueOf(p.start))
                        .put("PLAYDURATION", String.valueOf(p.end - p.start))
                        .put("TITLE", p.data.getString("title"))
                        .put("Description", p.data.getString("description"))
                        .put("Image", p.data.getString("image"))
                        .put("Subtitle", p.data.getString("subtitle"))
                        .put("time", p.time()));
            }
            items.put(new JSONObject()
                    .put("HDSMALLICONURL", channel.getString("logo"))
                    .put("title", channel.getString("name"))
                    .put("EpisodeNumber", channel.getString("id"))
                    .put("categories", catText.toString())
                    .put("childItems", children));
        }
        return new JSONObject().put("items", items);
    }

    // ---------------------------------------------------------------------------------------------
    // Media

    /**
     * The HLS media playlist `name`: on-demand ones list segments that add up to the item's length
     * and end with #EXT-X-ENDLIST; live ones are a sliding window of the last few segments.
     */
    String playlist(String name, long now) {
        Long seconds = media.get(name);
        if (seconds == null) {
            return null;
        }
        StringBuilder out = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n");
        if (seconds == LIVE) {
            long sequence = now / 6;
            out.append("#EXT-X-TARGETDURATION:6\n#EXT-X-MEDIA-SEQUENCE:").append(sequence).append('\n');
            for (long i = sequence; i < sequence + 5; i++) {
                out.append("#EXTINF:6.000,\n").append(name).append('-').append(i).append(".ts\n");
            }
            return out.toString();
        }
        long segment = seconds <= 600 ? 10 : 60;
        out.append("#EXT-X-TARGETDURATION:").append(segment).append("\n#EXT-X-PLAYLIST-TYPE:VOD\n#EXT-X-MEDIA-SEQUENCE:0\n");
        for (long t = 0, i = 0; t < seconds; t += segment, i++) {
            out.append("#EXTINF:").append(Math.min(segment, seconds - t)).append(".000,\n")
                    .append(name).append('-').append(i).append(".ts\n");
        }
        return out.append("#EXT-X-ENDLIST\n").toString();
    }

    /** Subtitles `name` as SubRip or WebVTT: a few cues spread over the item's length. */
    String subtitles(String name, boolean vtt) {
        Object[] entry = subtitles.get(name);
        if (entry == null) {
            return null;
        }
        String title = (String) entry[0];
        long seconds = (Long) entry[1];
        int cues = 4;
        StringBuilder out = new StringBuilder(vtt ? "WEBVTT\n\n" : "");
        for (int i = 0; i < cues; i++) {
            long start = (seconds * i / cues + 1) * 1000;
            if (!vtt) {
                out.append(i + 1).append('\n');
            }
            out.append(stamp(start, vtt)).append(" --> ").append(stamp(start + 4000, vtt)).append('\n')
                    .append(i == 0 ? title : title + " (" + (i + 1) + "/" + cues + ")").append("\n\n");
        }
        return out.toString();
    }

    private static String stamp(long ms, boolean vtt) {
        return String.format(Locale.ROOT, "%02d:%02d:%02d%c%03d", ms / 3600000, ms / 60000 % 60, ms / 1000 % 60,
                vtt ? '.' : ',', ms % 1000);
    }
}
