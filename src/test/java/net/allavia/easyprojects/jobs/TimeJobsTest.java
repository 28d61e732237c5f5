package net.allavia.easyprojects.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import net.allavia.easyprojects.R;
import net.allavia.easyprojects.fragments.timelogs.services.load.ServiceLoadTimeLogs;
import net.allavia.easyprojects.ui.root.RootActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

/** J33 my time logs, J34 add a time log, J35 edit and delete one, J36 timers. */
@Config(shadows = TimeJobsTest.PendingResults.class)
public class TimeJobsTest extends JobTestSupport {

    /**
     * The host's part that Robolectric lacks: Activity.createPendingResult hands back a PendingIntent whose send
     * reaches the activity's onActivityResult with the request code and the sent result code.
     */
    @Implements(Activity.class)
    public static class PendingResults extends ShadowActivity {
        @RealObject Activity activity;

        @Implementation
        protected PendingIntent createPendingResult(int requestCode, Intent data, int flags) {
            String action = activity.getPackageName() + ".PENDING_RESULT_" + requestCode;
            activity.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    System.out.println("RESULT " + requestCode + " " + getResultCode() + " " + intent.getExtras());
                    shadowOf(activity).callOnActivityResult(requestCode, getResultCode(), intent);
                }
            }, new IntentFilter(action), Context.RECEIVER_NOT_EXPORTED);
            return PendingIntent.getBroadcast(activity, requestCode,
                    new Intent(data).setAction(action).setPackage(activity.getPackageName()), flags);
        }
    }

    private ServiceController<ServiceLoadTimeLogs> loadService;
    private int startId;

    /** Runs the time-log requests the app started, as Android would run the started service. */
    private void runLoadService() {
        for (Intent i; (i = shadowOf(app()).getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(ServiceLoadTimeLogs.class.getName())) {
                System.out.println("RUN " + i.getExtras());
                loadService.withIntent(i).startCommand(0, ++startId);
            }
        }
    }

    private RootActivity openTimeLogs() {
        signIn("alice", "secret1");
        // The service a bind reaches, as Android would connect it.
        loadService = Robolectric.buildService(ServiceLoadTimeLogs.class).create();
        shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), ServiceLoadTimeLogs.class),
                loadService.get().onBind(null));
        RootActivity root = launch(RootActivity.class, RootActivity.Companion.createIntent(app())).get();
        DrawerLayout drawer = root.findViewById(R.id.drawer);
        drawer.openDrawer(GravityCompat.START, false);
        idle();
        root.findViewById(R.id.clTimeLogs).performClick();
        drawer.closeDrawer(GravityCompat.START, false);
        idle();
        return root;
    }

    private void waitForList(View content, String text) {
        try {
        waitFor(() -> {
            runLoadService();
            return texts(content).contains(text);
        });
        } catch (AssertionError e) {
            RecyclerView rv = content.findViewById(R.id.rvTimeLogs);
            System.out.println("TEXTS " + texts(content) + " rv " + rv + " count " + (rv == null ? -1 : rv.getAdapter().getItemCount()) + " children " + (rv == null ? -1 : rv.getChildCount()));
            throw e;
        }
    }

    @Test
    public void myTimeLogsGroupedByDayAndPagedBack() {
        // 22 more of alice's entries, one a day in February, so that a second page is needed.
        for (int day = 1; day <= 22; day++) {
            JsonObject e = server.find("timeEntries", 1).deepCopy();
            e.addProperty("Id", 100 + day);
            e.addProperty("EntryDate", String.format("2025-02-%02dT00:00:00", day));
            e.addProperty("Description", "February " + day);
            server.list("timeEntries").add(e);
        }
        RootActivity root = openTimeLogs();
        View content = root.findViewById(R.id.flContentFragments);
        waitForList(content, "Reproduced the crash");
        System.out.println(texts(content));
        RecyclerView list = root.findViewById(R.id.rvTimeLogs);
        for (int i = 0; i < 30 && !texts(content).contains("February 1"); i++) {
            list.scrollBy(0, 2000);
            idle();
            runLoadService();
        }
        System.out.println(texts(content));
        assertTrue(texts(content).contains("February 1"));
    }

    @Test
    public void explore() throws Exception {
        signIn("alice", "secret1");
        Activity details = launch(net.allavia.easyprojects.ui.taskDetails.ActivityDetailsActivity.class,
                net.allavia.easyprojects.ui.taskDetails.ActivityDetailsActivity.Companion.newIntentShowInfoTask(app(), 1L, "x", "test")).get();
        waitFor(() -> texts(details.getWindow().getDecorView()).contains("Design homepage mockups"));
        shadowOf(details).clickMenuItem(R.id.menu_settings);
        idle();
        android.widget.PopupWindow menu = shadowOf(app()).getLatestPopupWindow();
        System.out.println("MENU " + texts(menu.getContentView()));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        menu.getContentView().findViewById(R.id.tvStartTimer).performClick();
        for (int i = 0; i < 20; i++) idle();
        try { System.out.println("DAO " + net.allavia.easyprojects.db.timer.TimerDao.Companion.getAll()); } catch (Throwable t) { t.printStackTrace(System.out); }
        Activity timers = followNextActivity();
        System.out.println("SERVICES " + shadowOf(app()).peekNextStartedService());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(90));
        for (int i = 0; i < 60; i++) idle();
        System.out.println("TIMERS " + texts(timers.getWindow().getDecorView()));
    }

    static View byText(View v, String text) {
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) {
            while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View f = byText(((android.view.ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
