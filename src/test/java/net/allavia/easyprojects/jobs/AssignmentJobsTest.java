/*
 * Drives the My Assignments screen through the real root activity and checks both what its lists
 * show and what reaches the server's stored tasks. Each test signs in and opens the screen from
 * the drawer, then finds the active and completed pages among the fragment's child fragments and
 * finds rows by their title text. Row actions are confirmed by polling the server's JSON for the
 * changed task, then waiting for the list to redraw. The 2000dp screen height gives the lists room
 * to lay out their rows, which matters because names and row only see the RecyclerView's attached
 * children.
 */
package net.allavia.easyprojects.jobs;

import static net.allavia.easyprojects.jobs.DetailsJobsTest.clickText;
import static net.allavia.easyprojects.jobs.DetailsJobsTest.dialog;
import static net.allavia.easyprojects.jobs.DetailsJobsTest.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;

import net.allavia.easyprojects.R;
import net.allavia.easyprojects.db.DatabaseManager;
import net.allavia.easyprojects.repository.SharedPreferencesRepository;
import net.allavia.easyprojects.ui.myAssignments.MyAssignmentsFragment;
import net.allavia.easyprojects.ui.myAssignments.pageActiveTasks.MyActiveAssignmentsPageFragment;
import net.allavia.easyprojects.ui.myAssignments.pageCompletedTasks.MyCompletedAssignmentsPageFragment;
import net.allavia.easyprojects.ui.root.RootActivity;
import net.allavia.easyprojects.ui.taskDetails.ActivityDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** My assignments, and status, priority and done changed from the list rows. */
@Config(qualifiers = "h2000dp")
public class AssignmentJobsTest extends JobTestSupport {

    /**
     * The activity is kept so tests can reach its views, menu items and started intents after
     * openMyAssignments returns.
     */
    private RootActivity root;

    /** The app keeps its database helper in a static; a test before this one may have left its own open. */
    @Before
    public void freshDatabase() {
        DatabaseManager.Companion.getInstance().releaseHelper();
    }

    /** Signs in and opens My Assignments from the drawer, as the user does. */
    private MyAssignmentsFragment openMyAssignments() {
        signIn("alice", "secret1");
        // The activity is launched only after signIn, so it starts as a signed-in user.
        root = launch(RootActivity.class, RootActivity.Companion.createIntent(app())).get();
        DrawerLayout drawer = root.findViewById(R.id.drawer);
        // The drawer opens and closes with animation off, so idle() is enough to let each move
        // settle.
        drawer.openDrawer(GravityCompat.START, false);
        idle();
        root.findViewById(R.id.clMyAssignments).performClick();
        drawer.closeDrawer(GravityCompat.START, false);
        idle();
        // The fragment is polled for rather than read once, because the transaction started by the
        // menu click may not have run yet.
        waitFor(() -> root.getSupportFragmentManager().findFragmentById(R.id.flContentFragments) instanceof MyAssignmentsFragment);
        MyAssignmentsFragment fragment =
                (MyAssignmentsFragment) root.getSupportFragmentManager().findFragmentById(R.id.flContentFragments);
        // The method returns only once a known active activity is shown, so every caller starts
        // with the first page loaded.
        waitShown(active(fragment), "Set up CI pipeline");
        return fragment;
    }

    private static View page(MyAssignmentsFragment fragment, Class<? extends Fragment> cls) {
        // A missing page throws with the class name, instead of leaving the caller with a null
        // view.
        for (Fragment f : fragment.getChildFragmentManager().getFragments()) if (cls.isInstance(f)) return f.getView();
        throw new AssertionError("no " + cls.getSimpleName());
    }

    private static View active(MyAssignmentsFragment fragment) {
        return page(fragment, MyActiveAssignmentsPageFragment.class);
    }

    private static View completed(MyAssignmentsFragment fragment) {
        return page(fragment, MyCompletedAssignmentsPageFragment.class);
    }

