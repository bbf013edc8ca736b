// Stand-in for androidx.preference (PreferenceFragment, on android.app.Fragment).
package androidx.preference;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows a preference screen as a vertical list of focusable rows (title, summary, and a switch
 * for switch preferences). A click on a row, or centre/enter on it, lets the preference act
 * (toggle, next entry) and then calls a(preference).
 */
public abstract class b extends Fragment {
    private static final int PANEL_COLOR = 0xFF263238;
    private static final int FOCUSED_COLOR = 0x33FFFFFF;

    /** The preference manager, made in onCreate. */
    public e_2 e;
    /** The context preferences are built with. */
    public Context i;

    private LinearLayout list;
    private final Map<Preference, Row> rows = new HashMap<>();

    /** onCreatePreferences: called from onCreate. */
    public abstract void d();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        e = new e_2();
        // The activity itself is the context in this stub; androidx wraps it in the
        // preferenceTheme style.
        i = getActivity();
        d();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Rows are plain views in a ScrollView in this stub; androidx shows the screen in a
        // RecyclerView built from each preference's own layout.
        list = new LinearLayout(i);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setPadding(0, dp(24), 0, dp(24));
        ScrollView panel = new ScrollView(i);
        panel.setBackgroundColor(PANEL_COLOR);
        panel.addView(list);
        showScreen();
        return panel;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        forgetRows();
        list = null;
    }

    /** setPreferenceScreen. */
    public void f(PreferenceScreen screen) {
        e.g = screen;
        showScreen();
    }

    /** findPreference. */
    public Preference b(String key) {
        return e == null ? null : e.a(key);
    }

    /**
     * onPreferenceTreeClick. A nested screen holding preferences is opened by the settings
     * fragment this fragment lives in.
     */
    public boolean a(Preference preference) {
        if (preference instanceof PreferenceScreen && !((PreferenceScreen) preference).children.isEmpty()
                && getParentFragment() instanceof p0.e_2) {
            ((p0.e_2) getParentFragment()).d((PreferenceScreen) preference);
            return true;
        }
        return false;
    }

    /** Shows the preference's current title, summary and state in its row. */
    void bind(Preference preference) {
        Row row = rows.get(preference);
        if (row == null) {
            return;
        }
        row.title.setText(preference.title);
        CharSequence summary = preference.shownSummary();
        row.summary.setText(summary);
        row.summary.setVisibility(TextUtils.isEmpty(summary) ? View.GONE : View.VISIBLE);
        if (row.toggle != null) {
            row.toggle.setChecked(((SwitchPreference) preference).P);
        }
    }

    private void showScreen() {
        if (list == null) {
            return;
        }
        forgetRows();
        list.removeAllViews();
        PreferenceScreen screen = e.g;
        if (screen == null) {
            return;
        }
        if (!TextUtils.isEmpty(screen.title)) {
            TextView header = text(22, Color.WHITE);
            header.setText(screen.title);
            header.setPadding(dp(24), 0, dp(24), dp(16));
            list.addView(header);
        }
        View first = null;
        for (Preference preference : screen.children) {
            Row row = new Row(preference);
            rows.put(preference, row);
            preference.shownIn = this;
            bind(preference);
            list.addView(row.view);
            if (first == null && preference.selectable) {
                first = row.view;
            }
        }
        if (first != null) {
            list.post(first::requestFocus);
        }
    }

    private void forgetRows() {
        for (Preference preference : rows.keySet()) {
            preference.shownIn = null;
        }
        rows.clear();
    }

    private TextView text(int sp, int color) {
        TextView view = new TextView(i);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        return view;
    }

    private int dp(int value) {
        return Math.round(value * i.getResources().getDisplayMetrics().density);
    }

    private final class Row {
        final LinearLayout view;
        final TextView title;
        final TextView summary;
        final Switch toggle;

        Row(Preference preference) {
            view = new LinearLayout(i);
            view.setOrientation(LinearLayout.HORIZONTAL);
            view.setGravity(Gravity.CENTER_VERTICAL);
            view.setPadding(dp(24), dp(12), dp(24), dp(12));
            LinearLayout texts = new LinearLayout(i);
            texts.setOrientation(LinearLayout.VERTICAL);
            title = text(16, Color.WHITE);
            summary = text(13, 0xB3FFFFFF);
            texts.addView(title);
            texts.addView(summary);
            view.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            if (preference instanceof SwitchPreference) {
                toggle = new Switch(i);
                toggle.setFocusable(false);
                toggle.setClickable(false);
                view.addView(toggle);
            } else {
                toggle = null;
            }
            if (preference.selectable) {
                view.setFocusable(true);
                view.setOnClickListener(clicked -> {
                    preference.click();
                    a(preference);
                });
                view.setOnFocusChangeListener((focusView, focused) ->
                        focusView.setBackgroundColor(focused ? FOCUSED_COLOR : Color.TRANSPARENT));
            }
        }
    }
}
