/*
 * Robolectric tests that sign in, open RootActivity, go to its views section through the drawer,
 * and check what the saved views and their activity lists show. openViews must run first in each
 * test: it sets controller, root and content, which pick, row and the assertions read. The @Before
 * hook drops the database helper before the app opens a database, and the @After hook ends the
 * activity. Lookups go through findText, which walks only shown views in depth-first order, so
 * clickText, row and dialogShowing see only what is on screen.
 */
package net.allavia.easyprojects.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.allavia.easyprojects.R;
import net.allavia.easyprojects.db.DatabaseManager;
import net.allavia.easyprojects.ui.root.RootActivity;
import net.allavia.easyprojects.ui.taskDetails.ActivityDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Saved views and all activities of a view, from the drawer of the root screen. */
@Config(qualifiers = "h1000dp")
public class ViewsJobsTest extends JobTestSupport {

    /**
     * Stays null until openViews launches; close skips a null controller, so a test that fails
     * before launching still tears down.
     */
    ActivityController<RootActivity> controller;
    RootActivity root;
    View content;

    @Before
    public void freshDatabase() {
        releaseDatabase();
    }

    @After
    public void closeRoot() {
        close(controller);
    }

    /** Signs in, opens the root screen and its "All Views" section. */
    private void openViews(String login, String password) {
        signIn(login, password);
        controller = launch(RootActivity.class, RootActivity.Companion.createIntent(app()));
        root = controller.get();
        // Searches are scoped to the fragment container, so the toolbar's title stays out of
        // texts(content).
        content = root.findViewById(R.id.flContentFragments);
        openSection(root, R.id.clAllViews);
        waitFor(() -> texts(content).contains("All Activities"));
    }

    /** Picks a view in the list, then waits for what it opens to show the given text. */
    private void pick(String view, String shows) {
        clickText(content, view);
        waitFor(() -> texts(content).contains(shows));
    }

    @Test
    public void savedViewsComeFromTheServerAndAKanbanViewOpensItsBoard() {
        openViews("alice", "secret1");
        // The local "All Activities" entry comes first, then the two saved views, in this order.
        assertEquals(List.of("All Activities", "My open work", "Website board"), texts(content));

        pick("Website board", "Design homepage mockups");

        List<String> board = texts(content);
        assertTrue(board.containsAll(List.of("Not Started", "In Progress", "In Review", "Done")));
        assertEquals("Website Redesign", ((TextView) root.findViewById(R.id.tvTitleToolbar)).getText().toString());
        // The board holds only that project's activities, so a task shown under another project is
        // absent.
        assertFalse(board.contains("Set up CI pipeline"));
    }

    @Test
    public void theLocalAllActivitiesViewListsEveryActivity() {
        openViews("alice", "secret1");

        pick("All Activities", "Implement header component");

        assertEquals("All Activities", ((Toolbar) root.findViewById(R.id.toolbar)).getTitle().toString());
    }

    @Test
    public void withTheServerDownTheStoredViewsAndTheLocalOneAreOffered() {
        openViews("alice", "secret1");
        // The server stops only after the list has loaded once, so reopening the section must fall
        // back on what is already stored.
        server.stop();

        openSection(root, R.id.clAllViews);
        // The error text is searched in the whole window, not just in content.
        waitFor(() -> texts(root.getWindow().getDecorView()).contains("Something went wrong. Try again."));

        assertEquals(List.of("All Activities", "My open work", "Website board"), texts(content));
    }

    @Test
    public void allActivitiesOfAViewAsAnExpandableTreeWithSearch() {
        openViews("alice", "secret1");

        pick("My open work", "Set up CI pipeline");

        List<String> list = texts(content);
        assertTrue(list.containsAll(List.of("Website Redesign", "Mobile App", "Internal Tools",
                "Design homepage mockups", "Login screen crash on rotate", "Release 0.9 checklist")));
        // The view's filter keeps out this activity, which "All Activities" does list.
        assertFalse(list.contains("Implement header component"));

        // Tapping a project header collapses it: its children leave the list while other groups
        // stay expanded.
        clickText(content, "Mobile App");
        assertFalse(texts(content).contains("Login screen crash on rotate"));
        assertTrue(texts(content).contains("Set up CI pipeline"));

        Toolbar toolbar = root.findViewById(R.id.toolbar);
        // The search action is expanded first so that its SearchView exists; setQuery with submit
        // false then filters as the text is typed.
        toolbar.getMenu().performIdentifierAction(R.id.menu_search, 0);
        ((SearchView) toolbar.getMenu().findItem(R.id.menu_search).getActionView()).setQuery("ci", false);
        // The disappearance of an activity that does not match shows that the filter has been
        // applied.
        waitFor(() -> !texts(content).contains("Design homepage mockups"));

        List<String> found = texts(content);
        assertTrue(found.contains("Set up CI pipeline"));
        assertFalse(found.contains("Fix broken contact form"));
        assertFalse(found.contains("Release 0.9 checklist"));
    }

