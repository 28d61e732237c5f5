/*
 * Installs itself as the default uncaught-exception handler. On a crash it schedules
 * SplashActivity to open about two seconds later, then hands the crash to the handler that was
 * default before. connect must be called with the application first, because uncaughtException
 * uses it for the intent, the pending intent and the alarm service.
 */
package net.allavia.easyprojects.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import net.allavia.easyprojects.activity.splash.SplashActivity;
import net.allavia.easyprojects.app.EPApplication;

public class EpRestartHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Captured when the class initializes, which happens before connect replaces the default, so
     * this holds the earlier handler rather than this one.
     */
    private static final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    private static final long DELAY = 2000L;
    private static volatile EpRestartHandler instance;
    private EPApplication mApp;

    private EpRestartHandler() {}

    public static EpRestartHandler getInstance() {
        if (instance == null) {
            synchronized (EpRestartHandler.class) {
                if (instance == null) {
                    instance = new EpRestartHandler();
                }
            }
        }
        return instance;
    }

    public static synchronized void connect(EPApplication app) {
        getInstance().mApp = app;
        Thread.setDefaultUncaughtExceptionHandler(EpRestartHandler.getInstance());
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Intent intent = new Intent(mApp, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // schedule a restart of the app before handing the crash to the default handler
        PendingIntent pendingIntent = PendingIntent.getActivity(mApp, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        AlarmManager alarmManager = (AlarmManager) mApp.getSystemService(Context.ALARM_SERVICE);
        if (Build.VERSION.SDK_INT >= 23) {
            // From API 23 the alarm may fire while the device is idle; both paths use wall-clock
            // time, now plus DELAY ms.
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC, System.currentTimeMillis() + DELAY, pendingIntent);
        } else {
            alarmManager.setExact(AlarmManager.RTC, System.currentTimeMillis() + DELAY, pendingIntent);
        }

        ex.printStackTrace();

        defaultHandler.uncaughtException(thread, ex);
    }
}
