/*
 * Queries the service's "/f1linkcodeget.php" endpoint for this device. doInBackground fills the
 * given UserDTO with the device UUID, version "4", a timestamp and its hash. It then sends these
 * with the DTO's equipment and codseg values, the device model, IP address, app version and CPU
 * string. Five fields of the response's "usuario" object become a new UserModel, and any failure
 * gives null. onPostExecute forwards the model to onSuccess, or calls onFailure with the
 * connectivity state.
 */
package app.api;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.sellanix.taskmodule.model.UserDTO;
import com.sellanix.taskmodule.model.UserModel;

import org.json.JSONObject;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

import java.net.URI;

import util.AppUtils;

public final class UserTask extends AsyncTask<UserDTO, Void, UserModel> {
    public final String tag;
    public final UserTask.UserCallback callback;
    public final Activity activity;
    public final String url;

    public interface UserCallback
    {
        void onSuccess(UserModel userModel);
        void onFailure(boolean isConnected);
    }

    public UserTask(UserTask.UserCallback callback, Activity activity)
    {
        this.callback = callback;
        this.activity = activity;
        this.tag = "RetrieveUserTask";
        // The endpoint is fixed when the task is built.
        this.url = AppUtils.getServiceUrl(activity) + "/f1linkcodeget.php";
    }

    @Override
    public final UserModel doInBackground(UserDTO... p) {
        // Seconds plus 10800; this value is stored in the DTO as timeunix and passed to getHash
        // for the hash.
        final String time = String.valueOf((System.currentTimeMillis() / 1000L) + 3600 * 3);
        UserModel response = null;
        UserDTO params = p[0];
        Activity activity = this.activity;
        // These setters change the caller's DTO object itself, and the query below reads the
        // values back from it, so they must run before the builder.
        params.setUuidEq(AppUtils.getDeviceUuid(activity));
        params.setVersion("4");
        params.setTimeunix(time);
        params.setHash(AppUtils.getHash(activity, time));
        String cpu = Build.BRAND.toUpperCase();

        // Builds the same upper-cased brand and "|"-joined ABI string that ConfigTask sends as
        // "cpu".
        for (int i = 0; i < Build.SUPPORTED_ABIS.length; i++) {
            cpu += (cpu.equals("") ? "" : "|") + Build.SUPPORTED_ABIS[i];
        }

        try {
            UriComponentsBuilder builder = UriComponentsBuilder
                    .fromHttpUrl(this.url)
                    .queryParam("vr", params.getVersion())
                    .queryParam("eq", params.getUuidEq())
                    .queryParam("e", params.getTimeunix())
                    .queryParam("st", params.getHash())
                    .queryParam("us", params.getEquipment())
                    .queryParam("codseg", params.getCodSeg())
                    .queryParam("mod", AppUtils.getDeviceModel() + "_" + Build.VERSION.RELEASE)
                    .queryParam("ipe", AppUtils.getIpAddress())
                    .queryParam("vap", activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode)
                    .queryParam("cpu", cpu);

            URI uri = builder.build().encode().toUri();
            RestTemplate restTemplate = new RestTemplate(AppUtils.createRequestFactory(activity, uri.toString()));

            MappingJackson2HttpMessageConverter converter = new MappingJackson2HttpMessageConverter();
            restTemplate.getMessageConverters().add(converter);
            HttpHeaders requestHeaders = new HttpHeaders();
            requestHeaders.set("Content-Type", "application/json");
            HttpEntity<?> requestEntity = new HttpEntity<>(requestHeaders);
            ResponseEntity<String> jsonResponse = restTemplate.exchange(builder.build().encode().toUri(), HttpMethod.GET, requestEntity, String.class);
            JSONObject obj = new JSONObject(jsonResponse.getBody());
            // A missing "usuario" object, or a missing key among its five fields, throws, so the
            // result is null rather than half-filled.
            JSONObject user_obj = obj.getJSONObject("usuario");
            UserModel m = new UserModel();
            m.setIsValid(user_obj.getString("isvalid"));
            m.setId_user(user_obj.getString("iduser"));
            m.setComment(user_obj.getString("comment"));
            m.setLeyenda1(user_obj.getString("leyenda1"));
            m.setLeyenda2(user_obj.getString("leyenda2"));
            response = m;
        }
        catch (Exception exception) {
            Log.e(this.tag, exception.getMessage(), exception);
        }
        return response;
    }

    @Override
    public final void onPostExecute(final UserModel userModel) {
        final UserCallback dlg = this.callback;

        // A non-null model always has all five fields set from the response, because
        // doInBackground only returns it after every getString has succeeded.
        if (userModel != null) {
            dlg.onSuccess(userModel);
        }
        else {
            dlg.onFailure(AppUtils.isConnected(this.activity));
        }
    }
}