    @Test
    public void rowActionsChangeTheStatusAndOpenTheDetails() {
        openViews("alice", "secret1");
        pick("My open work", "Set up CI pipeline");
        // The status button only becomes enabled later, so the test waits before clicking it.
        waitFor(() -> row("Set up CI pipeline").findViewById(R.id.tvStatus).isEnabled());

        row("Set up CI pipeline").findViewById(R.id.tvStatus).performClick();
        Dialog sheet = dialogShowing("Status");
        // The sheet lists its title first, then the statuses in menu order.
        assertEquals(List.of("Status", "Not Started", "In Progress", "On Hold", "Done"), texts(sheet.getWindow().getDecorView()));
        clickText(sheet.getWindow().getDecorView(), "On Hold");
        // The choice must reach the server: task 7, the row's activity, must end up with StatusId
        // 11.
        waitFor(() -> server.find("tasks", 7).get("StatusId").getAsInt() == 11);
        waitFor(() -> "On Hold".contentEquals(((TextView) row("Set up CI pipeline").findViewById(R.id.tvStatus)).getText()));

        row("Set up CI pipeline").performClick();
        Intent details = shadowOf(root).getNextStartedActivity();
        assertEquals(ActivityDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The -1 default makes a missing "task_id" extra fail the assertion.
        assertEquals(7L, details.getLongExtra("task_id", -1));
    }

    @Test
    public void activitiesPastTheFirstChunkLoadWhenTheyAreShown() {
        JsonArray tasks = server.list("tasks");
        // Adds 40 copies of task 8, each assigned to user 1 and not done; for example, i = 7 gives
        // Id 107 and the name "Chore 07". They go into the server's list before sign-in, so the
        // view's load includes them.
        for (int i = 1; i <= 40; i++) {
            JsonObject task = server.find("tasks", 8).deepCopy();
            task.addProperty("Id", 100 + i);
            task.addProperty("Name", String.format("Chore %02d", i));
            task.add("Assignees", JsonParser.parseString("[{\"UserId\":1,\"IsDone\":false}]"));
            tasks.add(task);
        }
        openViews("alice", "secret1");
        pick("My open work", "Set up CI pipeline");

        RecyclerView list = root.findViewById(R.id.rvMyTask);
        // Scrolling to the last adapter position is what makes the final rows show.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> row("Chore 40") != null);

        // The test waits for an enabled status button on the last row, showing that its chunk has
        // loaded and bound.
        waitFor(() -> row("Chore 40").findViewById(R.id.tvStatus).isEnabled());
    }

    /** The list row that shows the activity's name. */
    private View row(String name) {
        View v = findText(content, name);
        while (v != null && v.getId() != R.id.constContainer) v = (View) v.getParent();
        return v;
    }

    /**
     * The app keeps its database helper in a static field, which outlives a test in Robolectric's sandbox; released,
     * the next use opens the database of the test that runs.
     */
    static void releaseDatabase() {
        DatabaseManager.Companion.getInstance().releaseHelper();
    }

    /** Ends the activity as leaving the app would, so its presenters and view models let go of the event bus. */
    static void close(ActivityController<?> controller) {
        // Skips a controller that was never launched or is already destroyed, so the activity is
        // never destroyed twice.
        if (controller == null || controller.get().isDestroyed()) return;
        // finish comes before the lifecycle calls, so isFinishing is already true when onPause and
        // onDestroy run.
        controller.get().finish();
        controller.pause().stop().destroy();
    }

    /** Waits for a shown dialog with that text and returns it. */
    static Dialog dialogShowing(String text) {
        // A one-element array holds the result, because the lambda cannot assign a local variable.
        Dialog[] found = new Dialog[1];
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // Every shown dialog is checked, and a later match replaces an earlier one.
                if (d.isShowing() && findText(d.getWindow().getDecorView(), text) != null) found[0] = d;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Opens a drawer section as the user does: the drawer opens, the item is tapped, the drawer closes. */
    static void openSection(RootActivity root, int itemId) {
        DrawerLayout drawer = root.findViewById(R.id.drawer);
        // With animation off, the drawer opens at once; idle lets pending work run before the item
        // is tapped.
        drawer.openDrawer(GravityCompat.START, false);
        idle();
        root.findViewById(itemId).performClick();
        drawer.closeDrawer(GravityCompat.START, false);
        idle();
    }

    /** Taps the shown text (or the clickable view around it). */
    static void clickText(View root, String text) {
        View v = findText(root, text);
        assertNotNull("no " + text, v);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    static View findText(View v, String text) {
        // Hidden subtrees are pruned, and the first match in depth-first child order is returned.
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
