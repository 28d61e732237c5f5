/*
 * Robolectric tests for time logs: the day-grouped, paged list; adding an entry through the
 * choosers and the duration picker; refusing incomplete entries; editing a locked entry and
 * deleting one; and a timer that runs, pauses, becomes a time entry or is reset. Started services
 * don't run on their own here, so runLoadService and runTimerService drain the queue of
 * started-service intents and drive ServiceLoadTimeLogs and TimerService controllers by hand. Wait
 * loops call them on each poll, so requests made while waiting are served. Activity results travel
 * through returnResult. The server's JSON lists are seeded before the app starts and read
 * afterwards to check what it saved.
 */
package net.allavia.easyprojects.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.allavia.easyprojects.R;
import net.allavia.easyprojects.db.DatabaseManager;
import net.allavia.easyprojects.db.timer.Timer;
import net.allavia.easyprojects.db.timer.TimerDao;
import net.allavia.easyprojects.fragments.timelogs.services.load.ServiceLoadTimeLogs;
import net.allavia.easyprojects.notification.timer.TimerNotification;
import net.allavia.easyprojects.service.TimerService;
import net.allavia.easyprojects.ui.addTimeLog.AddTimeLogActivity;
import net.allavia.easyprojects.ui.root.RootActivity;
import net.allavia.easyprojects.ui.taskDetails.ActivityDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.allavia.easyprojects.start.Start;

import server.StandInServer;

/** My time logs, adding a time log, editing and deleting one, timers. */
@Config(shadows = Start.PendingResults.class)
public class TimeJobsTest extends JobTestSupport {

    /**
     * Built in openTimeLogs and registered as the bind target, so the app's binds and
     * runLoadService's start commands reach the same instance.
     */
    private ServiceController<ServiceLoadTimeLogs> loadService;
    /**
     * Incremented before each start command, so each gets a distinct start id.
     */
    private int startId;
    /**
     * Kept only so closeRoot can tear the screen down.
     */
    private ActivityController<RootActivity> rootController;

    /** Each test as a fresh install: the app keeps its database helper in a static. */
    @Before
    public void freshDatabase() {
        DatabaseManager.Companion.getInstance().releaseHelper();
    }

    /** The root screen goes away, and with it its view model's EventBus registration. */
    @After
    public void closeRoot() {
        // Only tests that went through openTimeLogs set a controller, and the steps follow the
        // lifecycle order pause, stop, destroy.
        if (rootController != null) rootController.pause().stop().destroy();
    }

    /** Runs the time-log requests the app started, as Android would run the started service. */
    private void runLoadService() {
        // The loop drains the whole queue; intents for other services are consumed and not run.
        for (Intent i; (i = shadowOf(app()).getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(ServiceLoadTimeLogs.class.getName())) {
                loadService.withIntent(i).startCommand(0, ++startId);
            }
        }
    }

