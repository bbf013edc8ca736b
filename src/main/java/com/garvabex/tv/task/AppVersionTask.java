/*
 * Builds a signed GET request to the service for the home configuration, then compares the APK
 * version it offers with the caller's versionCode. The request and the parsing run in
 * doInBackground; the result or the stored error message goes to the callback in onPostExecute on
 * the main thread. A null result is the only failure marker, so an empty string still counts as
 * success.
 */
package com.garvabex.tv.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.lorlavik.tv.application.TvApplication;

import org.json.JSONObject;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

import java.net.URI;

import ui.ActivityUtils;
import util.AppUtils;

/**
 * Asks the service whether a newer APK is offered, off the main thread: run with (package name,
 * versionCode). The service tells of its APK in the home configuration (option "0", as
 * app.api.HomeTask asks for it): varios.mensajeapk.versionapk, the APK's versionCode, and
 * varios.mensajeapk.urlapk, its address. onSuccess gets that address when the offered versionCode
 * is higher than this one, and "" when nothing newer is offered; a failed request, an empty body
 * or an answer that cannot be read goes to onError.
 */
public class AppVersionTask extends AsyncTask<String, Void, String> {
    private static final String TAG = "AppVersionTask";

    public interface Callback {
        void onSuccess(String result);

        void onError(String error);
    }

    private final Callback callback;
    /**
     * Filled in doInBackground and read in onPostExecute; it is set only on the path that returns
     * null.
     */
    private String error;

    public AppVersionTask(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            // Uses the application instance as context rather than one passed by the caller.
            Context context = TvApplication.instance;
            // params[1] must parse as an int, or the NumberFormatException ends up in onError.
            int versionCode = Integer.parseInt(params[1]);
            // Epoch seconds plus 3 * 3600 = 10800: a clock at 1,000,000 s sends "1010800". The
            // same string is sent as e and hashed into st, so both come from this one value.
            String time = String.valueOf((System.currentTimeMillis() / 1000L) + 3600 * 3);
            // encode() percent-encodes the query values, which include preference values such as
            // user_id and language.
            URI uri = UriComponentsBuilder
                    .fromHttpUrl(AppUtils.getServiceUrl(context) + "/f1requests.php")
                    .queryParam("vr", "4")
                    .queryParam("eq", AppUtils.getDeviceUuid(context))
                    .queryParam("e", time)
                    .queryParam("st", AppUtils.getHash(context, time))
                    .queryParam("us", ActivityUtils.getStringPreference(context, "user_id"))
                    .queryParam("pw", "")
                    .queryParam("token1", "0")
                    .queryParam("token2", "")
                    .queryParam("token3", "")
                    .queryParam("token4", "")
                    .queryParam("token5", "")
                    .queryParam("lg", ActivityUtils.getStringPreference(context, "language"))
                    .queryParam("idopt", "0")
                    .queryParam("ipe", AppUtils.getIpAddress())
                    .queryParam("vap", versionCode)
                    .build().encode().toUri();
            // The request factory is built from the context and the full URL.
            RestTemplate restTemplate = new RestTemplate(AppUtils.createRequestFactory(context, uri.toString()));
            HttpHeaders headers = new HttpHeaders();
            headers.set("Content-Type", "application/json");
            // A GET with a Content-Type header and no body; RestTemplate's default handling throws
            // on an error status, which the catch turns into onError.
            String body = restTemplate.exchange(uri, HttpMethod.GET, new HttpEntity<>(headers), String.class).getBody();
            if (body == null || body.isEmpty()) {
                throw new IllegalStateException("empty answer");
            }
            // "varios" is required (getJSONObject throws without it), while a missing "mensajeapk"
            // only yields null.
            JSONObject apk = new JSONObject(body).getJSONObject("varios").optJSONObject("mensajeapk");
            // With versionCode 40: versionapk "41" returns the address, "40" or "39" returns ""; a
            // non-numeric versionapk throws and goes to onError.
            if (apk == null || Integer.parseInt(apk.getString("versionapk")) <= versionCode) {
                return "";
            }
            // optString gives "" when urlapk is absent, which the callback cannot tell apart from
            // "nothing newer".
            return apk.optString("urlapk");
        } catch (Exception e) {
            Log.e(TAG, String.valueOf(e.getMessage()), e);
            error = e.toString();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if (result != null) {
            callback.onSuccess(result);
        } else {
            callback.onError(error);
        }
    }
}
