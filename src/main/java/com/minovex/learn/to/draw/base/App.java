/*
 * Sets up the process-wide application object. On create it starts the keep-live helpers, stores
 * itself as the static context and registers an activity lifecycle tracker. It then initializes
 * logging, the database, preferences, the file downloader, analytics, ads and tracking in a fixed
 * order. The static getters expose the context and the package name and version, reading
 * PackageInfo lazily from that context, so they work only after onCreate has assigned appContext.
 */
package com.minovex.learn.to.draw.base;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.webkit.WebView;

import androidx.multidex.MultiDex;

import app.prefs.FirstOpenTimeStore;
import app.ads.manager.InterstitialAd;
import app.ads.manager.RewardedAd;
import app.database.GreenDaoManager;
import app.database.helper.DatabaseHelper;
import app.log.DebugLog;

import base.util.AppContextHolder;
import base.util.PrefUtils;

import c.d.c.b.h_2;

import com.block.shooter.crush.puzzle.game.keeplivesdk.KeepLive;
import com.facebook.stetho.Stetho;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.liulishuo.filedownloader.services.DownloadMgrInitialParams;
import com.reyun.tracking.sdk.Tracking;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class App extends Application {
    /**
     * Null until onCreate runs, so getAppPackageName, getAppVersionCode and getAppVersionName
     * throw NullPointerException if called earlier.
     */
    private static Context appContext;
    private static App instance;
    private static LifecycleTracker lifecycleTracker;
    /**
     * Filled on first use by ensurePackageInfo and never refreshed for the life of the process.
     */
    private static PackageInfo packageInfo;

    public static String getAppPackageName() {
        ensurePackageInfo();
        return packageInfo.packageName;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static int getAppVersionCode() {
        ensurePackageInfo();
        return packageInfo.versionCode;
    }

    public static String getAppVersionName() {
        ensurePackageInfo();
        return packageInfo.versionName;
    }

    /**
     * Must run after appContext is assigned in onCreate, because getAppVersionCode below reads it.
     */
    private void initSdks() {

        DebugLog.setEnabled(false);

        AppContextHolder.setApplication(this);

        Stetho.initializeWithDefaults(this);
        DatabaseHelper.getInstance().getReadableDatabase();

        GreenDaoManager.init(this);

        // Overwritten on every start with the running version code.
        PrefUtils.putInt("key_version_code_last_config", getAppVersionCode());

        // The current time is saved only when no first-open key exists yet, so later launches keep
        // the earliest value.
        if (!PrefUtils.contains("key_first_open_time")) {
            FirstOpenTimeStore.INSTANCE.saveFirstOpenTime(System.currentTimeMillis());
        }

        initDownloader();
    }

    private void initDownloader() {
        DownloadMgrInitialParams.InitCustomMaker maker = FileDownloader.setupOnApplicationOnCreate(this);
        // Every download gets 8 connections, whatever its id, url, path or total length.
        maker.connectionCountAdapter((downloadId, url, path, totalLength) -> 8);
        maker.connectionCreator(new FileDownloadUrlConnection.Creator());
        maker.commit();
    }

    /**
     * Queries the package with flags 0. A NameNotFoundException becomes a RuntimeException, since
     * the app's own package has to exist.
     */
    private static void ensurePackageInfo() {
        if (packageInfo == null) {
            try {
                packageInfo = appContext.getPackageManager().
                        getPackageInfo(appContext.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                throw new RuntimeException(
                        "NameNotFoundException when querying own package. " +
                                "Should not happen", e);
            }
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed right after the base context is attached, before onCreate code touches classes
        // that may sit in secondary dex files.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        final KeepLive.b_2 keepLive = KeepLive.b_2.a(this);
        new KeepLive.a_2(this).a(new KeepLive.a_2.c_2() {
            @Override
            public void a() {
                keepLive.a();
            }

            @Override
            public void b() {
                keepLive.b();
            }
        });

        instance = this;

        appContext = this;
        lifecycleTracker = new LifecycleTracker();
        // The tracker's count starts at 0 before it receives any activity callback.
        lifecycleTracker.setCount(0);
        this.registerActivityLifecycleCallbacks(lifecycleTracker);

        initSdks();

        UMConfigure.setLogEnabled(false);
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

        // On API 28 and above, any process whose name differs from the package name gets its own
        // WebView data directory suffix, because processes of one app may not share a WebView data
        // directory.
        if (Build.VERSION.SDK_INT >= 28) {
            String processName = Application.getProcessName();
            if (!getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }

        h_2.a(false);
        h_2.a(getApplicationContext());
        h_2.a(getApplicationContext(), "YOUR_AD_APP_ID", "YOUR_AD_APP_KEY");
        RewardedAd.getInstance().init();
        InterstitialAd.getInstance().init();

        Tracking.setDebugMode(false);

        // Registers with the fixed channel id "_default_".
        Tracking.initWithKeyAndChannelId(this, "YOUR_TRACKING_APP_KEY", "_default_");
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
