/*
 * Logs the device in and stores the returned user settings. In the background it sends one signed
 * GET to the service's "/f1autentica.php" with device, language, timing, app version and CPU
 * details, and Jackson maps the JSON body into a ConfigModel; any failure yields null. On the main
 * thread, a user whose isvalid value is "1" has pin, language, subtitle and identity values
 * written to preferences, and then HomeTask is started with "0". Any other user gets a message on
 * the login screen. A null result stores error details and switches to ErrorActivity.
 */
package app.api;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.TextView;

import com.flix.tv.R;
import com.lorlavik.tv.ErrorActivity;
import com.lorlavik.tv.LoginActivity;
import com.sellanix.taskmodule.model.ConfigDTO;
import com.sellanix.taskmodule.model.ConfigModel;
import com.sellanix.taskmodule.model.UserModel;

import app.tv.ui.LoginCheckCallback;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

import java.net.URI;

import helper.ActivityHelper;
import ui.ActivityUtils;
import util.AppUtils;

/**
 * doInBackground runs off the main thread and returns the model; AsyncTask then hands that value
 * to onPostExecute on the main thread.
 */
public final class ConfigTask extends AsyncTask<ConfigDTO, Void, ConfigModel> {
    public final String tag;
    public final ConfigListener listener;
    public final Activity activity;
    public final String url;

    /**
     * Declares no methods. The constructor only takes
     * LoginActivity.UserCallback.LoginActivityCallback, and onPostExecute casts the listener back
     * to that type to reach userCallback and code.
     */
    public interface ConfigListener
    {
    }

    public ConfigTask(LoginActivity.UserCallback.LoginActivityCallback listener, LoginActivity login) {
        this.listener = listener;
        this.activity = login;
        this.tag = "RetrieveConfigTask";
        // The endpoint is resolved once, when the task is built, from the service base URL of the
        // login activity.
        this.url = AppUtils.getServiceUrl(login) + "/f1autentica.php";
    }

    @Override
    public final ConfigModel doInBackground(ConfigDTO... p) {
        // Seconds since the epoch plus 10800. For example, 5000 ms gives 5 + 10800 = 10805. The
        // same string is sent as "e" and passed to getHash for "st", so both values come from this
        // one reading.
        String time = String.valueOf((System.currentTimeMillis() / 1000L) + 3600 * 3);
        ConfigDTO params = p[0];
        String cpu = Build.BRAND.toUpperCase();

        // Brand followed by the supported ABIs, separated by "|"
        for (int i = 0; i < Build.SUPPORTED_ABIS.length; i++) {
            // With brand "xyz" and ABIs arm64-v8a and armeabi-v7a, the result is
            // "XYZ|arm64-v8a|armeabi-v7a"; the empty check only matters when the brand itself is
            // empty.
            cpu += (cpu.equals("") ? "" : "|") + Build.SUPPORTED_ABIS[i];
        }

        ConfigModel configModel = null;
        Activity activity = this.activity;

        // Besides the fixed "vr" and "hd" values, the query carries device state, the stored
        // language and the DTO's unit id. getPackageInfo can throw, and the catch below turns that
        // into a null result.
        try {
            UriComponentsBuilder builder = UriComponentsBuilder
                    .fromHttpUrl(url)
                    .queryParam("vr", "4")
                    .queryParam("eq", AppUtils.getDeviceUuid(activity))
                    .queryParam("lg", ActivityUtils.getStringPreference(activity, "language"))
                    .queryParam("hd", "0")
                    .queryParam("st", AppUtils.getHash(activity, time))
                    .queryParam("e", time)
                    .queryParam("mod", AppUtils.getDeviceModel() + "_" + Build.VERSION.RELEASE)
                    .queryParam("ipe", AppUtils.getIpAddress())
                    .queryParam("vap", activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode)
                    .queryParam("us", params.getUnitId())
                    .queryParam("cpu", cpu);

            // This encoded URI is only passed, as a string, to the request factory; the exchange
            // call below builds the same URI again from the unchanged builder.
            URI uri = builder.build().encode().toUri();
            RestTemplate restTemplate = new RestTemplate(AppUtils.createRequestFactory(activity, uri.toString()));

            // Adds a Jackson converter to the template's list so that exchange can map the JSON
            // body directly into ConfigModel.
            MappingJackson2HttpMessageConverter converter = new MappingJackson2HttpMessageConverter();
            restTemplate.getMessageConverters().add(converter);
            HttpHeaders requestHeaders = new HttpHeaders();
            requestHeaders.set("Content-Type", "application/json");
            // The entity carries only headers and no body, as suits a GET request.
            HttpEntity<?> requestEntity = new HttpEntity<>(requestHeaders);
            ResponseEntity<ConfigModel> contentResponse = restTemplate.exchange(builder.build().encode().toUri(), HttpMethod.GET, requestEntity, ConfigModel.class);
            configModel = contentResponse.getBody();
        }
        catch (Exception e) {
            // Any failure, from building the URI to mapping the body, leaves configModel null,
            // which onPostExecute treats as the error path.
            Log.e(this.tag, e.getMessage(), e);
        }
        return configModel;
    }