    private RootActivity openTimeLogs() {
        signIn("alice", "secret1");
        // The service a bind reaches, as Android would connect it.
        loadService = Robolectric.buildService(ServiceLoadTimeLogs.class).create();
        // Registered before the root screen launches, so a bind made while it starts finds the
        // service.
        shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), ServiceLoadTimeLogs.class),
                loadService.get().onBind(null));
        rootController = launch(RootActivity.class, RootActivity.Companion.createIntent(app()));
        RootActivity root = rootController.get();
        DrawerLayout drawer = root.findViewById(R.id.drawer);
        drawer.openDrawer(GravityCompat.START, false);
        idle();
        // The time logs row lives inside the drawer, which is why the drawer is opened first.
        root.findViewById(R.id.clTimeLogs).performClick();
        drawer.closeDrawer(GravityCompat.START, false);
        idle();
        return root;
    }

    private void waitForList(View content, String text) {
        waitFor(() -> {
            // Serving requests on every poll matters because the list may issue its load at any
            // point while the test waits.
            runLoadService();
            return texts(content).contains(text);
        });
    }

    /** The duration on the first row of the list that shows that activity. */
    private static String durationShown(View content, String activity) {
        List<String> shown = texts(content);
        // A row shows its duration just before the activity name, so for texts such as a header, a
        // total, "2h 30m", then "Design homepage mockups" this returns "2h 30m". The > 0 check
        // gives null both when the name is absent (-1) and when it is first with nothing before
        // it.
        return shown.indexOf(activity) > 0 ? shown.get(shown.indexOf(activity) - 1) : null;
    }

    /** Hands the finished screen's result back to the one that started it, as Android would. */
    private static void returnResult(Activity done, Activity caller) {
        // The result code is read only once the screen is finishing, after it has set it.
        waitFor(done::isFinishing);
        shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        idle();
    }

    /** Picks project and activity through the app's choosers, as a user taps them. */
    private Activity chooseActivity(Activity add, String project, String activity) throws Exception {
        // This row opens the project chooser; followNextActivity starts the next activity the app
        // asked for.
        add.findViewById(R.id.llPathTask).performClick();
        Activity projects = followNextActivity();
        waitFor(() -> texts(projects.getWindow().getDecorView()).contains(project));
        byText(projects.getWindow().getDecorView(), project).performClick();
        idle();
        // Tapping a project starts a second chooser for the activity.
        Activity parents = followNextActivity();
        waitFor(() -> texts(parents.getWindow().getDecorView()).contains(activity));
        byText(parents.getWindow().getDecorView(), activity).performClick();
        // Results go back innermost first, from the activity chooser to the project chooser, then
        // to the add screen, matching the order the screens were stacked.
        returnResult(parents, projects);
        returnResult(projects, add);
        waitFor(() -> texts(add.getWindow().getDecorView()).contains(activity));
        return add;
    }

    /** Opens the duration picker and types the duration on a keyboard, then OK. */
    private static void typeDuration(Activity add, int... digits) {
        add.findViewById(R.id.tvTime).performClick();
        idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        for (int digit : digits) {
            // KEYCODE_0 to KEYCODE_9 are consecutive, so adding the digit gives its key. Each key
            // is sent down then up; 1, 3, 0 shows as "01h 30m".
            picker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + digit));
            picker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_0 + digit));
        }
        byText(picker.getWindow().getDecorView(), "OK").performClick();
        idle();
    }

    private static String today() {
        // Today's date with a zero time, in the form the server's EntryDate values use, so it can
        // be compared with saved entries.
        return new SimpleDateFormat("yyyy-MM-dd'T'00:00:00", Locale.getDefault()).format(new Date());
    }

    private static JsonObject entryOf(StandInServer server, String description) {
        // Linear search by description that returns the first match, or null when none match.
        for (JsonElement e : server.list("timeEntries")) {
            if (description.equals(e.getAsJsonObject().get("Description").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    @Test
    public void myTimeLogsGroupedByDayAndPagedBack() {
        // 22 more of alice's entries, two a day from 1 to 11 February, so that a second page is needed.
        for (int n = 1; n <= 22; n++) {
            // Each copy of entry 1 keeps its fields and gets ids 101 to 122, so none clash.
            JsonObject e = server.find("timeEntries", 1).deepCopy();
            e.addProperty("Id", 100 + n);
            // (n + 1) / 2 gives day 1 for n = 1 and 2, day 2 for n = 3 and 4, up to day 11 for n =
            // 21 and 22.
            e.addProperty("EntryDate", String.format("2025-02-%02dT00:00:00", (n + 1) / 2));
            server.list("timeEntries").add(e);
        }
        RootActivity root = openTimeLogs();
        View content = root.findViewById(R.id.flContentFragments);
        waitForList(content, "Login screen crash on rotate");
        // Each day opens with its date and day total, then each row's duration, activity and
        // project.
        assertEquals(List.of("11 Mar 2025", "1h 45m", "1h 45m", "Login screen crash on rotate", "Mobile App",
                "10 Mar 2025", "2h 30m", "2h 30m", "Design homepage mockups", "Website Redesign"),
                texts(content).subList(0, 10));
        RecyclerView list = root.findViewById(R.id.rvTimeLogs);
        waitFor(() -> {
            // Scrolling past the end on each poll makes the list ask for the next page, and
            // runLoadService answers it.
            list.scrollBy(0, 1000);
            runLoadService();
            return texts(content).contains("01 Feb 2025");
        });
        List<String> end = texts(content);
        // The 1 February total "5h" sums the two copies seeded for that day.
        assertEquals(List.of("01 Feb 2025", "5h"), end.subList(end.indexOf("01 Feb 2025"), end.indexOf("01 Feb 2025") + 2));
    }

    @Test
    public void addTimeLogFromTheList() throws Exception {
        // Time already logged today (1h 45m) goes into the day's total.
        JsonObject logged = server.find("timeEntries", 2).deepCopy();
        // A fresh id keeps the copy from replacing entry 2.
        logged.addProperty("Id", 50);
        logged.addProperty("EntryDate", today());
        server.list("timeEntries").add(logged);
        RootActivity root = openTimeLogs();
        View content = root.findViewById(R.id.flContentFragments);
        waitForList(content, "Login screen crash on rotate");

        shadowOf(root).clickMenuItem(R.id.add_time_log);
        idle();
        Activity add = followNextActivity();
        chooseActivity(add, "Website Redesign", "Design homepage mockups");
        // Typing 1, 3, 0 sets 01h 30m.
        typeDuration(add, 1, 3, 0);
        add.findViewById(R.id.llDate).performClick();
        idle();
        // OK is accepted without changing anything, and the later check expects today's date.
        byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK").performClick();
        idle();
        ((EditText) add.findViewById(R.id.etDescription)).setText("Landing page");
        idle();
        List<String> shown = texts(add.getWindow().getDecorView());
        // "Total: 3h 15m" is the 1h 45m already logged today plus the new 1h 30m.
        assertTrue(shown.toString(), shown.containsAll(List.of("Website Redesign", "Design homepage mockups", "01h 30m",
                new SimpleDateFormat("MMM d, yyyy", Locale.getDefault()).format(new Date()), "Total: 3h 15m")));

        add.findViewById(R.id.btnSave).performClick();
        returnResult(add, root);
        JsonObject saved = entryOf(server, "Landing page");
        assertEquals(1, saved.get("TaskId").getAsLong());
        // Duration is saved in hours, so 1h 30m becomes 1.5.
        assertEquals(1.5, saved.get("Duration").getAsDouble(), 0);
        assertEquals(today(), saved.get("EntryDate").getAsString());
        waitFor(() -> texts(content).contains("Time entry added"));
        waitFor(() -> "1h 30m".equals(durationShown(content, "Design homepage mockups")));
    }

    @Test
    public void newTimeLogRefusedWithoutActivityOrDuration() throws Exception {
        signIn("alice", "secret1");
        // A plain activity acts as caller, so the add screen can be started for a result without
        // the root screen.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AddTimeLogActivity.Companion.startAddTimeLogsActivityForResult(caller, null, null, 0, 0, "time logs");
        Activity add = followNextActivity();
        View save = add.findViewById(R.id.btnSave);
        // Counted up front to prove later that neither refused save reached the server.
        int entries = server.list("timeEntries").size();

        typeDuration(add, 1, 0, 0);
        assertFalse(save.isShown());
        // performClick calls the listener even though the button isn't shown.
        save.performClick();
        idle();
        // Only the duration has been set, so the activity rule is the one that fires.
        assertTrue(texts(add.getWindow().getDecorView()).contains("Choose a project"));

        // Typing zeros sets the duration back to nothing, so after the activity is chosen the time
        // rule fires instead.
        typeDuration(add, 0, 0, 0);
        chooseActivity(add, "Internal Tools", "Set up CI pipeline");
        assertFalse(save.isShown());
        save.performClick();
        idle();
        assertTrue(texts(add.getWindow().getDecorView()).contains("Enter the time"));
        assertEquals(entries, server.list("timeEntries").size());
    }

    @Test
    public void editLockedTimeLogAfterConfirmingThenDeleteOne() throws Exception {
        RootActivity root = openTimeLogs();
        View content = root.findViewById(R.id.flContentFragments);
        waitForList(content, "Set up CI pipeline");

        // Entry 3 is approved, so locked: editing it asks first.
        byText(content, "Set up CI pipeline").performClick();
        idle();
        // The app's confirmation is a MaterialDialog, and the cast gives access to its action
        // buttons.
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("This time entry is locked and cannot be edited."));
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        Activity edit = followNextActivity();
        // The edit screen has loaded entry 3, which is 3h.
        waitFor(() -> texts(edit.getWindow().getDecorView()).contains("03h 00m"));
        // 2, 1, 5 sets 2h 15m, saved as 2.25 hours.
        typeDuration(edit, 2, 1, 5);
        edit.findViewById(R.id.btnSave).performClick();
        returnResult(edit, root);
        assertEquals(2.25, server.find("timeEntries", 3).get("Duration").getAsDouble(), 0);
        waitFor(() -> texts(content).contains("Time entry saved"));
        waitFor(() -> "2h 15m".equals(durationShown(content, "Set up CI pipeline")));

        byText(content, "Login screen crash on rotate").performClick();
        idle();
        // Entry 2 is not locked, so the tap opens the edit screen with no confirmation.
        Activity delete = followNextActivity();
        waitFor(() -> texts(delete.getWindow().getDecorView()).contains("01h 45m"));
        shadowOf(delete).clickMenuItem(R.id.menu_delete);
        idle();
        byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Delete").performClick();
        returnResult(delete, root);
        // find gives null once the server has removed the entry.
        assertNull(server.find("timeEntries", 2));
        waitFor(() -> texts(content).contains("Time entry deleted"));
        waitFor(() -> !texts(content).contains("Login screen crash on rotate"));
    }

    /**
     * Holds the running timer service, or null once it has been stopped or before any was started.
     */
    private ServiceController<TimerService> timerService;

    /** Starts or stops the timer service the app asked for, as Android would. */
    private void runTimerService() {
        for (Intent i; (i = shadowOf(app()).getNextStartedService()) != null; ) {
            // Each start intent builds a new service with that intent, replacing the previous
            // controller.
            timerService = Robolectric.buildService(TimerService.class, i).create().startCommand(0, 1);
        }
        // At most one stop request is taken per call, and it destroys the current service only if
        // one is running.
        if (shadowOf(app()).getNextStoppedService() != null && timerService != null) {
            timerService.destroy();
            timerService = null;
        }
    }

    private static void pass(Duration time) {
        // Advances the main looper's clock, and the idle then runs whatever became due.
        shadowOf(Looper.getMainLooper()).idleFor(time);
        idle();
    }

    /** The timer notification as it shows: whether it is ongoing, and its time. */
    private String timerNotification() {
        Notification n = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(TimerNotification.TIMER_NOTIFICATION_ID);
        if (n == null) return null;
        // The notification's RemoteViews are inflated into a throwaway parent, so the duration is
        // read as the user would see it.
        View v = n.contentView.apply(app(), new FrameLayout(app()));
        // The "ongoing " prefix lets callers tell a running timer from a paused one by text alone.
        return ((n.flags & Notification.FLAG_ONGOING_EVENT) != 0 ? "ongoing " : "")
                + ((TextView) v.findViewById(R.id.tvDuration)).getText();
    }

    private static boolean shows(View screen, String start) {
        // Matched by prefix because the seconds shown vary.
        return texts(screen).stream().anyMatch(t -> t.startsWith(start));
    }

    /** Starts a timer from the activity's details menu; the timers screen opens. */
    private Activity startTimer() throws Exception {
        signIn("alice", "secret1");
        Activity details = launch(ActivityDetailsActivity.class,
                ActivityDetailsActivity.Companion.newIntentShowInfoTask(app(), 1L, "MyAssignmentsFragment", "active my assignments")).get();
        waitFor(() -> texts(details.getWindow().getDecorView()).contains("Design homepage mockups"));
        pass(Duration.ofSeconds(2)); // the menu takes one tap a second
        shadowOf(details).clickMenuItem(R.id.menu_settings);
        idle();
        // Start timer is an entry in the popup that the menu item opens.
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.tvStartTimer).performClick();
        idle();
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Activity timers = followNextActivity();
        // Serves the start request the timer made, so its notification exists.
        runTimerService();
        return timers;
    }

    @Test
    public void timerRunsPausesAndBecomesATimeEntry() throws Exception {
        Activity timers = startTimer();
        View screen = timers.getWindow().getDecorView();
        pass(Duration.ofMinutes(90));
        // After 90 minutes both the screen and the ongoing notification read 01:30; String.valueOf
        // turns a missing notification into "null", so the loop keeps waiting rather than failing.
        waitFor(() -> shows(screen, "01:30:") && String.valueOf(timerNotification()).startsWith("ongoing 01:30:"));
        assertTrue(texts(screen).containsAll(List.of("Design homepage mockups", "Website Redesign")));

        timers.findViewById(R.id.clPauseResume).performClick();
        idle();
        // Pausing sends the service a command, which is served here.
        runTimerService();
        pass(Duration.ofMinutes(30));
        // After 30 more minutes the time still reads 01:30 and the ongoing prefix is gone, so the
        // pause stopped the clock.
        waitFor(() -> String.valueOf(timerNotification()).startsWith("01:30:"));
        assertTrue(shows(screen, "01:30:"));
        assertTrue(texts(screen).contains("Resume"));

        timers.findViewById(R.id.tvAddTimeEntry).performClick();
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Activity add = followNextActivity();
        waitFor(() -> texts(add.getWindow().getDecorView()).containsAll(
                List.of("Website Redesign", "Design homepage mockups", "01h 30m")));
        ((EditText) add.findViewById(R.id.etDescription)).setText("Timed work");
        add.findViewById(R.id.btnSave).performClick();
        returnResult(add, timers);
        assertEquals(1.5, entryOf(server, "Timed work").get("Duration").getAsDouble(), 0);
        waitFor(timers::isFinishing);
        // Serves the stop request that follows the timers screen finishing, which removes the
        // notification.
        runTimerService();
        assertNull(timerNotification());
    }

    @Test
    public void resetTimerAfterConfirming() throws Exception {
        Activity timers = startTimer();
        pass(Duration.ofMinutes(5));
        timers.findViewById(R.id.tvReset).performClick();
        idle();
        byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Reset").performClick();
        waitFor(() -> texts(timers.getWindow().getDecorView()).contains("00:00"));
        runTimerService();
        assertNull(timerNotification());
        // Every stored timer is marked reset, not just the one on screen.
        assertTrue(TimerDao.Companion.getAll().stream().allMatch(Timer::isReset));
    }

    static View byText(View v, String text) {
        // The whole text must match. The search then climbs to the nearest clickable ancestor, so
        // the click lands on the row or button rather than a plain label; children are searched
        // depth first and the first match wins.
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
