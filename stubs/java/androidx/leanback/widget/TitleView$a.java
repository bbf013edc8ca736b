// Stand-in for androidx.leanback (androidx.leanback.widget.TitleView's title view adapter).
package androidx.leanback.widget;

/**
 * The adapter of a {@link TitleView}. The code names it as a top-level class whose name holds a
 * '$', and reaches the title view through {@code this$0}, so it is written that way;
 * {@link TitleView} has no nested class {@code a}.
 */
public class TitleView$a extends p1_2 {
    public final TitleView this$0;

    public TitleView$a(TitleView titleView) {
        this.this$0 = titleView;
    }
}