    @Override
    public final void onPostExecute(ConfigModel configModel) {
        ConfigListener lst = this.listener;

        if (configModel != null) {
            // The constructor accepts only this type, so the cast recovers the userCallback and
            // code fields.
            LoginActivity.UserCallback.LoginActivityCallback callback = (LoginActivity.UserCallback.LoginActivityCallback) lst;
            UserModel usuario = configModel.getUsuario();
            // Only the exact string "1" counts as valid; any other value takes the message branch.
            boolean isValid = usuario.getIsValid().equals("1");
            LoginActivity.UserCallback userCallback = callback.userCallback;
            if (isValid) {
                // A missing pin, or a pin of "0", is stored as "0000". Language defaults to "0"
                // and subtitle to "1" when the server sends none.
                ActivityUtils.setStringPreference(LoginActivity.instance, "pin", usuario.getPin() != null && !usuario.getPin().equals("0") ? usuario.getPin() : "0000");
                ActivityUtils.setStringPreference(LoginActivity.instance, "language", usuario.getIdioma() != null ? usuario.getIdioma() : "0");
                ActivityUtils.setStringPreference(LoginActivity.instance, "subtitle", usuario.getSubtitulo() != null ? usuario.getSubtitulo() : "1");
                ActivityUtils.setStringPreference(LoginActivity.instance, "user_id", usuario.getIdUser());
                ActivityUtils.setStringPreference(LoginActivity.instance, "user_name", usuario.getNombre());
                ActivityUtils.setStringPreference(LoginActivity.instance, "expiration_date", usuario.getComment());
                // Reads back the language value stored just above, so the writes must stay in this
                // order: "0" maps to "es" and any other value to "en". Likewise, the next line
                // sets prefs_subtitle to true only for a stored subtitle of "1".
                ActivityUtils.setStringPreference(LoginActivity.instance, "prefs_language", ActivityUtils.getStringPreference(LoginActivity.instance, "language").equals("0") ? "es" : "en");
                ActivityUtils.setBooleanPreference(LoginActivity.instance, "prefs_subtitle", ActivityUtils.getStringPreference(LoginActivity.instance, "subtitle").equals("1"));
                // Copies the "epg" flag from the default shared preferences, false when unset,
                // into "prefs_epg".
                ActivityUtils.setBooleanPreference(LoginActivity.instance, "prefs_epg", PreferenceManager.getDefaultSharedPreferences(LoginActivity.instance).getBoolean("epg", false));
                ActivityHelper.applySettings(LoginActivity.instance);
                LoginActivity loginActivity = userCallback.activity;
                // The status text changes to the loading message. HomeTask then runs with the
                // single argument "0", which its switch sends to the default case (token1 "0",
                // idopt "0"); the task is kept in homeTask.
                loginActivity.statusText.setText(loginActivity.getResources().getString(R.string.loading_config));
                (loginActivity.homeTask = new HomeTask(new LoginCheckCallback(loginActivity), LoginActivity.instance)).execute("0");
            }
            else {
                // For an invalid user, the server's comment becomes the message body. The
                // callback's code is shown and saved in LoginActivity.currentCode before the
                // message is revealed.
                LoginActivity loginActivity = userCallback.activity;
                loginActivity.messageTitle.setText(loginActivity.getResources().getString(R.string.message_title_1));
                loginActivity.messageText.setText(usuario.getComment());
                TextView codeText = loginActivity.codeText;
                String code = callback.code;
                codeText.setText(code);
                LoginActivity.currentCode = code;
                loginActivity.showMessage(true);
            }
        }
        else {
            // Reached when the request or the response mapping failed. The connectivity check
            // decides which message text is stored.
            boolean isConnected = AppUtils.isConnected(this.activity);
            LoginActivity.UserCallback.LoginActivityCallback callback = ((LoginActivity.UserCallback.LoginActivityCallback) lst);
            if (isConnected) {
                // Both branches write the same four keys, with "1" first and the same title
                // string. Only the second value and the body text differ between the connected and
                // the disconnected case.
                ActivityUtils.setStringPreference(LoginActivity.instance, "70afd64c-5420-4e53-8247-6ebec8203b5a", "1");
                ActivityUtils.setStringPreference(LoginActivity.instance, "7cd03596-27e2-42a4-9393-24a37a658898", "57ddaac0-f29b-4ecd-a358-88cb739ebce6");
                ActivityUtils.setStringPreference(LoginActivity.instance, "28aa2611-b1ed-4f35-b290-860010660cf6", callback.userCallback.activity.getString(R.string.nointernet_title));
                ActivityUtils.setStringPreference(LoginActivity.instance, "2ddc507e-8b1b-48ae-8689-bb107fd36add", callback.userCallback.activity.getString(R.string.nointernet_text_misc));
            }
            else {
                ActivityUtils.setStringPreference(LoginActivity.instance, "70afd64c-5420-4e53-8247-6ebec8203b5a", "1");
                ActivityUtils.setStringPreference(LoginActivity.instance, "7cd03596-27e2-42a4-9393-24a37a658898", "8995ce6a-169b-4359-a67e-c33b4f615c9d");
                ActivityUtils.setStringPreference(LoginActivity.instance, "28aa2611-b1ed-4f35-b290-860010660cf6", callback.userCallback.activity.getString(R.string.nointernet_title));
                ActivityUtils.setStringPreference(LoginActivity.instance, "2ddc507e-8b1b-48ae-8689-bb107fd36add", callback.userCallback.activity.getString(R.string.nointernet_text));
            }
            // ErrorActivity is started before finish(), so the login screen closes behind it.
            callback.userCallback.activity.startActivity(new Intent(LoginActivity.instance, ErrorActivity.class));
            callback.userCallback.activity.finish();
        }
    }
}
