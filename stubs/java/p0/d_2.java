// Stand-in for leanback-preference (LeanbackPreferenceFragment).
package p0;

/** A preference fragment shown inside the settings fragment (e_2); all its work is in b. */
public abstract class d_2 extends androidx.preference.b {
}
