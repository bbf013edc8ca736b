/*
 * Adapts a SubMenuSupport to the platform SubMenu interface on top of MenuItemWrapper. Each header
 * and icon setter forwards to the wrapped object and returns this wrapper, not the wrapped object,
 * so chained calls stay on the SubMenu type. getItem passes the wrapped item through the inherited
 * getMenuItemWrapper before returning it.
 */
package widget.menu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import support.SubMenuSupport;

public final class SubMenuWrapper extends MenuItemWrapper implements SubMenu {
    public final SubMenuSupport wrapped;

    public SubMenuWrapper(Context context, SubMenuSupport wrapped) {
        // The same object goes to the superclass and to this typed field, so SubMenu-only calls
        // need no cast.
        super(context, wrapped);
        this.wrapped = wrapped;
    }

    @Override
    public final SubMenu setHeaderIcon(int iconRes) {
        this.wrapped.setHeaderIcon(iconRes);
        return this;
    }

    @Override
    public final SubMenu setHeaderIcon(Drawable icon) {
        this.wrapped.setHeaderIcon(icon);
        return this;
    }

    @Override
    public final SubMenu setHeaderTitle(int titleRes) {
        this.wrapped.setHeaderTitle(titleRes);
        return this;
    }

    @Override
    public final SubMenu setHeaderTitle(CharSequence title) {
        this.wrapped.setHeaderTitle(title);
        return this;
    }

    @Override
    public final SubMenu setHeaderView(View view) {
        this.wrapped.setHeaderView(view);
        return this;
    }

    @Override
    public final void clearHeader() {
        // Forwards with no return value, unlike the setters, because SubMenu declares clearHeader
        // as void.
        this.wrapped.clearHeader();
    }

    @Override
    public final SubMenu setIcon(int iconRes) {
        this.wrapped.setIcon(iconRes);
        return this;
    }

    @Override
    public final SubMenu setIcon(Drawable icon) {
        this.wrapped.setIcon(icon);
        return this;
    }

    @Override
    public final MenuItem getItem() {
        // Results are passed through getMenuItemWrapper, so callers receive the value it returns
        // instead of the raw item from the wrapped object.
        return getMenuItemWrapper(this.wrapped.getItem());
    }
}
