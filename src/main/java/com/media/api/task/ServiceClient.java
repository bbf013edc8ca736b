/*
 * Stateless static helpers that every task calls on its worker thread: get builds and sends one
 * GET and returns the body. items (lists and details) or movies (search) then turn the parsed body
 * into entries, while StreamLoaderTask and FavoriteTask read the JSON themselves. first supplies
 * the null-or-empty fallbacks for every token. items dispatches on the top-level key of the answer
 * and builds each entry with card or channel. Each get builds its own URI and RestTemplate, so
 * calls share only the preferences and AppUtils values they read.
 */
package com.media.api.task;

import android.content.Context;

import com.media.api.model.MediaItem;
import com.media.api.model.Movie;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import ui.ActivityUtils;
import util.AppUtils;

/**
 * The request and the list parsing the tasks of this client share. Requests go to the service's
 * requests endpoint with the parameters app.api.HomeTask sends, in its order, and "kind": what the
 * option names (a "section", "category" or content "type" of a list, a "stream", a "search" or a
 * "report"), as this version's options share their numbers.
 */
final class ServiceClient {

    /**
     * Not instantiable; every member is static.
     */
    private ServiceClient() {
    }

    /**
     * GET /f1requests.php for option idopt of the given kind with the five tokens. Returns the
     * body; a network or HTTP error, or an empty body, throws.
     */
    static String get(Context context, String kind, String idopt, String token1, String token2, String token3,
            String token4, String token5) throws Exception {
        // "e" and "st" share one time string: unix seconds shifted by three hours, as HomeTask.
        String time = String.valueOf((System.currentTimeMillis() / 1000L) + 3600 * 3);
        // The parameters are added in this fixed order, and empty tokens still go out as empty
        // parameters such as "token2=".
        UriComponentsBuilder builder = UriComponentsBuilder
                .fromHttpUrl(AppUtils.getServiceUrl(context) + "/f1requests.php")
                .queryParam("vr", "4")
                .queryParam("eq", AppUtils.getDeviceUuid(context))
                .queryParam("e", time)
                .queryParam("st", AppUtils.getHash(context, time))
                .queryParam("us", ActivityUtils.getStringPreference(context, "user_id"))
                .queryParam("pw", "")
                .queryParam("token1", token1)
                .queryParam("token2", token2)
                .queryParam("token3", token3)
                .queryParam("token4", token4)
                .queryParam("token5", token5)
                .queryParam("lg", ActivityUtils.getStringPreference(context, "language"))
                .queryParam("idopt", idopt)
                .queryParam("ipe", AppUtils.getIpAddress())
                .queryParam("vap", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode)
                .queryParam("kind", kind);
        // encode() percent-encodes the assembled components before the URI is built, so a search
        // text like "star wars" goes out as "star%20wars".
        URI uri = builder.build().encode().toUri();
        // A new RestTemplate is built for each call, on the request factory AppUtils creates for
        // this URI.
        RestTemplate restTemplate = new RestTemplate(AppUtils.createRequestFactory(context, uri.toString()));
        restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
        HttpHeaders headers = new HttpHeaders();
        headers.set("Content-Type", "application/json");
        // RestTemplate's default error handling throws on a 4xx or 5xx status, so only a
        // successful response reaches the check below, and the body is read as a plain String.
        String body = restTemplate.exchange(uri, HttpMethod.GET, new HttpEntity<>(headers), String.class).getBody();
        // Turning an empty body into an IOException lets every caller treat it like a network
        // failure and report it through onError.
        if (body == null || body.isEmpty()) {
            throw new IOException("empty answer for option " + idopt);
        }
        return body;
    }

    /** The first of the values that is neither null nor empty, or the last value. */
    static String first(String... values) {
        // Needs at least one value, since with none the fallback index is -1 and throws. Example:
        // first(null, "", "0") skips null and "" and returns "0", and first(null, "42", "0")
        // returns "42".
        for (String value : values) {
            if (value != null && !value.isEmpty()) {
                return value;
            }
        }
        // When every value is null or empty, the last one comes back as it is, so callers pass a
        // non-null default last; first(null, null) returns null.
        return values[values.length - 1];
    }

