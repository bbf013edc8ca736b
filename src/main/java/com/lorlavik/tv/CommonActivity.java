/*
 * Sets the content view from layoutId once the platform onCreate has run, so layoutId must hold a
 * layout resource before super.onCreate is called.
 */
package com.lorlavik.tv;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base activity whose subclass names its layout in layoutId before calling onCreate.
 */
public class CommonActivity extends Activity {
    public int layoutId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
    }
}
