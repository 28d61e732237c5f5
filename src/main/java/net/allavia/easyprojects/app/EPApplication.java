/*
 * Sets up the app's process-wide services when the Android application starts and exposes them to
 * the rest of the app. The constructor stores the instance in a static field for `getInstance`.
 * `onCreate` then wires analytics, leak watching, preferences, the restart and lifecycle handlers,
 * Intercom, the custom tabs service, two broadcast receivers, a remote config fetch and a global
 * RxJava error handler, in that order. A static `NetworkState` is written through
 * `changeNetworkStateConnection` and read through `isNetworkStateConnection`. Orientation changes
 * are compared with the last stored value so each change is logged once.
 */
package net.allavia.easyprojects.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Build;
import android.util.ArrayMap;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;

import io.intercom.android.sdk.Intercom;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.Objects;

import net.grandcentrix.tray.AppPreferences;
import net.allavia.easyprojects.db.DatabaseHelper;
import net.allavia.easyprojects.db.DatabaseManager;
import net.allavia.easyprojects.events.SSOEvent;
import net.allavia.easyprojects.networkState.ConnectivityReceiver;
import net.allavia.easyprojects.networkState.NetworkState;
import net.allavia.easyprojects.rest.RestApi;
import net.allavia.easyprojects.rest.RestService;
import net.allavia.easyprojects.sso.customTab.CustomTabHelper;
import net.allavia.easyprojects.utils.AmplitudeUtils;
import net.allavia.easyprojects.utils.AnalitycsEP;
import net.allavia.easyprojects.utils.EpRestartHandler;
import net.allavia.easyprojects.utils.LifecycleHandler;

import org.greenrobot.eventbus.EventBus;

public class EPApplication extends MultiDexApplication {
    /**
     * Assigned in the constructor, so `getInstance` returns a value even before `onCreate` has
     * run.
     */
    private static EPApplication epInstance;
    /**
     * Process-wide flag that starts as CONNECTED and changes only through
     * `changeNetworkStateConnection`.
     */
    private static NetworkState networkState = NetworkState.CONNECTED;
    /**
     * Holds -1 until `onCreate` reads the current orientation, and afterwards holds the last
     * orientation that was logged.
     */
    private int orientation = -1;
    /**
     * Stays null until `registerBroadcastReceiver` runs, which lets `onCreate` register the SSO
     * receiver only once per instance.
     */
    private BroadcastReceiver receiver;
    private EventBus bus;
    private Context mContext;
    private RefWatcher refWatcher;
    private AppPreferences appPreferences;

