/*
 * Inflates the empty_content layout without attaching it to the container and returns it as this
 * fragment's view.
 */
package com.lorlavik.tv.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.d_2;

import com.flix.tv.R;

public class EmptyFragment extends d_2 {
    @Override
    public final void p() {
        E = true;
    }

    @Override
    public final void r(Bundle savedInstanceState) {
        super.r(savedInstanceState);
    }

    @Override
    public final View s(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.empty_content, container, false);
    }

}
