// Stand-in for androidx.preference (PreferenceManager).
package androidx.preference;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.view.InflateException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/** Builds preferences from XML and holds the screen a fragment shows. */
public class e_2 {
    /** The screen shown. */
    public PreferenceScreen g;

    /**
     * inflateFromResource. Elements are PreferenceScreen, Preference, SwitchPreference,
     * ListPreference or a class name; a class is built with its (Context, AttributeSet)
     * constructor. The preferences go under root when one is given, else under the resource's
     * own root screen.
     */
    public PreferenceScreen e(Context context, int xmlResId, PreferenceScreen root) {
        XmlResourceParser parser = context.getResources().getXml(xmlResId);
        try {
            int type;
            do {
                type = parser.next();
            } while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT);
            if (type != XmlPullParser.START_TAG) {
                throw new InflateException("No start tag in preference resource " + xmlResId);
            }
            PreferenceScreen screen = root;
            if (screen == null) {
                Preference top = create(context, parser);
                if (!(top instanceof PreferenceScreen)) {
                    throw new InflateException("The root of a preference resource must be a PreferenceScreen");
                }
                screen = (PreferenceScreen) top;
            }
            addChildren(context, parser, screen);
            return screen;
        } catch (XmlPullParserException | IOException ex) {
            throw new InflateException("Cannot read preference resource " + xmlResId, ex);
        } finally {
            parser.close();
        }
    }

    /** findPreference in the screen shown. */
    public Preference a(String key) {
        return g == null ? null : g.z(key);
    }

    private void addChildren(Context context, XmlResourceParser parser, PreferenceScreen group)
            throws XmlPullParserException, IOException {
        int depth = parser.getDepth();
        int type;
        while ((type = parser.next()) != XmlPullParser.END_DOCUMENT
                && (type != XmlPullParser.END_TAG || parser.getDepth() > depth)) {
            if (type != XmlPullParser.START_TAG) {
                continue;
            }
            Preference preference = create(context, parser);
            group.children.add(preference);
            // Only a PreferenceScreen has its nested elements added as its children, so the
            // children of any other element (a PreferenceCategory, say) go flat into the enclosing
            // screen; androidx nests them under any PreferenceGroup.
            if (preference instanceof PreferenceScreen) {
                addChildren(context, parser, (PreferenceScreen) preference);
            }
        }
    }

    /** The class built for an element: a full class name as it is, other names from androidx.preference. */
    protected String className(String name) {
        return name.indexOf('.') >= 0 ? name : "androidx.preference." + name;
    }

    private Preference create(Context context, XmlResourceParser parser) {
        String name = parser.getName();
        // An element named intent or extra is turned into a class name here and fails with
        // InflateException, whereas the androidx inflater reads it into the parent preference's
        // Intent.
        String className = className(name);
        Preference preference;
        try {
            preference = (Preference) Class.forName(className)
                    .getConstructor(Context.class, AttributeSet.class)
                    .newInstance(context, parser);
        } catch (ReflectiveOperationException | ClassCastException ex) {
            throw new InflateException("Cannot build preference <" + name + ">", ex);
        }
        preference.restore();
        return preference;
    }
}
