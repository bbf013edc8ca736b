package util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import org.springframework.http.client.ClientHttpRequestFactory;
import org.springframework.http.client.SimpleClientHttpRequestFactory;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.Collections;

import ui.ActivityUtils;

/**
 * Device and connection helpers for the API tasks: the signed request parameters, the HTTP client
 * and the address of the service.
 */
public final class AppUtils {

    /**
     * The service every API task talks to, unless the "service_url" setting names another one.
     */
    public static final String SERVICE_URL = "https://service.example";

    public static String getServiceUrl(Context context) {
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
            byte[] bytes = digest.digest((getDeviceUuid(context) + time).getBytes("UTF-8"));
            StringBuilder hash = new StringBuilder();
            for (byte b : bytes) {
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
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) { }
        return "";
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * Plain HTTP client with 15 s connect and read timeouts.
     */
    public static ClientHttpRequestFactory createRequestFactory(Context context, String url) {
        SimpleClientHttpRequestFactory factory = new SimpleClientHttpRequestFactory();
        factory.setConnectTimeout(15000);
        factory.setReadTimeout(15000);
        return factory;
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