    /**
     * The items of a list answer: the cards of "data" (grids, search results, the item of a
     * playback link) or of "serie" (a series); the menu options of the home configuration or of a
     * page ("opciones", a season's id as token2); or the channels of the guide ("items"). An
     * answer with none of them throws.
     */
    static MediaItem[] items(JSONObject answer) throws JSONException {
        List<MediaItem> out = new ArrayList<>();
        // "data" is checked before "serie", the menu key and the guide key, so an answer holding
        // several of them is read only by the first matching branch.
        if (answer.has("data") || answer.has("serie")) {
            // A card lacking "Title", "idOpt" or "zoomtoken1" makes card() throw, which fails the
            // whole list rather than skipping that card.
            JSONArray cards = answer.has("data") ? answer.getJSONArray("data") : answer.getJSONArray("serie");
            for (int i = 0; i < cards.length(); i++) {
                out.add(card(cards.getJSONObject(i)));
            }
        } else if (answer.has("opciones")) {
            JSONArray options = answer.getJSONArray("opciones");
            for (int i = 0; i < options.length(); i++) {
                JSONObject option = options.getJSONObject(i);
                MediaItem item = new MediaItem();
                item.setTitle(option.getString("item"));
                // A menu option's idopt fills both contentType and idContent.
                item.setContentType(option.getString("idopt"));
                item.setIdContent(option.getString("idopt"));
                item.setHdPosterUrl(option.optString("poster"));
                item.setHdBackgroundImageUrl(option.optString("poster"));
                item.setPlot(option.optString("plot"));
                item.setToken2(option.optString("zoomtoken2"));
                item.setGroup("0");
                out.add(item);
            }
        } else if (answer.has("items")) {
            JSONArray items = answer.getJSONArray("items");
            // The first element of "items" is a header read only for "timeNow". An empty array
            // throws here, and so does a non-numeric timeNow, with a NumberFormatException; the
            // calling task catches both like any other failure.
            long now = Long.parseLong(items.getJSONObject(0).getString("timeNow"));
            // Starts at 1 to skip that header.
            for (int i = 1; i < items.length(); i++) {
                out.add(channel(items.getJSONObject(i), now));
            }
        } else {
            throw new JSONException("the answer holds no list");
        }
        return out.toArray(new MediaItem[0]);
    }

    /** A grid, search, series or episode card; Title, idOpt and zoomtoken1 are required. */
    private static MediaItem card(JSONObject card) throws JSONException {
        MediaItem item = new MediaItem();
        // getString throws on a missing key, while optString returns "" for the optional fields
        // below.
        item.setTitle(card.getString("Title"));
        item.setContentType(card.getString("idOpt"));
        item.setIdContent(card.getString("zoomtoken1"));
        item.setReleaseDate(card.optString("ReleaseDate"));
        item.setRated(card.optString("Rated"));
        item.setLenght(card.optString("Runtime"));
        item.setPlot(card.optString("Plot"));
        item.setActors(card.optString("Actors"));
        item.setGenre(card.optString("Genero"));
        item.setStarRating(card.optString("IMDBRating"));
        item.setGroup(card.optString("Categoria"));
        item.setHdPosterUrl(card.optString("Poster"));
        item.setHdBackgroundImageUrl(card.optString("PosterBack"));
        // The language variants of a movie; "" for other items.
        item.setToken2(card.optString("zoomtoken1eng"));
        item.setToken3(card.optString("zoomtoken1spa"));
        // The two-argument optString keeps "0" when the key is absent, which matches the field
        // defaults.
        item.setFavorite(card.optString("Favorite", "0"));
        item.setBookmarkPosition(card.optString("BookmarkPosition", "0"));
        return item;
    }

