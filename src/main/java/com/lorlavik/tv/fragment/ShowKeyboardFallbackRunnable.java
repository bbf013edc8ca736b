package com.lorlavik.tv.fragment;

/**
 * Posted when the category list is empty. Does the same as ShowKeyboardRunnable.
 */
public final class ShowKeyboardFallbackRunnable implements Runnable {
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
