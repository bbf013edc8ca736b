/*
 * Sends one generic signed GET to the service's "/f1requests.php" and hands back the raw response
 * text. The first argument picks the option and how many further arguments become token1 to
 * token5. The rest of the query comes from device state and from the stored user_id and language.
 * onPostExecute passes a non-empty body to onSuccess, and calls onFailure with the connectivity
 * state for a null or empty one.
 */
package app.api;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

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

public final class HomeTask extends AsyncTask<String, Void, String> {

    public final String tag = "GetHomeTask";
    /**
     * Unlike the other fields it is not final; the constructor sets it once.
     */
    public HomeCallback callback = null;
    public final Context context;

    public HomeTask(HomeCallback callback, Activity activity)
    {
        this.callback = callback;
        this.context = activity;
    }

    @Override
    public final String doInBackground(String... p) {
        Context context = this.context;
        String token1 = "";
        // The request option is the first argument, except for the five-token request
        String idOpt = p[0];
        String token2 = "";
        String token3 = "";
        String token4 = "";
        String token5 = "";
        // Unix time in seconds, shifted by three hours
        String time = String.valueOf((System.currentTimeMillis() / 1000L) + 3600 * 3);
        // Callers must pass as many arguments as their case reads, because these reads happen
        // before the try. ("210", "a", "b") sends token1 "a", token2 "b" and idopt "210". ("0")
        // falls to the default and sends token1 "0" and idopt "0". Tokens a case does not set are
        // sent as empty strings.
        switch (p[0]) {
            case "200":
                token1 = p[1];
                break;
            case "210":
                token1 = p[1];
                token2 = p[2];
                break;
            // This option reads five tokens, and the server receives it as idopt "10".
            case "74758570-ba64-48bc-b6d0-3930866e365d":
                token1 = p[1];
                token2 = p[2];
                token3 = p[3];
                token4 = p[4];
                token5 = p[5];
                idOpt = "10";
                break;
            case "10":
                token1 = p[1];
                break;
            default:
                token1 = "0";
                break;
        }
        String response = null;
        try {
            final String url = AppUtils.getServiceUrl(context) + "/f1requests.php";
            UriComponentsBuilder builder = UriComponentsBuilder
                    .fromHttpUrl(url)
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
                    .queryParam("idopt", idOpt)
                    .queryParam("ipe", AppUtils.getIpAddress())
                    .queryParam("vap", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);

            URI uri = builder.build().encode().toUri();
            RestTemplate restTemplate = new RestTemplate(AppUtils.createRequestFactory(context, uri.toString()));

            MappingJackson2HttpMessageConverter converter = new MappingJackson2HttpMessageConverter();
            restTemplate.getMessageConverters().add(converter);
            HttpHeaders requestHeaders = new HttpHeaders();
            requestHeaders.set("Content-Type", "application/json");
            HttpEntity<?> requestEntity = new HttpEntity<>(requestHeaders);
            // The body is kept as text; onSuccess receives it unparsed.
            ResponseEntity<String> jsonResponse = restTemplate.exchange(builder.build().encode().toUri(), HttpMethod.GET, requestEntity, String.class);
            response = jsonResponse.getBody();
        }
        catch (Exception e) {
            Log.e(tag, e.getMessage(), e);
        }
        return response;
    }

    @Override
    public final void onPostExecute(String response) {
        HomeCallback homeCallback = this.callback;
        // An empty body counts as failure, the same as the null left by the catch.
        if (response != null && response.length() > 0) {
            homeCallback.onSuccess(response);
        }
        else {
            homeCallback.onFailure(AppUtils.isConnected(context));
        }
    }

    public interface HomeCallback
    {
        void onFailure(boolean isConnected);
        void onSuccess(String response);
    }
}
