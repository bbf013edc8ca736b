/*
 * Runs one programme-guide request per execution: doInBackground builds and sends the GET off the
 * main thread and parses the answer, and onPostExecute hands the result to the callback on the
 * main thread. The returned Content is all the two phases share, and null stands for every kind of
 * failure.
 */
package app.api;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.sellanix.taskmodule.model.Content;
import com.sellanix.taskmodule.model.ContentDTO;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

import java.net.URI;

import ui.ActivityUtils;
import util.AppUtils;

/**
 * Fetches the programme guide (idopt, token1 from the ContentDTO, as in ContentTask) and returns
 * it as a Content, or null on any error.
 */
public final class EpgLoadTask extends AsyncTask<ContentDTO, Void, Content> {
    /**
     * The Activity given to the constructor; it serves preferences, package info and the
     * connectivity check after a failure.
     */
    public final Context activity;
    public final Callback callback;
    public final String tag = "EpgLoadTask";

    public interface Callback {
        void onSuccess(Content content);
        /**
         * isConnected is read from AppUtils.isConnected at the moment of the failure.
         */
        void onFailure(boolean isConnected);
    }

    public interface EpgCallback extends Callback {
    }

    public EpgLoadTask(Callback callback, Activity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public final Content doInBackground(ContentDTO... p) {
        Context activity = this.activity;
        // Only the first parameter is read; executing with no argument throws here, before the
        // try.
        ContentDTO params = p[0];
        // Seconds plus 10800, as in the other requests: 2,000 ms gives "10802". The value is both
        // e and the input of the st hash.
        String time = String.valueOf((System.currentTimeMillis() / 1000L) + 3600 * 3);
        Content content = null;

        try {
            // idopt and token1 come from the ContentDTO; the other values name the device, user,
            // language and app version.
            UriComponentsBuilder builder = UriComponentsBuilder
                    .fromHttpUrl(AppUtils.getServiceUrl(activity) + "/f1requests.php")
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
            HttpHeaders requestHeaders = new HttpHeaders();
            requestHeaders.set("Content-Type", "application/json");
            // A status other than 2xx throws from exchange and ends in the catch, leaving content
            // null.
            ResponseEntity<String> response = restTemplate.exchange(uri, HttpMethod.GET, new HttpEntity<>(requestHeaders), String.class);
            // The answer's keys are the field names of Content, Item and ChildItem. A body without
            // "items" counts as a failure.
            Content parsed = new Gson().fromJson(response.getBody(), Content.class);
            // Gson returns null for an empty body, so an empty answer also leaves content null.
            if (parsed != null && parsed.getItems() != null)
                content = parsed;
        } catch (Exception error) {
            // String.valueOf turns a null message into the text "null".
            Log.e(tag, String.valueOf(error.getMessage()), error);
        }
        return content;
    }

    @Override
    public final void onPostExecute(Content content) {
        // Runs on the main thread; exactly one of the two callbacks fires per execution.
        if (content != null)
            callback.onSuccess(content);
        else
            callback.onFailure(AppUtils.isConnected(activity));
    }
}
