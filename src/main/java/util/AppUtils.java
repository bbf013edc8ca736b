/*
 * Static helpers with no shared state beyond the category field. They read device identity
 * (ANDROID_ID, an IPv4 address, the model) and build a per-request hash from the device id and a
 * time string. They also pick the service URL from a stored preference, configure the HTTP client,
 * and answer connectivity, screen-size, TV-mode, version and file-extension questions. The hash,
 * address and version helpers return "" instead of throwing, so callers must treat "" as unknown.
 */
package util;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import org.springframework.http.client.ClientHttpRequestFactory;
import org.springframework.http.client.SimpleClientHttpRequestFactory;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.Collections;

import ui.ActivityUtils;

/**
 * Device and connection helpers for the API tasks: the signed request parameters, the HTTP client
 * and the address of the service; and the device, version and update helpers of the other version's
 * screens (com.garvabex.tv).
 */
public final class AppUtils {

    /** The search category of the other version's content screen. */
    public static String category = "";

    /**
     * The service every API task talks to, unless the "service_url" setting names another one.
     */
    public static final String SERVICE_URL = "https://service.example";

    public static String getServiceUrl(Context context) {
        // Any non-empty stored value wins, even one that is not a URL; an empty value selects
        // SERVICE_URL.
        String url = ActivityUtils.getStringPreference(context, "service_url");
        return url.length() > 0 ? url : SERVICE_URL;
    }

    public static String getDeviceUuid(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * MD5 of the device id and the request time, as lower-case hex; sent as "st" beside "e".
     */
    public static String getHash(Context context, String time) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // The time string is appended to the device id before hashing, so the same device and
            // time always give the same hash.
            byte[] bytes = digest.digest((getDeviceUuid(context) + time).getBytes("UTF-8"));
            StringBuilder hash = new StringBuilder();
            for (byte b : bytes) {
                // %02x keeps leading zeros, so the 16 MD5 bytes always become exactly 32 hex
                // characters (a byte of 0x0a becomes "0a").
                hash.append(String.format("%02x", b));
            }
            return hash.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The first IPv4 address of the device that is not a loopback one, or "".
     */
    public static String getIpAddress() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    // Four address bytes mean IPv4; IPv6 addresses have 16 and are passed over.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) { }
        // Also reached when no interface has such an address or when enumeration throws.
        return "";
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * Plain HTTP client with 15 s connect and read timeouts.
     */
    public static ClientHttpRequestFactory createRequestFactory(Context context, String url) {
        // context and url are not read, so every call returns a new factory with the same
        // timeouts.
        SimpleClientHttpRequestFactory factory = new SimpleClientHttpRequestFactory();
        factory.setConnectTimeout(15000);
        factory.setReadTimeout(15000);
        return factory;
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives false, not an exception.
        return info != null && info.isConnected();
    }

    /** A device whose screen is at least large (640x480 dp), as tablets and TVs are. */
    public static boolean isTablet(Context context) {
        // The mask keeps only the size bits. SMALL, NORMAL, LARGE and XLARGE are increasing
        // values, so >= LARGE covers both large and xlarge.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** A device in television mode. */
    public static boolean isTv(Context context) {
        UiModeManager manager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        // A missing UiModeManager counts as not a TV.
        return manager != null && manager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    /** Seconds between two updates of a screen's clock. */
    public static int getRefreshSeconds() {
        return 30;
    }

    /** The app's versionCode as text ("15"); "" if the package cannot be found. */
    public static String getVersionCode(Context context) {
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The extension of the URL's path after its last dot: "srt" for ".../a.srt?x=1"; "" without one. */
    public static String getFileExtension(String url) {
        String path = Uri.parse(url).getPath();
        // Only the last dot in the whole path counts: "/v1.2/file" gives "2/file", and "/a." gives
        // "".
        if (path == null || path.lastIndexOf('.') < 0) {
            return "";
        }
        return path.substring(path.lastIndexOf('.') + 1);
    }

    /**
     * Told by an auto-updater that it has downloaded an update (DefaultActivity, MainActivity).
     * Only that updater knows the file, and it is not part of this app, so there is nothing to
     * hand to the installer here. Updates the service offers are downloaded by the login screen
     * and installed through installApk after its signature check.
     */
    public static void installUpdate(Activity activity) {
    }

    /** Hands the downloaded APK to the system's package installer. */
    public static void installApk(Context context, String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        // The flag is needed because context may not be an Activity, and starting an activity from
        // such a context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
