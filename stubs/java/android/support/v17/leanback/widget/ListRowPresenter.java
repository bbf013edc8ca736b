// Stand-in for the leanback support library (android.support.v17.leanback.widget.ListRowPresenter).
package android.support.v17.leanback.widget;

/** The list-row presenter under its real name, the same class as {@link an}. */
public class ListRowPresenter extends an {
}
