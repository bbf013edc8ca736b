/*
 * Keeps records that still await upload in the local object store and sends one record's data to
 * the service. queue, getAll and remove each get their own instance from n_2.E(), work on it and
 * close it in a finally block, so no instance outlives a call and the methods share nothing but
 * the stored records. upload builds one GET from the record's JSON, device data and preferences,
 * and runs it on a new thread.
 */
package androidx.leanback.transition;

import android.content.Context;
import android.util.Log;

import com.lorlavik.tv.model.PendingDataModel;
import com.sellanix.taskmodule.model.CardDTO;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;


import io.realm.RealmQuery;
import io.realm.n_2;

import java.net.URI;
import java.util.List;

import sync.SyncCallback;
import ui.ActivityUtils;
import util.AppUtils;

/**
 * Despite its package, the app's own store of pending records (kept in the object store until they
 * are uploaded) and the upload of one record.
 */
public final class d_2 {
    private static final String TAG = "PendingData";

    private d_2() {
    }

    /** Queues a record, replacing one with the same uuid. */
    public static void queue(PendingDataModel pendingDataModel) {
        n_2 realm = n_2.E();
        try {
            // The write runs inside a transaction; if insertOrUpdate throws, commitTransaction is
            // skipped and only close runs.
            realm.beginTransaction();
            realm.insertOrUpdate(pendingDataModel);
            realm.commitTransaction();
        } finally {
            // Runs even when the write throws, so every call closes the instance it got.
            realm.close();
        }
    }

    /** All queued records, in the order they were first queued. */
    public static List<PendingDataModel> getAll() {
        n_2 realm = n_2.E();
        try {
            realm.y();
            return new RealmQuery<PendingDataModel>(realm).findAll();
        } finally {
            realm.close();
        }
    }

    /** Deletes the record with this uuid. */
    public static void remove(String uuid) {
        n_2 realm = n_2.E();
        try {
            // Deletion is a write, so it is wrapped in a transaction the same way as queue.
            realm.beginTransaction();
            new RealmQuery<PendingDataModel>(realm).a(uuid).deleteAll();
            realm.commitTransaction();
        } finally {
            realm.close();
        }
    }

    /**
     * Uploads one record's data (a CardDTO JSON whose token3 is the action: "Set", "Fav" or
     * "Pos") to the requests endpoint on a background thread. The callback is called on that
     * thread: onSuccess for an HTTP 2xx answer with a body, onFailure otherwise.
     */
    public static void upload(final Context context, final String data, final SyncCallback callback) {
        // Each call starts its own thread named pending-upload and returns at once; nothing orders
        // two uploads against each other.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays null when any step throws, which routes the result to onFailure below.
                String response = null;
                try {
                    // The card is built inside the try, so an exception from it is logged and
                    // reported as onFailure instead of escaping the thread.
                    CardDTO card = new CardDTO(data);
                    // Seconds since the epoch plus three hours (3 × 3600 = 10800 s): a clock at
                    // 5,000,000 ms gives 5000 + 10800 = "15800". The same string is sent as e and
                    // hashed for st, so both come from this one value.
                    String time = String.valueOf((System.currentTimeMillis() / 1000L) + 3600 * 3);
                    // fromHttpUrl needs this to be an http or https URL; any other value throws
                    // and ends in onFailure.
                    String url = AppUtils.getServiceUrl(context) + "/f1requests.php";
                    // token3 is sent twice, as token3 and as idopt, and pw is always empty. vap is
                    // the installed versionCode looked up here, so a failed lookup also ends in
                    // onFailure.
                    UriComponentsBuilder builder = UriComponentsBuilder
                            .fromHttpUrl(url)
                            .queryParam("vr", "4")
                            .queryParam("eq", AppUtils.getDeviceUuid(context))
                            .queryParam("e", time)
                            .queryParam("st", AppUtils.getHash(context, time))
                            .queryParam("us", ActivityUtils.getStringPreference(context, "user_id"))
                            .queryParam("pw", "")
                            .queryParam("token1", card.getToken1())
                            .queryParam("token2", card.getToken2())
                            .queryParam("token3", card.getToken3())
                            .queryParam("token4", card.getToken4())
                            .queryParam("token5", card.getToken5())
                            .queryParam("lg", ActivityUtils.getStringPreference(context, "language"))
                            .queryParam("idopt", card.getToken3())
                            .queryParam("ipe", AppUtils.getIpAddress())
                            .queryParam("vap", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);

                    // encode() percent-encodes the query values once; toUri then takes them as
                    // they are.
                    URI uri = builder.build().encode().toUri();
                    // The request factory gets the full URL, the same one the request is sent to.
                    RestTemplate restTemplate = new RestTemplate(AppUtils.createRequestFactory(context, uri.toString()));
                    // The Jackson converter is added to the defaults, but the body is still read
                    // as a String.
                    restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
                    HttpHeaders requestHeaders = new HttpHeaders();
                    requestHeaders.set("Content-Type", "application/json");
                    // The entity carries headers only, so the GET has no body.
                    HttpEntity<?> requestEntity = new HttpEntity<>(requestHeaders);
                    // A status other than 2xx throws, and counts as a failure.
                    ResponseEntity<String> jsonResponse = restTemplate.exchange(uri, HttpMethod.GET, requestEntity, String.class);
                    response = jsonResponse.getBody();
                } catch (Exception e) {
                    // Only logs; the check below still runs, so the caller always gets exactly one
                    // of onSuccess or onFailure.
                    Log.e(TAG, "Upload failed: " + e.getMessage(), e);
                }
                // An empty body counts as a failure just as a null one does: a 2xx answer with no
                // body gives onFailure.
                if (response != null && response.length() > 0) {
                    callback.onSuccess(response);
                } else {
                    callback.onFailure();
                }
            }
        }, "pending-upload").start();
    }
}
