/*
 * Sets up the application process: it keeps a static reference to itself, prepares a Realm
 * configuration with an AppMigration, attaches 15-second, no-proxy connection settings to the
 * builder returned by Downloader.setup, and then publishes itself to AppHolder.
 */
package com.lorlavik.tv.application;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import common.AppHolder;

import connection.UrlConnection;

import database.AppMigration;

import downloader.Downloader;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.a_2;

import java.net.Proxy;

import params.InitParams;

import ui.ActivityUtils;

public class TvApplication extends Application implements LifecycleObserver {
    /**
     * Assigned in the constructor, so it is already set before onCreate runs and before any
     * lifecycle callback can use it.
     */
    public static TvApplication instance = null;

    public TvApplication () {
        instance = this;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onAppBackgrounded() {
        // Stores the value "1" under a fixed preference key each time an ON_STOP event reaches
        // this observer.
        ActivityUtils.setStringPreference(instance, "fb845b0a-f695-43e2-ae9a-f362cd449e33", "1");
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        ProcessLifecycleOwner.l.i.a(this);

        Context context = this;
        synchronized (Realm.class) {
            Realm.F(context);
        }
        Context appContext = a_2.j;
        RealmConfiguration.Builder builder = new RealmConfiguration.Builder(appContext);
        builder.b = "flix2.realm";
        builder.c = 1L;
        builder.d = new AppMigration();
        Realm.G(builder.a());


        // Connection settings: 15 s timeouts and no proxy
        InitParams.Builder initBuilder = Downloader.setup(this);
        UrlConnection.Configuration connectionConfig = new UrlConnection.Configuration();
        connectionConfig.readTimeout = 15000;
        connectionConfig.connectTimeout = 15000;
        connectionConfig.proxy = Proxy.NO_PROXY;
        // These settings reach the downloader only through this creator, placed on the builder
        // that Downloader.setup returned.
        initBuilder.connectionCreator = new UrlConnection.Creator(connectionConfig);

        // Assigned last, so any code that reads AppHolder.application during the steps above still
        // sees its earlier value.
        AppHolder.application = instance;
    }
}
