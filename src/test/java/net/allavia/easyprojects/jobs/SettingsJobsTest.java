/*
 * Robolectric tests that sign in, reach the settings screen through the root activity's drawer and
 * its overflow popup, flip the three switches, and check their effects. They check that switch
 * states survive a trip to another section, that task ids and unfinished predecessors appear in My
 * assignments once turned on, and that an assignment push posts a notification only while pushes
 * are on. Every helper reads the `root` field that signInToRoot sets, so each test calls that
 * first. Sign-in, launching, idling, waiting, text collection and the server data come from
 * JobTestSupport.
 */
package net.allavia.easyprojects.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.PopupWindow;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.firebase.messaging.RemoteMessage;

import net.allavia.easyprojects.R;
import net.allavia.easyprojects.db.DatabaseManager;
import net.allavia.easyprojects.service.fcm.MyFirebaseMessagingService;
import net.allavia.easyprojects.ui.root.RootActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** Settings: the toggles persist and take effect where the app reads them. */
public class SettingsJobsTest extends JobTestSupport {

    /**
     * Set by signInToRoot and null until then, so content, drawer and toggle fail if they are
     * called before it.
     */
    private RootActivity root;

    /** The app keeps its database helper in a static field, which would hand this test the previous one's rows. */
    @Before
    public void freshDatabase() {
        DatabaseManager.Companion.getInstance().releaseHelper();
    }

    private View content() {
        // Sections are swapped into this container, so switch and text lookups through it reach
        // whichever fragment is currently shown.
        return root.findViewById(R.id.flContentFragments);
    }

    /** Opens the drawer and picks a section, the way the drawer's rows do it. */
    private void drawer(Runnable pick) {
        DrawerLayout drawer = root.findViewById(R.id.drawer);
        // With animation off the drawer is open at once, and the idle lets the UI settle before
        // the row is tapped.
        drawer.openDrawer(GravityCompat.START, false);
        idle();
        pick.run();
        idle();
        // Closing again leaves the drawer shut, so the next call starts from the same state and
        // the drawer doesn't cover the content being read.
        drawer.closeDrawer(GravityCompat.START, false);
        idle();
    }

    private void openSettings() {
        drawer(() -> {
            root.findViewById(R.id.ivMenu).performClick();
            idle();
            // Read only after the idle above, once the tap on ivMenu has shown the popup.
            PopupWindow more = shadowOf(app()).getLatestPopupWindow();
            // The menu takes one tap a second, counted from the device's start.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            more.getContentView().findViewById(R.id.tvSettings).performClick();
        });
        // The settings fragment appears asynchronously, so the push switch being findable marks it
        // as ready for the toggle calls.
        waitFor(() -> content().findViewById(R.id.switchCanPush) != null);
    }

    private void openMyAssignments() {
        drawer(() -> root.findViewById(R.id.clMyAssignments).performClick());
        // A task name from the seeded server data showing means the assignment list has loaded.
        waitFor(() -> texts(content()).contains("Login screen crash on rotate"));
    }

    private CompoundButton toggle(int id) {
        return content().findViewById(id);
    }

    private void signInToRoot() {
        signIn("alice", "secret1");
        root = launch(RootActivity.class, new Intent(app(), RootActivity.class)).get();
    }

    /** A push as Firebase hands it over: a new assignment of task 4 by Bob. */
    private static void receiveAssignmentPush() {
        Map<String, String> data = new HashMap<>();
        data.put("Type", "TaskAssigned");
        data.put("FeedId", "900");
        data.put("TaskId", "4");
        data.put("TaskName", "Login screen crash on rotate");
        data.put("AssignedByUserId", "2");
        data.put("AssignedByUserName", "Bob Builder");
        // onMessageReceived is called directly on a service Robolectric created, so the app's push
        // handling runs as if Firebase had delivered it.
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage.Builder("pushes").setData(data).build());
    }

    @Test
    public void togglesPersist() {
        signInToRoot();
        openSettings();
        // Defaults on a fresh database: push on, ids and predecessors off.
        assertTrue(toggle(R.id.switchCanPush).isChecked());
        assertFalse(toggle(R.id.switchVisibleIdTasks).isChecked());
        assertFalse(toggle(R.id.switchShowUnfinishedPredecessors).isChecked());
        toggle(R.id.switchCanPush).performClick();
        toggle(R.id.switchVisibleIdTasks).performClick();
        toggle(R.id.switchShowUnfinishedPredecessors).performClick();
        // Leaving for another section and coming back, so the second set of checks reads the
        // switches as a newly opened settings screen shows them.
        openMyAssignments();
        openSettings();
        assertFalse(toggle(R.id.switchCanPush).isChecked());
        assertTrue(toggle(R.id.switchVisibleIdTasks).isChecked());
        assertTrue(toggle(R.id.switchShowUnfinishedPredecessors).isChecked());
    }

    @Test
    public void activityIdsAndPredecessorsShownWhenTurnedOn() {
        // Gives task 1 unfinished predecessors on the server, so turning predecessors on has
        // something to show.
        server.find("tasks", 1).addProperty("HasUnfinishedMasterTasks", true);
        signInToRoot();
        openMyAssignments();
        assertFalse(texts(content()).contains("#4"));
        assertFalse(texts(content()).contains("Design homepage mockups"));
        openSettings();
        toggle(R.id.switchVisibleIdTasks).performClick();
        toggle(R.id.switchShowUnfinishedPredecessors).performClick();
        openMyAssignments();
        assertTrue(texts(content()).contains("#4"));
        // Waited for rather than asserted, since the predecessor text may arrive after the list
        // itself.
        waitFor(() -> texts(content()).contains("Design homepage mockups"));
    }

    @Test
    public void pushesShownOnlyWhileTurnedOn() {
        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        signInToRoot();
        openSettings();
        toggle(R.id.switchCanPush).performClick();
        receiveAssignmentPush();
        // Fifty idle passes give the push handling time to post, so a count of zero means nothing
        // was posted and not merely "not yet".
        for (int i = 0; i < 50; i++) idle();
        assertEquals(0, shadowOf(notifications).size());
        toggle(R.id.switchCanPush).performClick();
        receiveAssignmentPush();
        waitFor(() -> shadowOf(notifications).size() == 1);
    }
}