    public EPApplication() {
        epInstance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        // In the LeakCanary analysis process, `onCreate` returns here, so none of the setup below
        // runs there and `refWatcher` stays null; `mContext` is already set.
        if (LeakCanary.isInAnalyzerProcess(this)) {
            return;
        }

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        AnalitycsEP.getInstance().init(this);

        // Baseline for `onConfigurationChanged`, so the first real rotation is logged rather than
        // the starting orientation.
        orientation = getResources().getConfiguration().orientation;

        bus = EventBus.getDefault();

        refWatcher = LeakCanary.install(this);

        // Created eagerly here, but `getAppPreferences` creates it on demand if it is still null,
        // as it is when `onCreate` returned early.
        appPreferences = new AppPreferences(this);

        EpRestartHandler.connect(this);

        LifecycleHandler.init(this);

        Intercom.initialize(this,
                "android_sdk-0000000000000000000000000000000000000000",
                "YOUR_INTERCOM_APP_ID");

        CustomTabHelper customTabHelper = new CustomTabHelper();
        customTabHelper.bindCustomTabsService(this);

        // The callbacks only log connection changes and keep no connection state.
        customTabHelper.setConnectionCallback(new CustomTabHelper.ConnectionCallback() {
            @Override
            public void onCustomTabsConnected() {
                Log.d("SSO", "onCustomTabsServiceConnected");
            }

            @Override
            public void onCustomTabsDisconnected() {
                Log.d("SSO", "onServiceDisconnected");
            }
        });

        // `receiver` is null on the first pass, so this always registers during a normal
        // `onCreate`.
        if (receiver == null) {
            registerBroadcastReceiver();
        }

        // The receiver instance is not kept in a field, so this class holds no reference that
        // could unregister it.
        registerReceiver(new ConnectivityReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // The argument is the cache expiration in seconds. Fetched values are activated only when
        // the fetch succeeds; on failure the previously active values stay in effect.
        FirebaseRemoteConfig.getInstance().fetch(1)
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful())
                        FirebaseRemoteConfig.getInstance().activate();
                    ;
                });

        // Undeliverable errors: I/O and interruptions are ignored, programming errors crash, the rest is logged
        RxJavaPlugins.setErrorHandler(e -> {
            // Unwraps the wrapper so the checks below classify the real cause; for example, an
            // UndeliverableException around an IOException is dropped silently.
            if (e instanceof UndeliverableException) {
                e = e.getCause();
            }
            if ((e instanceof IOException)) {
                return;
            }
            if (e instanceof InterruptedException) {
                return;
            }
            if ((e instanceof NullPointerException) || (e instanceof IllegalArgumentException)) {
                // Passes the error to the current thread's uncaught-exception handler, which ends
                // the process when the default handler is installed. `requireNonNull` throws if no
                // handler is set.
                Objects.requireNonNull(Thread.currentThread().getUncaughtExceptionHandler())
                        .uncaughtException(Thread.currentThread(), e);
                return;
            }
            if (e instanceof IllegalStateException) {
                Thread.currentThread().getUncaughtExceptionHandler()
                        .uncaughtException(Thread.currentThread(), e);
                return;
            }
            // Any other cause, including checked exceptions other than I/O or interruption, is
            // only logged as a warning.
            Log.w("Undeliverable exception", e);
        });

        AmplitudeUtils.Companion.initialize(this);

        // A missing key reads as true, so only the first launch takes this branch. The flag is
        // written before logging, so later launches skip the event.
        if (getAppPreferences().getBoolean("LAUNCH_FIRST_TIME", true)) {
            getAppPreferences().put("LAUNCH_FIRST_TIME", false);
            AmplitudeUtils.Companion.logLaunchFirstTime();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Makes the secondary dex files loadable before the base context is attached and any other
        // class is touched.
        MultiDex.install(this);
        super.attachBaseContext(base);
    }

    /**
     * Builds and registers the SSO receiver. The filter admits three actions, but only the
     * exchanged-code action posts an event; the error and refreshed-token actions arrive and are
     * ignored.
     */
    private void registerBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("net.allavia.easyprojects.ACTION_ERROR");
        intentFilter.addAction("net.allavia.easyprojects.ACTION_EXCHANGED_CODE");
        intentFilter.addAction("net.allavia.easyprojects.ACTION_REFRESHED_TOKEN");
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action != null)
                    switch (action) {
                        case "net.allavia.easyprojects.ACTION_EXCHANGED_CODE":
                            // A sticky post keeps the last event on the bus, so a subscriber that
                            // registers after the broadcast still receives it.
                            bus.postSticky(new SSOEvent.Event(action));
                            break;
                    }
            }
        };

        // On Android 13 and newer, registration goes through the helper with
        // RECEIVER_NOT_EXPORTED, so broadcasts from other apps are not delivered; older versions
        // use the two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            EPApplicationApiModelHelper.registerReceiverWithFlags(this, receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            super.registerReceiver(receiver, intentFilter);
        }
    }

    /**
     * Scans the running services and returns true at the first one whose class name equals
     * `serviceClass`'s name. It returns false when there is no ActivityManager or no match.
     */
    public boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (serviceClass.getName().equals(service.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Despite the getter-like name, this stores the flag under the preference key "app_work" and
     * returns nothing.
     */
    public void isAppWork(boolean val) {
        getAppPreferences().put("app_work", val);
    }

    /**
     * Lazy creation covers callers that run before `onCreate` or in the process where `onCreate`
     * returned early.
     */
    public AppPreferences getAppPreferences() {
        if (appPreferences == null) {
            appPreferences = new AppPreferences(this);
        }

        return appPreferences;
    }

    public static EPApplication getInstance() {
        return epInstance;
    }

    public RestApi getRestApi() {
        return RestService.getInstance().getRestApi();
    }

    /**
     * The `false` argument marks the ordinary authorised client; `getRestForUploadFiles` passes
     * `true` to the same factory.
     */
    public RestApi getRestApiWithAuth() {
        return RestService.getInstance().getRestApiWithAuth(false);
    }

    public RestApi getRestApiRateApp() {
        return RestService.getInstance().getRestApiRateApp();
    }

    public RestApi getRestForUploadFiles() {
        return RestService.getInstance().getRestApiWithAuth(true);
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Passes this application as the context; the manager decides whether the helper is shared.
     */
    public DatabaseHelper getHelper() {
        return DatabaseManager.Companion.getInstance().getHelper(this);
    }

    public static void changeNetworkStateConnection(NetworkState networkState) {
        EPApplication.networkState = networkState;
    }

    /**
     * Only CONNECTED counts as connected; every other `NetworkState` value makes this return
     * false.
     */
    public static boolean isNetworkStateConnection() {
        return EPApplication.networkState == NetworkState.CONNECTED;
    }

    public String getCurrentActivity() {
        return EPApplication.getRunningActivity();
    }

    /**
     * Reads hidden ActivityThread fields by reflection and returns the first activity that is not
     * paused. For example, package "net.allavia.easyprojects" and local class name
     * "ui.MainActivity" give "net.allavia.easyprojects.ui.MainActivity". Returns null when
     * every activity is paused or any lookup throws.
     */
    public static String getRunningActivity() {
        String activityName = null;
        try {
            Class activityThreadClass = Class.forName("android.app.ActivityThread");
            @SuppressLint("PrivateApi") Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            // If the field is missing or holds something other than an ArrayMap, the exception is
            // caught below and the method returns null.
            Map activities = (ArrayMap) activitiesField.get(activityThread);

            // Iteration follows the map's own order, so when several records are unpaused, the
            // first one in that order is chosen.
            for (Object activityRecord : activities.values()) {
                Class activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    activityName = ((Activity) activityField.get(activityRecord)).getPackageName()
                            + "." + ((Activity) activityField.get(activityRecord)).getLocalClassName();
                    break;
                }
            }

            return activityName;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Casts the application context to `EPApplication`, so a context from another Application
     * class throws ClassCastException. In the analysis process the result is null, because
     * `install` was never reached.
     */
    public static RefWatcher getRefWatcher(Context context) {
        EPApplication application = (EPApplication) context.getApplicationContext();
        return application.refWatcher;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Runs on every configuration change, not only rotation, and records the orientation
        // when it differs from the stored one, before the framework dispatches the change further.
        if (newConfig.orientation != orientation) {
            logOrientationChanged(newConfig.orientation);
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Any value other than landscape, including portrait or undefined, is logged as not landscape.
     * For example, stored 1 and new 2 logs landscape and stores 2, and a later change still at 2
     * logs nothing.
     */
    private void logOrientationChanged(int newOrientation) {
        boolean isLandscape = newOrientation == Configuration.ORIENTATION_LANDSCAPE;
        AmplitudeUtils.Companion.logScreenOrientation(isLandscape);
        orientation = newOrientation;
    }
}
