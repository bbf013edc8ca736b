/*
 * When run, calls updateCardDetails on the fragment of the listener given at construction; the
 * final field never changes afterward.
 */
package com.lorlavik.tv.fragment;

public final class OwnerRefreshRunnable implements Runnable {
    public final MoviesContentFragment.ItemSelectedListener owner;

    public OwnerRefreshRunnable(MoviesContentFragment.ItemSelectedListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.updateCardDetails();
    }
}
