/*
 * Builds the leanback settings UI from R.xml.prefs_garvabex. The outer fragment starts with a
 * SettingsPrefFragment for the whole file, and a nested PreferenceScreen gets a new
 * SettingsPrefFragment for the same file rooted at pref.B(). Each SettingsPrefFragment pushes
 * itself on the shared static stack on attach and pops the top on detach, so key lookups through
 * the outer fragment reach the most recently attached one. On detach a fragment turns the language
 * and subtitle rows into "0"/"1" codes, fills in a default PIN, stores all three locally and sends
 * them with a "Set" request.
 */
package com.garvabex.tv.settings;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v14.preference.SwitchPreference;
import android.support.v14.preference.e;
import android.support.v17.preference.f;
import android.support.v7.preference.DialogPreference;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceScreen;
import android.util.Log;

import com.media.api.request.MovieQuery;
import com.media.api.request.MovieQueryTask;
import com.media.api.task.FavoriteTask;
import com.flix.tv.R;
import ui.ActivityUtils;
import com.garvabex.tv.view.PasswordActivity;

import java.util.Arrays;
import java.util.Stack;

public class SettingsExampleFragment extends f implements DialogPreference.a_2 {
    /**
     * Static and shared by every instance; peek on an empty stack throws EmptyStackException, so
     * key lookups work only while a SettingsPrefFragment is attached.
     */
    final static Stack<Fragment> fragmentStack = new Stack<Fragment>();

    @Override
    public void a() {
        a(createPrefsFragment(R.xml.prefs_garvabex, null));
    }

    @Override
    public boolean b(e e, Preference preference) {
        return false;
    }

    @Override
    public boolean a(e caller, PreferenceScreen pref) {
        // Same XML resource, with pref.B() as the root string; returning true reports the screen
        // as handled here.
        e fragment = createPrefsFragment(R.xml.prefs_garvabex, pref.B());
        a(fragment);
        return true;
    }

    @Override
    public Preference a(CharSequence key) {
        return ((e) fragmentStack.peek()).a(key);
    }

    /**
     * A null root leads SettingsPrefFragment to call b(prefResId), and any other root to call
     * a(prefResId, root), both with the same resource.
     */
    private e createPrefsFragment(int prefResId, String root) {
        e fragment = new SettingsPrefFragment();
        Bundle b = new Bundle();
        b.putInt("preferenceResource", prefResId);
        b.putString("root", root);
        fragment.setArguments(b);
        return fragment;
    }

    public static class SettingsPrefFragment extends android.support.v17.preference.d {
        String tag = "PrefFragment";

        @Override
        public void a(Bundle bundle, String rootKey) {
            String root = getArguments().getString("root", null);
            int prefResId = getArguments().getInt("preferenceResource");
            if (root == null)
                b(prefResId);
            else
                a(prefResId, root);
        }

        @Override
        public boolean a(Preference preference) {
            // Keys listed here return true without reaching super. Only "pref_pin" acts: it sets
            // PasswordActivity.changePin and opens PasswordActivity, while the subtitle and
            // language rows are not passed to super.
            final String[] customPrefs = {"pref_pin", "prefs_subtitle", "prefs_language"};

            switch (preference.B()) {
                case "pref_pin":
                    PasswordActivity.changePin = true;
                    Intent pinIntent = new Intent(getActivity(), PasswordActivity.class);
                    startActivity(pinIntent);
                    break;
            }

            if (!Arrays.asList(customPrefs).contains(preference.B()))
                return super.a(preference);

            return true;
        }

        @Override
        public void onAttach(Context context) {
            // Pushed before super.onAttach, so the stack already holds this fragment while it
            // attaches.
            SettingsExampleFragment.fragmentStack.push(this);
            super.onAttach(context);
        }

        @Override
        public void onDetach() {
            ListPreference listPreference = (ListPreference) a().a((CharSequence) "prefs_language");
            SwitchPreference subtitlePreference = (SwitchPreference) a().a((CharSequence) "prefs_subtitle");

            String languageValue;

            String subtitleValue;
            // subtitlePreference.a() true gives "1", false gives "0".
            if (subtitlePreference.a())
                subtitleValue = "1";
            else
                subtitleValue = "0";

            // The language row's value is its code: "es" maps to "0", any other (English) to "1".
            if (listPreference.o().equals("es"))
                languageValue = "0";
            else
                languageValue = "1";

            // An empty stored PIN becomes "0000" and is written back, so after this detach the
            // preference is never empty; a PIN such as "1234" is kept as is.
            String pinValue = ActivityUtils.getStringPreference(getActivity(), "pin");
            if (pinValue.length() == 0)
                pinValue = "0000";

            ActivityUtils.setStringPreference(getActivity(), "pin", pinValue);
            ActivityUtils.setStringPreference(getActivity(), "language", languageValue);
            ActivityUtils.setStringPreference(getActivity(), "subtitle", subtitleValue);

            // Every detach sends a request with the values just stored, whether or not anything
            // changed.
            sendSettings(pinValue, subtitleValue, languageValue);

            // The size check avoids EmptyStackException; the entry popped is the top one, the most
            // recently attached fragment.
            if (SettingsExampleFragment.fragmentStack.size() > 0)
                SettingsExampleFragment.fragmentStack.pop();

            super.onDetach();
        }

        @Override
        public void onResume() {
            super.onResume();
            PreferenceScreen userSettingsPreferenceScreen = (PreferenceScreen) a().a((CharSequence) "user_settings_screen");
            // The text passed to c() joins user name, " - " and user id, so a name "tv1" with id
            // "42" gives "tv1 - 42".
            userSettingsPreferenceScreen.c(ActivityUtils.getStringPreference(getActivity(), "user_name") + " - " + ActivityUtils.getStringPreference(getActivity(), "user_id"));
            userSettingsPreferenceScreen.a(getResources().getString(R.string.expiration_date) + " " + ActivityUtils.getStringPreference(getActivity(), "expiration_date"));
        }

        @Override
        public void onPause() {
            im.delight.android.languages.a_2.a(getActivity(), "prefs_language", true);
            super.onPause();
        }

        /**
         * Pin, subtitle and language go to arg1 to arg3 in that order; both callbacks only log, so
         * a failed send leaves just the log line and the locally stored values.
         */
        public void sendSettings(String pin, String subtitle, String language) {
            MovieQuery query = new MovieQuery();
            query.setAction("Set");
            query.setArg1(pin);
            query.setArg2(subtitle);
            query.setArg3(language);

            MovieQueryTask task = new MovieQueryTask();
            task.setQuery(query);

            new FavoriteTask(new FavoriteTask.FavoriteListener() {
                @Override
                public void onSuccess(String msg) {
                    Log.d(tag, msg);
                }

                @Override
                public void onError(String error) {
                    Log.d(tag, error);
                }
            }, getActivity()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    task);
        }
    }
}
