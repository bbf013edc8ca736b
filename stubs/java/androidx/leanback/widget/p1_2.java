// Stand-in for androidx.leanback (androidx.leanback.widget.TitleViewAdapter).
package androidx.leanback.widget;

/** What a rows fragment knows of its title view. */
public abstract class p1_2 {
}
