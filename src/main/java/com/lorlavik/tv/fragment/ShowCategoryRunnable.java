/*
 * Gives the category list focus and sets focus off on the keyboard, its additional keys, the
 * results, the VOD-type row and the category labels.
 */
package com.lorlavik.tv.fragment;

public final class ShowCategoryRunnable implements Runnable {
    @Override
    public void run() {
        KeyboardAdditionalsFragment.instance.unfocus(false);
        KeyboardFragment.instance.setFocused(false);
        SearchResultFragment.instance.setResultsFocus(false);
        SearchCategoryFragment.instance.setRowFocus(true);
        VodTypeFragmentLabel.instance.setRowFocus(false);
        CategoryFragmentLabel.instance.setFocused(false);
    }
}
