/*
 * When run, asks the shared HomeActivity instance to show the shared MoviesContentFragment
 * instance.
 */
package com.lorlavik.tv.fragment;

import com.lorlavik.tv.HomeActivity;

public final class HomeReturnRunnable implements Runnable {
    @Override
    public void run() {
        HomeActivity.instance.showFragment(MoviesContentFragment.instance);
    }
}
