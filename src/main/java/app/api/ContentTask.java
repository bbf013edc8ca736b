/*
 * Fetches the media links for one content item. doInBackground sends a signed GET to the service's
 * "/f1requests.php" with the stored user_id and language, plus the DTO's option and content id. It
 * copies six string fields from the response's "url" object into a new ContentModel. onPostExecute
 * decodes "&amp;" in the two links and calls onSuccess, or calls onFailure with the current
 * connectivity state when the result is null.
 */
package app.api;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.sellanix.taskmodule.model.ContentDTO;
import com.sellanix.taskmodule.model.ContentModel;

import org.json.JSONObject;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

import java.net.URI;

import ui.ActivityUtils;
import util.AppUtils;

public final class ContentTask extends AsyncTask<ContentDTO, Void, ContentModel> {
    public final Context activity;
    public final ContentTask.ContentCallback callback;

    /**
     * onFailure receives AppUtils.isConnected at the moment of failure, so true means the request
     * or parsing failed while a connection was reported.
     */
    public interface ContentCallback
    {
        void onSuccess(ContentModel model);
        void onFailure(boolean isConnected);
    }

    public final String tag;

    /**
     * The activity is stored as a Context, and only Context methods are used on it.
     */
    public ContentTask(ContentTask.ContentCallback callback, Activity activity)
    {
        this.tag = "RetriveContentTask";
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public final ContentModel doInBackground(ContentDTO... p) {
        Context activity = this.activity;
        ContentDTO params = p[0];
        // Seconds plus 10800, as in the other tasks; this one string is sent as "e" and passed to
        // getHash for "st".
        String time = String.valueOf((System.currentTimeMillis() / 1000L) + 3600 * 3);
        ContentModel contentModel = null;

        try {
            final String url = AppUtils.getServiceUrl(activity) + "/f1requests.php";
            // "token1" carries the content id and "idopt" carries the DTO's option. "us" is read
            // from the "user_id" preference, which ConfigTask writes for a valid login.
            UriComponentsBuilder builder = UriComponentsBuilder
                    .fromHttpUrl(url)
                    .queryParam("vr", "4")
                    .queryParam("eq", AppUtils.getDeviceUuid(activity))
                    .queryParam("us", ActivityUtils.getStringPreference(activity, "user_id"))
                    .queryParam("pw", "")
                    .queryParam("e", time)
                    .queryParam("st", AppUtils.getHash(activity, time))
                    .queryParam("idopt", params.getIdOpt())
                    .queryParam("ipe", AppUtils.getIpAddress())
                    .queryParam("token1", params.getContentId())
                    .queryParam("lg", ActivityUtils.getStringPreference(activity, "language"))
                    .queryParam("vap", activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode);

            URI uri = builder.build().encode().toUri();
            RestTemplate restTemplate = new RestTemplate(AppUtils.createRequestFactory(activity, uri.toString()));

            MappingJackson2HttpMessageConverter converter = new MappingJackson2HttpMessageConverter();
            restTemplate.getMessageConverters().add(converter);
            HttpHeaders requestHeaders = new HttpHeaders();
            requestHeaders.set("Content-Type", "application/json");
            HttpEntity<?> requestEntity = new HttpEntity<>(requestHeaders);
            // The body is read as plain text and parsed with org.json, not mapped by Jackson.
            ResponseEntity<String> jsonResponse = restTemplate.exchange(builder.build().encode().toUri(), HttpMethod.GET, requestEntity, String.class);
            JSONObject obj = new JSONObject(jsonResponse.getBody());
            // getJSONObject and getString throw when "url" or any of the six keys is missing, so a
            // partial response ends in the catch with a null model.
            JSONObject url_obj = obj.getJSONObject("url");
            ContentModel m = new ContentModel();
            m.setBookMarkPosition(url_obj.getString("BookmarkPosition"));
            m.setRurlmedia(url_obj.getString("UrlMedia"));
            m.setRurlmediasubt(url_obj.getString("UrlSubtitle"));
            m.setRformatlive(url_obj.getString("FormatLive"));
            m.setRfileext(url_obj.getString("FileExt"));
            m.setFavorite(url_obj.getString("Favorite"));
            contentModel = m;
        }
        catch (Exception error) {
            Log.e(this.tag, error.getMessage(), error);
        }
        return contentModel;
    }

    @Override
    public final void onPostExecute(ContentModel model) {
        ContentCallback callback = this.callback;

        // Decoding happens here, just before onSuccess, so the callback only ever receives the
        // decoded links.
        if (model != null) {
            // Unescape HTML ampersands in the returned links
            String url = model.getRurlmedia().replace("&amp;", "&");
            // The subtitle link gets the same decoding, e.g. "a?x=1&amp;y=2" becomes "a?x=1&y=2".
            // Only "&amp;" is replaced; other entities stay as sent.
            String subtitle = model.getRurlmediasubt().replace("&amp;", "&");
            model.setRurlmedia(url);
            model.setRurlmediasubt(subtitle);
            callback.onSuccess(model);
        }
        else {
            callback.onFailure(AppUtils.isConnected(this.activity));
        }
    }
}
