/*
 * Sends one GET built from AppInfo, device data and a timestamp, parses the usuario object with
 * org.json, and maps it to a LoginResult in two stages: isValid and comment always, the other
 * fields only for an accepted account. Every failure path returns null and leaves a message in
 * error, which onPostExecute passes to onError on the main thread; that field is the only state
 * the two phases share.
 */
package com.app.api.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.app.api.request.AppInfo;
import com.app.api.request.RequestParams;
import com.app.api.response.LoginResult;
import com.app.api.response.UserResponse;

import org.json.JSONObject;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

import java.net.URI;

import ui.ActivityUtils;
import util.AppUtils;

/**
 * Asks the service for the account's settings (f1autentica.php, as app.api.ConfigTask does): us =
 * the account id, vap = the app version. An accepted account (isValid "1") goes to onSuccess on
 * the main thread with idUser, nombre, comment, pin, idioma and subtitulo (null when absent); a
 * refused one goes to onError with the service's comment, as do a failed request, an empty body
 * and an answer without "usuario" and its isValid.
 */
public class UserTask extends AsyncTask<RequestParams, Void, UserResponse> {
    private static final String TAG = "UserTask";

    public interface Callback {
        void onSuccess(UserResponse response);

        void onError(String error);
    }

    private final Callback callback;
    private final Activity activity;
    private String error;

    public UserTask(Callback callback, Activity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    protected UserResponse doInBackground(RequestParams... params) {
        try {
            // A null AppInfo throws at its first use below and is reported like any other failure.
            AppInfo appInfo = params[0].getAppInfo();
            // Seconds plus 10800, as in the other requests: 7,000 ms gives "10807". The value is
            // sent as e and hashed for st.
            String time = String.valueOf((System.currentTimeMillis() / 1000L) + 3600 * 3);
            // cpu starts as the upper-cased brand, and each supported ABI is appended after "|".
            // Example: brand "acme" with arm64-v8a and armeabi-v7a gives
            // "ACME|arm64-v8a|armeabi-v7a".
            String cpu = Build.BRAND.toUpperCase();
            for (String abi : Build.SUPPORTED_ABIS) {
                // The separator is skipped only while cpu is still empty, that is when the brand
                // is empty; then the first ABI has no leading "|".
                cpu += (cpu.isEmpty() ? "" : "|") + abi;
            }
            // mod joins the device model and the Android release with "_", and hd is always "0".
            UriComponentsBuilder builder = UriComponentsBuilder
                    .fromHttpUrl(AppUtils.getServiceUrl(activity) + "/f1autentica.php")
                    .queryParam("vr", "4")
                    .queryParam("eq", AppUtils.getDeviceUuid(activity))
                    .queryParam("lg", ActivityUtils.getStringPreference(activity, "language"))
                    .queryParam("hd", "0")
                    .queryParam("st", AppUtils.getHash(activity, time))
                    .queryParam("e", time)
                    .queryParam("mod", AppUtils.getDeviceModel() + "_" + Build.VERSION.RELEASE)
                    .queryParam("ipe", AppUtils.getIpAddress())
                    .queryParam("vap", appInfo.getVersion())
                    .queryParam("us", appInfo.getUserId())
                    .queryParam("cpu", cpu);
            URI uri = builder.build().encode().toUri();
            RestTemplate restTemplate = new RestTemplate(AppUtils.createRequestFactory(activity, uri.toString()));
            // The body is read as a String and parsed with org.json below, not through this
            // converter.
            restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
            HttpHeaders headers = new HttpHeaders();
            headers.set("Content-Type", "application/json");
            String body = restTemplate.exchange(uri, HttpMethod.GET, new HttpEntity<>(headers), String.class).getBody();
            // An empty or missing body becomes an exception here, caught below like the others.
            if (body == null || body.isEmpty()) {
                throw new IllegalStateException("empty answer");
            }
            // getJSONObject throws when "usuario" is missing or is not an object, and getString
            // below throws when isValid is missing; both end in the catch.
            JSONObject usuario = new JSONObject(body).getJSONObject("usuario");
            LoginResult user = new LoginResult();
            user.setIsValid(usuario.getString("isValid"));
            // A missing comment reads as "null" in the refusal message, e.g. "account refused:
            // null".
            user.setComment(optional(usuario, "comment"));
            // Any value but the exact string "1" is refused, e.g. "3" or "0".
            if (!"1".equals(user.getIsValid())) {
                error = "account refused: " + user.getComment();
                return null;
            }
            // Read only after acceptance, each through optional, so missing keys leave nulls
            // instead of failing.
            user.setIdUser(optional(usuario, "idUser"));
            user.setNombre(optional(usuario, "nombre"));
            user.setPin(optional(usuario, "pin"));
            user.setIdioma(optional(usuario, "idioma"));
            user.setSubtitulo(optional(usuario, "subtitulo"));
            UserResponse response = new UserResponse();
            response.setUsuario(user);
            return response;
        } catch (Exception e) {
            Log.e(TAG, String.valueOf(e.getMessage()), e);
            // toString gives the class and message, e.g. "java.lang.IllegalStateException: empty
            // answer" from the empty-body check.
            error = e.toString();
            return null;
        }
    }

    private static String optional(JSONObject object, String key) throws Exception {
        // Returns null both for an absent key and for an explicit JSON null, which has alone would
        // not catch; a number comes back as its text.
        return object.has(key) && !object.isNull(key) ? object.getString(key) : null;
    }

    @Override
    protected void onPostExecute(UserResponse response) {
        // response is null exactly when a failure path ran, and each of them set error.
        if (response != null) {
            callback.onSuccess(response);
        } else {
            callback.onError(error);
        }
    }
}
