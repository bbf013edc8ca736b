// Stand-in for the service's backend (device links, accounts and what each account uploads).
package backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Devices and the accounts they are linked to, read from devices.json and accounts.json, with each
 * account's settings, favourites, bookmarks and watched items as they are uploaded.
 */
final class Accounts {
    private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    /** One account; favourites, bookmarks and watched items are keyed by catalogue id. */
    static final class Account {
        final String id;
        final String name;
        final String expiry;
        String pin;
        String idioma;
        String subtitulo;
        final Set<String> favourites = new HashSet<>();
        final Map<String, Long> bookmarks = new HashMap<>();
        final Set<String> watched = new HashSet<>();

        Account(String id, String name, String expiry, String pin, String idioma, String subtitulo) {
            this.id = id;
            this.name = name;
            this.expiry = expiry;
            this.pin = pin;
            this.idioma = idioma;
            this.subtitulo = subtitulo;
        }

        String favorite(String contentId) {
            return favourites.contains(contentId) ? "1" : "0";
        }

        long bookmark(String contentId) {
            Long position = bookmarks.get(contentId);
            return position == null ? 0 : position;
        }

        String watched(String contentId) {
            return watched.contains(contentId) ? "1" : "0";
        }
    }

    /** Answers for requests whose `us` names no account: nothing is favourite or bookmarked. */
    static final Account NOBODY = new Account("", "", "", "0000", "0", "1");

    private final Map<String, String> deviceAccount = new HashMap<>();
    private final Map<String, String> deviceCode = new HashMap<>();
    private final Map<String, Account> accounts = new LinkedHashMap<>();

    Accounts(JSONObject devices, JSONObject accountData) throws JSONException {
        JSONArray list = devices.getJSONArray("devices");
        for (int i = 0; i < list.length(); i++) {
            JSONObject device = list.getJSONObject(i);
            deviceAccount.put(device.getString("eq"), device.optString("account", ""));
            deviceCode.put(device.getString("eq"), device.getString("code"));
        }
        list = accountData.getJSONArray("accounts");
        for (int i = 0; i < list.length(); i++) {
            JSONObject a = list.getJSONObject(i);
            accounts.put(a.getString("id"), new Account(a.getString("id"), a.getString("name"),
                    a.getString("expiry"), a.getString("pin"), a.getString("idioma"), a.getString("subtitulo")));
        }
    }

    /** The account `us` names, or NOBODY. */
    Account account(String us) {
        Account account = us == null ? null : accounts.get(us);
        return account == null ? NOBODY : account;
    }

    /** The account a device is linked to, or null when it is unknown or not linked. */
    private Account linkedAccount(String eq) {
        String id = deviceAccount.get(eq);
        return id == null || id.isEmpty() ? null : accounts.get(id);
    }

    /** The device's listed link code, or six characters derived from a hash of its id. */
    String linkCode(String eq) {
        String code = deviceCode.get(eq);
        if (code != null) {
            return code;
        }
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(eq.getBytes(StandardCharsets.UTF_8));
            StringBuilder out = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                out.append(CODE_CHARS.charAt((hash[i] & 0xff) % CODE_CHARS.length()));
            }
            return out.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** E1: whether the device is linked, and to which account. */
    JSONObject linkStatus(String eq) throws JSONException {
        Account account = linkedAccount(eq);
        JSONObject usuario = new JSONObject();
        if (account != null) {
            usuario.put("isvalid", "3");
            usuario.put("iduser", account.id);
            usuario.put("comment", "");
            usuario.put("leyenda1", linkCode(eq));
            usuario.put("leyenda2", "");
        } else {
            usuario.put("isvalid", "0");
            usuario.put("iduser", "");
            usuario.put("comment", "This device is not linked to an account. Link it on your account page with the code shown.");
            usuario.put("leyenda1", linkCode(eq));
            usuario.put("leyenda2", "Account page: Devices, Link a device");
        }
        return new JSONObject().put("usuario", usuario);
    }

    /** E2: the account's settings when the device is linked to account `us`. */
    JSONObject authenticate(String eq, String us) throws JSONException {
        Account linked = linkedAccount(eq);
        JSONObject usuario = new JSONObject();
        String reason = null;
        if (us == null || us.isEmpty()) {
            reason = "No account was given.";
        } else if (!accounts.containsKey(us)) {
            reason = "Unknown account.";
        } else if (linked == null) {
            reason = "This device is not linked to an account.";
        } else if (!linked.id.equals(us)) {
            reason = "This device is linked to another account.";
        }
        if (reason != null) {
            usuario.put("isValid", "0");
            usuario.put("comment", reason);
            usuario.put("leyenda1", linkCode(eq));
            return new JSONObject().put("usuario", usuario);
        }
        usuario.put("isValid", "1");
        usuario.put("idUser", linked.id);
        usuario.put("nombre", linked.name);
        usuario.put("comment", linked.expiry);
        usuario.put("pin", linked.pin);
        usuario.put("idioma", linked.idioma);
        usuario.put("subtitulo", linked.subtitulo);
        usuario.put("iduser", linked.id);
        usuario.put("codseg", linkCode(eq));
        usuario.put("leyenda1", "");
        usuario.put("leyenda2", "");
        usuario.put("mensaje", "");
        usuario.put("urlr", "");
        return new JSONObject().put("usuario", usuario);
    }

    /** E6 "Set": the new PIN, subtitles "1"/"0" and language "0"/"1". */
    boolean set(String us, String pin, String subtitle, String language) {
        Account account = accounts.get(us);
        if (account == null) {
            return false;
        }
        account.pin = pin;
        account.subtitulo = subtitle;
        account.idioma = language;
        return true;
    }

    /** E6 "Fav": toggles the favourite. */
    boolean toggleFavourite(String us, String contentId) {
        Account account = accounts.get(us);
        if (account == null) {
            return false;
        }
        if (!account.favourites.remove(contentId)) {
            account.favourites.add(contentId);
        }
        return true;
    }

    /** E6 "Pos": stores the position in ms, and marks the item watched when it was played to the end. */
    boolean bookmark(String us, String contentId, long position, boolean ended) {
        Account account = accounts.get(us);
        if (account == null) {
            return false;
        }
        account.bookmarks.put(contentId, position);
        if (ended) {
            account.watched.add(contentId);
        }
        return true;
    }
}
