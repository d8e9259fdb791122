/*
 * Application that installs MultiDex on base-context attach. In onCreate it creates an Otto event
 * bus, keeps the resources and application context in static fields, forces creation of the
 * AppManager and AppRegistry singletons, configures Flurry with an AnalyticsListener and
 * initializes AdManager.
 */
package com.mivorio.dev24957.app388079;

import android.content.Context;
import android.content.res.Resources;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.flurry.android.FlurryAgent;

public class MivorioApplication extends AirBopApplication {
    private com.squareup.otto.Bus busInstance;
    private static Resources appResources;
    private static Context appContext;

    /**
     * Both static getters return null until onCreate has run.
     */
    public static Resources getAppResources() {
        return appResources;
    }
    public static Context getAppContext() {
        return appContext;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before classes from secondary dex files are loaded.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.busInstance = new com.squareup.otto.Bus();
        appResources = getResources();
        appContext = getApplicationContext();

        // Reading the singletons makes sure they are created at startup
        AppManager appManager = AppManager.Holder.INSTANCE;

        FlurryAgent.setVersionName("5.0.10");
        FlurryAgent.Builder flurryConfig = new FlurryAgent.Builder();
        flurryConfig.withLogEnabled(false);
        flurryConfig.withLogLevel(Log.VERBOSE);
        flurryConfig.withListener(new AnalyticsListener());
        flurryConfig.build(this, "YOUR_FLURRY_API_KEY");

        AdManager.initialize(this);

        AppRegistry appRegistry = AppRegistry.Holder.INSTANCE;
    }
}
