/*
 * Hosts the settings screens. The outer fragment creates a SettingsPrefsFragment for the root
 * screen (null root) or for a nested screen key, passing R.xml.prefs and the key as arguments. It
 * answers preference lookups from the inner fragment on top of the static backStack. Each inner
 * fragment pushes itself on attach and pops on detach; on detach it also stores pin, language and
 * subtitle choices and queues them as a "Set" record.
 */
package com.lorlavik.tv.settings;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;

import androidx.preference.DialogPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreference;
import androidx.preference.b;

import com.flix.tv.R;
import com.lorlavik.tv.HomeActivity;
import com.lorlavik.tv.model.PendingDataModel;
import com.sellanix.taskmodule.model.CardDTO;

import java.util.Arrays;
import java.util.Stack;

import ui.ActivityUtils;

import helper.ActivityHelper;

public class SettingsFragment extends p0.e_2 implements DialogPreference.a_2 {

    /**
     * Static, so it is shared by all instances; the top is the most recently attached
     * SettingsPrefsFragment not yet detached.
     */
    public static final Stack<Fragment> backStack = new Stack<>();

    @Override
    public final void d(PreferenceScreen preferenceScreen) {
        Fragment settingsPrefsFragment = new SettingsPrefsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("preferenceResource", R.xml.prefs);
        // The nested screen is named by its n value, which the inner fragment's d() uses to pick
        // the sub-screen out of the same resource.
        bundle.putString("root", preferenceScreen.n);
        settingsPrefsFragment.setArguments(bundle);
        f(settingsPrefsFragment);
    }

    @Override
    public final void e() {
        Fragment settingsPrefsFragment = new SettingsPrefsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("preferenceResource", R.xml.prefs);
        bundle.putString("root", null);
        settingsPrefsFragment.setArguments(bundle);
        f(settingsPrefsFragment);
    }

    @Override
    public final void a() {
    }

    @Override
    public final Preference b(String key) {
        // peek throws EmptyStackException when no inner fragment is attached, so lookups work only
        // while one is.
        Fragment fr = backStack.peek();
        return ((b)fr).b(key);
    }

    public static final class SettingsPrefsFragment extends p0.d_2 {

        @Override
        public final boolean a(Preference preference) {

            // These three keys are reported as handled. The pin key also sets passwordMode and
            // finishes the activity, while any other key goes to the superclass.
            String[] prefs = new String[] {"pref_pin", "prefs_subtitle", "prefs_language" };

            switch (preference.n) {
                case "pref_pin":
                    HomeActivity.passwordMode = true;
                    this.getActivity().finish();
                    break;
            }

            if (Arrays.asList(prefs).contains(preference.n)) {
                return true;
            } else {
                return super.a(preference);
            }

        }

        @Override
        public final void d() {

            // Arguments must come from the outer fragment's d() or e(). A null root builds the
            // whole resource, while a key selects a sub-screen that must be a PreferenceScreen, or
            // an IllegalArgumentException follows.
            String rootScreen = this.getArguments().getString("root", null);
            int prefResId = this.getArguments().getInt("preferenceResource");
            if (rootScreen == null) {
                androidx.preference.e_2 manager = this.e;
                if (manager == null) {
                    throw new RuntimeException("This should be called after super.onCreate.");
                } else {
                    PreferenceScreen preferenceScreen = manager.e(this.i, prefResId, manager.g);
                    this.f(preferenceScreen);
                }
            } else {
                androidx.preference.e_2 manager = this.e;
                if (manager == null) {
                    throw new RuntimeException("This should be called after super.onCreate.");
                } else {
                    Preference preference = manager.e(this.i, prefResId, (PreferenceScreen)null).z(rootScreen);
                    if (preference instanceof PreferenceScreen) {
                        this.f((PreferenceScreen)preference);
                    } else {
                        throw new IllegalArgumentException("Preference object with key " + rootScreen + " is not a PreferenceScreen");
                    }
                }
            }

        }

        @Override
        public final void onAttach(Context context) {
            // Pushed before super.onAttach, so the outer fragment's lookups reach this fragment
            // from attach onward.
            backStack.push(this);
            super.onAttach(context);
        }

        @Override
        public final void onDetach() {

            // Example: list value "es", switch on and an empty stored pin give language "0",
            // subtitle "1" and pin "0000"; any other language maps to "1", and a switch that is
            // off leaves subtitle "0".
            String language, subtitle = "0", pin;
            ListPreference languagePref = (ListPreference) e.a("prefs_language");
            language = languagePref.X;
            boolean isSubtitleChecked = ((SwitchPreference) e.a("prefs_subtitle")).P;
            if (isSubtitleChecked) {
                subtitle = "1";
            }
            if (language.equals("es")) {
                language = "0";
            } else {
                language = "1";
            }
            pin = ActivityUtils.getStringPreference(getActivity(), "pin");
            if (pin.length() == 0) {
                pin = "0000";
            }

            // All three values are saved locally before being queued, once for each inner fragment
            // that detaches.
            ActivityUtils.setStringPreference(getActivity(), "pin", pin);
            ActivityUtils.setStringPreference(getActivity(), "language", language);
            ActivityUtils.setStringPreference(getActivity(), "subtitle", subtitle);

            CardDTO card;
            PendingDataModel pendingDataModel;
            card = new CardDTO();
            card.setToken3("Set");
            card.setToken1(pin);
            card.setToken2(subtitle);
            card.setToken4(language);
            pendingDataModel = new PendingDataModel();
            pendingDataModel.setType("PENDING_TYPE_PIN_LANGUAGE_SUBTITLES");
            pendingDataModel.setData(card.getJsonString());
            androidx.leanback.transition.d_2.queue(pendingDataModel);

            // The size check keeps a detach on an empty stack from throwing EmptyStackException.
            if (backStack.size() > 0) {
                backStack.pop();
            }
            super.onDetach();

        }

        @Override
        public final void onPause() {
            ActivityHelper.onActivityPaused(this.getActivity());
            super.onPause();
        }

        @Override
        public final void onResume() {
            super.onResume();
            ((PreferenceScreen) e.a("flix_version")).w(this.getString(R.string.app_name) + " v82");
            // The version screen gets the app name plus " v82". With user_name "demo" and user_id
            // "42" the user screen gets "demo - 42" through w and the stored expiration date
            // through v.
            Preference userSettings = (PreferenceScreen) e.a("user_settings_screen");
            String userSettingsValue = ActivityUtils.getStringPreference(this.getActivity(), "user_name")
                    + " - " + ActivityUtils.getStringPreference(this.getActivity(), "user_id");
            userSettings.w(userSettingsValue);
            userSettings.v(ActivityUtils.getStringPreference(this.getActivity(), "expiration_date"));
        }
    }

}