    /**
     * A guide channel as a live item (option "9996", its id as idContent). The plot holds the
     * programme on air and the next two, as "time title" blocks split by a blank line.
     */
    private static MediaItem channel(JSONObject channel, long now) throws JSONException {
        MediaItem item = new MediaItem();
        item.setTitle(channel.getString("title"));
        // The channel id is required and comes from "EpisodeNumber".
        item.setIdContent(channel.getString("EpisodeNumber"));
        item.setContentType("9996");
        item.setGroup(channel.optString("categories"));
        item.setHdPosterUrl(channel.optString("HDSMALLICONURL"));
        JSONArray programmes = channel.getJSONArray("childItems");
        StringBuilder plot = new StringBuilder();
        int shown = 0;
        // Stops after three programmes that have not ended; programmes that have ended do not
        // count toward the three.
        for (int i = 0; i < programmes.length() && shown < 3; i++) {
            JSONObject programme = programmes.getJSONObject(i);
            // The end is start plus duration, compared with timeNow in the same units. Example:
            // with now 1000, a programme starting at 900 and lasting 100 ends at 1000 and is
            // skipped, while one starting at 950 and lasting 100 ends at 1050 and is shown.
            long end = Long.parseLong(programme.getString("PLAYSTART")) + Long.parseLong(programme.getString("PLAYDURATION"));
            if (end <= now) {
                continue;
            }
            // Only the first programme still running supplies the background image. Each later one
            // is preceded by a blank line, so two programmes give "time1 title1", an empty line,
            // then "time2 title2".
            if (shown == 0) {
                item.setHdBackgroundImageUrl(programme.optString("Image"));
            } else {
                plot.append("\n\n");
            }
            plot.append(programme.optString("time")).append(' ').append(programme.optString("TITLE"));
            shown++;
        }
        // A channel with no remaining programmes gets an empty plot and keeps the "" background.
        item.setPlot(plot.toString());
        return item;
    }

    /**
     * The search categories ("categorias": the category id as idContent) or the cards of a search
     * ("data") as Movies.
     */
    static Movie[] movies(JSONObject answer) throws JSONException {
        List<Movie> out = new ArrayList<>();
        // "categorias" wins when present; otherwise "data" is required, and its absence makes
        // getJSONArray throw.
        if (answer.has("categorias")) {
            JSONArray categories = answer.getJSONArray("categorias");
            for (int i = 0; i < categories.length(); i++) {
                // A category carries only a title and idContent, and every other field keeps its
                // default.
                Movie movie = new Movie();
                movie.setTitle(categories.getJSONObject(i).getString("Categoria"));
                movie.setIdContent(categories.getJSONObject(i).getString("idCategoria"));
                out.add(movie);
            }
        } else {
            JSONArray cards = answer.getJSONArray("data");
            for (int i = 0; i < cards.length(); i++) {
                JSONObject card = cards.getJSONObject(i);
                // Unlike card(), this does not read contentType, group, token2 or token3, which
                // stay "".
                Movie movie = new Movie();
                movie.setTitle(card.getString("Title"));
                movie.setIdContent(card.getString("zoomtoken1"));
                movie.setReleaseDate(card.optString("ReleaseDate"));
                movie.setRated(card.optString("Rated"));
                movie.setLenght(card.optString("Runtime"));
                movie.setPlot(card.optString("Plot"));
                movie.setActors(card.optString("Actors"));
                movie.setGenre(card.optString("Genero"));
                movie.setStarRating(card.optString("IMDBRating"));
                movie.setHdPosterUrl(card.optString("Poster"));
                movie.setHdBackgroundImageUrl(card.optString("PosterBack"));
                movie.setFavorite(card.optString("Favorite", "0"));
                movie.setBookmarkPosition(card.optString("BookmarkPosition", "0"));
                out.add(movie);
            }
        }
        return out.toArray(new Movie[0]);
    }
}
