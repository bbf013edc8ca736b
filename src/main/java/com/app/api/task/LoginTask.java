package com.app.api.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.app.api.request.LoginPayload;
import com.app.api.request.LoginRequest;
import com.app.api.response.LoginResult;

import org.json.JSONObject;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

import java.net.URI;

import util.AppUtils;

/**
 * Asks the service for the link status of the device (f1linkcodeget.php, as app.api.UserTask
 * does): eq = the device serial, us = the typed user code ("" when there is none). The "usuario"
 * object (isvalid, iduser and comment required) goes to onSuccess on the main thread; a failed
 * request, an empty body or an answer without those keys goes to onError.
 */
public class LoginTask extends AsyncTask<LoginPayload, Void, LoginResult> {
    private static final String TAG = "LoginTask";

    public interface Callback {
        void onSuccess(LoginResult result);

        void onError(String error);
    }

    private final Callback callback;
    private final Activity activity;
    private String error;

    public LoginTask(Callback callback, Activity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    protected LoginResult doInBackground(LoginPayload... payloads) {
        try {
            LoginRequest request = payloads[0].getRequest();
            String time = String.valueOf((System.currentTimeMillis() / 1000L) + 3600 * 3);
            // Brand followed by the supported ABIs, e.g. "ABC|arm64-v8a", as UserTask sends it.
            String cpu = Build.BRAND.toUpperCase();
            for (String abi : Build.SUPPORTED_ABIS) {
                cpu += (cpu.isEmpty() ? "" : "|") + abi;
            }
            UriComponentsBuilder builder = UriComponentsBuilder
                    .fromHttpUrl(AppUtils.getServiceUrl(activity) + "/f1linkcodeget.php")
                    .queryParam("vr", "4")
                    .queryParam("eq", request.getDeviceSerial())
                    .queryParam("e", time)
                    .queryParam("st", AppUtils.getHash(activity, time))
                    .queryParam("us", request.getUserId() != null ? request.getUserId() : "")
                    .queryParam("codseg", "")
                    .queryParam("mod", AppUtils.getDeviceModel() + "_" + Build.VERSION.RELEASE)
                    .queryParam("ipe", AppUtils.getIpAddress())
                    .queryParam("vap", activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode)
                    .queryParam("cpu", cpu);
            URI uri = builder.build().encode().toUri();
            RestTemplate restTemplate = new RestTemplate(AppUtils.createRequestFactory(activity, uri.toString()));
            restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
            HttpHeaders headers = new HttpHeaders();
            headers.set("Content-Type", "application/json");
            String body = restTemplate.exchange(uri, HttpMethod.GET, new HttpEntity<>(headers), String.class).getBody();
            if (body == null || body.isEmpty()) {
                throw new IllegalStateException("empty answer");
            }
            JSONObject usuario = new JSONObject(body).getJSONObject("usuario");
            LoginResult result = new LoginResult();
            result.setIsValid(usuario.getString("isvalid"));
            result.setId_user(usuario.getString("iduser"));
            result.setComment(usuario.getString("comment"));
            return result;
        } catch (Exception e) {
            Log.e(TAG, String.valueOf(e.getMessage()), e);
            error = e.toString();
            return null;
        }
    }

    @Override
    protected void onPostExecute(LoginResult result) {
        if (result != null) {
            callback.onSuccess(result);
        } else {
            callback.onError(error);
        }
    }
}
