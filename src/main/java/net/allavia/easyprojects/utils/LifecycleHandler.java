/*
 * Counts activity starts and stops across the application to tell EPApplication when it comes to
 * the foreground or leaves it, and reports each resumed activity as a screen visit. init registers
 * the single instance once, and get creates it on first use.
 */
package net.allavia.easyprojects.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

import net.allavia.easyprojects.app.EPApplication;

public class LifecycleHandler implements Application.ActivityLifecycleCallbacks{

    private static LifecycleHandler instance;
    public static void init(Application app){
        if(instance == null){
            instance = new LifecycleHandler();

            app.registerActivityLifecycleCallbacks(instance);
        }
    }
    public static LifecycleHandler get(Application application){
        if(instance == null){
            init(application);
        }
        return instance;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
        // Only the start that lifts the open count from 0 to 1 counts: a first start is 1-0, while
        // opening B over A gives 2-0 and is skipped.
        if(isApplicationStart()) {
            EPApplication.getInstance().isAppWork(true);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        AnalitycsEP.getInstance().sendVisitScreen(new WeakReference<>(activity));
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        stopped++;
        // Switching from A to B leaves 2 started and 1 stopped, still visible; only when B stops
        // too, at 2 and 2, is the app reported as not working.
        if(!isApplicationVisible()) {
            EPApplication.getInstance().isAppWork(false);
        }
    }

    private int started;
    private int stopped;
    private boolean isApplicationVisible(){
        return started > stopped;
    }

    private boolean isApplicationStart(){
        return started - stopped == 1;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