    /** The row that shows the activity's name. */
    private static View row(View page, String name) {
        RecyclerView list = page.findViewById(R.id.rvMyAssignmentsTasks);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView title = row.findViewById(R.id.tvNameTask);
            // Children without a tvNameTask view are skipped, so only rows that show an activity
            // name can match.
            if (title != null && name.equals(title.getText().toString())) return row;
        }
        throw new AssertionError(name + " not among " + texts(page));
    }

    private JsonObject task(long id) {
        return server.find("tasks", id);
    }

    @Test
    public void listedSortedSearchedAndOpened() {
        // The ID setting is turned on before the screen opens, so that the tvIdTask view tapped
        // further down is shown.
        SharedPreferencesRepository.Companion.setVisibleIdTask(true);
        MyAssignmentsFragment fragment = openMyAssignments();
        View active = active(fragment);
        assertEquals(Arrays.asList("Login screen crash on rotate", "Design homepage mockups", "Set up CI pipeline"),
                names(active));
        waitShown(completed(fragment), "Fix broken contact form");
        assertTrue(texts(completed(fragment)).contains("Release 0.9 checklist"));

        // The sort control starts labelled End Date. Tapping it opens a dialog in which Priority
        // is chosen.
        clickText(active, "End Date");
        clickText(dialog(), "Priority");
        // Sections follow the priorities' PriorityOrder (Normal 2, High 3), end dates within each.
        waitShown(active, "Normal");
        assertEquals(Arrays.asList("Set up CI pipeline", "Login screen crash on rotate", "Design homepage mockups"),
                names(active));
        assertTrue(texts(active).indexOf("Normal") < texts(active).indexOf("High"));

        shadowOf(root).clickMenuItem(R.id.menu_search);
        SearchView search = root.findViewById(R.id.menu_search);
        search.setIconified(false);
        search.setQuery("crash", false);
        // The filter is polled for because it is applied after the query changes, not during
        // setQuery.
        waitFor(() -> names(active).size() == 1);
        assertEquals("Login screen crash on rotate", names(active).get(0));

        row(active, "Login screen crash on rotate").findViewById(R.id.tvIdTask).performClick();
        idle();
        ClipboardManager clipboard = (ClipboardManager) root.getSystemService(Context.CLIPBOARD_SERVICE);
        // Tapping the ID copies the activity's ID, 4, to the clipboard as plain text.
        assertEquals("4", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        row(active, "Login screen crash on rotate").performClick();
        Intent opened = shadowOf(root).getNextStartedActivity();
        assertEquals(ActivityDetailsActivity.class.getName(), opened.getComponent().getClassName());
        // The default of -1 makes a missing extra fail the comparison with 4.
        assertEquals(4, opened.getLongExtra("task_id", -1));
    }

    /**
     * Returns the titles in child order and leaves out children that have no tvNameTask, so order
     * checks compare activity names only.
     */
    private static List<String> names(View page) {
        List<String> out = new ArrayList<>();
        RecyclerView list = page.findViewById(R.id.rvMyAssignmentsTasks);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tvNameTask);
            if (title != null) out.add(title.getText().toString());
        }
        return out;
    }

    @Test
    public void pullToRefreshShowsServerChanges() throws Exception {
        MyAssignmentsFragment fragment = openMyAssignments();
        View active = active(fragment);
        // Only the server's copy changes here, so the new name can appear only after the list
        // reloads from the server.
        task(7).addProperty("Name", "Set up CI and CD pipeline");
        SwipeRefreshLayout swipe = active.findViewById(R.id.swipeView);
        // The refresh listener is a private field, so calling it directly starts the same refresh
        // that a swipe would, without simulating the drag.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        waitShown(active, "Set up CI and CD pipeline");
    }

    @Test
    public void doneAndStatusChangedFromRows() {
        MyAssignmentsFragment fragment = openMyAssignments();
        View active = active(fragment);
        // Tapping the status label opens the status dialog. After On Hold is chosen, the test
        // waits for StatusId 11 on task 7 and then for the row to show the new label.
        clickText(row(active, "Set up CI pipeline"), "In Progress");
        clickText(dialog(), "On Hold");
        waitFor(() -> task(7).get("StatusId").getAsLong() == 11);
        waitShown(active, "On Hold");

        // Checking done must set IsDone on the task's first assignee. The row then leaves the
        // active page and appears on the completed page.
        row(active, "Design homepage mockups").findViewById(R.id.checkBoxDone).performClick();
        waitFor(() -> task(1).getAsJsonArray("Assignees").get(0).getAsJsonObject().get("IsDone").getAsBoolean());
        waitFor(() -> !names(active).contains("Design homepage mockups"));
        waitShown(completed(fragment), "Design homepage mockups");
    }

    @Test
    public void searchWithoutMatchShowsEmptyResult() {
        MyAssignmentsFragment fragment = openMyAssignments();
        View active = active(fragment);
        shadowOf(root).clickMenuItem(R.id.menu_search);
        SearchView search = root.findViewById(R.id.menu_search);
        search.setIconified(false);
        search.setQuery("invoice", false);
        // The test waits for the active page's empty-search message and checks that no activity
        // row text remains.
        waitShown(active, root.getString(R.string.search_empty_active_assignments));
        assertFalse(texts(active).contains("Set up CI pipeline"));
    }

    @Test
    public void doneOnActivityGoneFromServerTellsAndReloads() {
        MyAssignmentsFragment fragment = openMyAssignments();
        View active = active(fragment);
        // With task 7 removed from the server state, the done request finds no activity. The
        // screen reports that and reloads, which drops the row.
        server.state.getAsJsonArray("tasks").remove(task(7));
        row(active, "Set up CI pipeline").findViewById(R.id.checkBoxDone).performClick();
        waitShown(active, "Task #7 was not found");
        waitFor(() -> !names(active).contains("Set up CI pipeline"));
    }
}
