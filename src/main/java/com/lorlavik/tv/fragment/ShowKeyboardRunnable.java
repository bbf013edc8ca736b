/*
 * Gives the keyboard focus and sets focus off on its additional keys, the results, the category
 * list, the VOD-type row and the category labels.
 */
package com.lorlavik.tv.fragment;

public final class ShowKeyboardRunnable implements Runnable {
    @Override
    public void run() {
        KeyboardAdditionalsFragment.instance.unfocus(false);
        KeyboardFragment.instance.setFocused(true);
        SearchResultFragment.instance.setResultsFocus(false);
        SearchCategoryFragment.instance.setRowFocus(false);
        VodTypeFragmentLabel.instance.setRowFocus(false);
        CategoryFragmentLabel.instance.setFocused(false);
    }
}
