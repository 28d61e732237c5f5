/*
 * Drives the root screen under Robolectric after a user has signed in. It checks the drawer's
 * sections, recent views and projects and unread mark, the "Create new" sheet as each user's
 * rights shape it, the help chat, and the report item. Every test opens the root through
 * startRoot, which waits until the inbox fragment fills the content area and has loaded. closeRoot
 * then tears the screen down and resets the database helper and the chat SDK statics. Helpers find
 * views by their visible text and climb to the nearest clickable ancestor, and they read started
 * activities one by one from the application shadow's queue.
 */
package net.allavia.easyprojects.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import net.allavia.easyprojects.R;
import net.allavia.easyprojects.db.DatabaseManager;
import net.allavia.easyprojects.db.projects.ApiProject;
import net.allavia.easyprojects.fragments.expenses.container.ExpensesContainerFragment;
import net.allavia.easyprojects.fragments.inbox.InboxFragment;
import net.allavia.easyprojects.fragments.kanban.KanbanFragment;
import net.allavia.easyprojects.repository.UsersRepository;
import net.allavia.easyprojects.ui.addActivity.AddActivityActivity;
import net.allavia.easyprojects.ui.addProject.AddProjectActivity;
import net.allavia.easyprojects.ui.addTimeLog.AddTimeLogActivity;
import net.allavia.easyprojects.ui.myAssignments.MyAssignmentsFragment;
import net.allavia.easyprojects.ui.presets.PresetsFragment;
import net.allavia.easyprojects.ui.projectDetails.ProjectDetailsActivity;
import net.allavia.easyprojects.ui.projects.ProjectsFragment;
import net.allavia.easyprojects.ui.root.RootActivity;
import net.allavia.easyprojects.ui.settings.SettingsFragment;
import net.allavia.easyprojects.ui.taskDetails.ActivityDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/** The drawer, the "Create new" sheet, help chat, the business-intelligence item. */
public class RootJobsTest extends JobTestSupport {

    /**
     * Set by startRoot; it stays null when a test never opens the root, and closeRoot checks for
     * that before tearing anything down.
     */
    private ActivityController<RootActivity> controller;

    /**
     * The chat SDK keeps its client for the life of the process, and the tests of a run share one: each test's app
     * starts, as on a device, in a process where the SDK is not yet set up.
     */
    @BeforeClass
    public static void freshChatSdk() throws ReflectiveOperationException {
        // Both classes keep a static field named instance; since the fields are static, set takes
        // null as its receiver. If either field is absent, getDeclaredField throws and the class
        // setup fails.
        for (Class<?> c : new Class<?>[]{io.intercom.android.sdk.Intercom.class, io.intercom.android.sdk.Injector.class}) {
            java.lang.reflect.Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /**
     * The app keeps its database helper in a static field; the tests of a run share the process, so each test's
     * app opens its own database, as a freshly started app would.
     */
    @Before
    public void freshDatabase() {
        // Released before each test so no helper opened by an earlier test's app carries over into
        // this one.
        DatabaseManager.Companion.getInstance().releaseHelper();
    }

    /** Closes the root screen as the user would leave it, so its loads end with the test. */
    @After
    public void closeRoot() throws ReflectiveOperationException {
        if (controller != null) {
            // Finishing first means the activity is already finishing when the destroy callbacks
            // run, as when the user leaves it.
            controller.get().finish();
            controller.pause().stop().destroy();
            // Runs the main-looper work that the teardown posted, so it completes inside this
            // test.
            idle();
        }
        // Released again and the chat SDK reset here as well, so the statics are cleared after
        // every test and not only once per class.
        DatabaseManager.Companion.getInstance().releaseHelper();
        freshChatSdk();
    }

    private RootActivity openRoot(String login, String password) {
        signIn(login, password);
        return startRoot();
    }

    private RootActivity startRoot() {
        controller = launch(RootActivity.class, RootActivity.Companion.createIntent(app()));
        RootActivity root = controller.get();
        // The inbox is the default content; waiting for its "Show history" text means its first
        // load has finished before a test taps anything.
        waitFor(() -> content(root) instanceof InboxFragment && texts(root.findViewById(R.id.flContentFragments)).contains("Show history"));
        return root;
    }

    private static Fragment content(RootActivity root) {
        // Gives the fragment currently in the content container, or null when there is none, in
        // which case every instanceof check in the tests is false.
        return root.getSupportFragmentManager().findFragmentById(R.id.flContentFragments);
    }

    /** The ⋮ menu takes one tap a second, counted from the device's start: let that second pass first. */
    private static View moreMenu(RootActivity root) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        drawer(root).findViewById(R.id.ivMenu).performClick();
        // The popup that the tap has just shown; its content view holds the menu's items, such as
        // settings, help and log out.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static View drawer(RootActivity root) {
        ((DrawerLayout) root.findViewById(R.id.drawer)).openDrawer(GravityCompat.START, false);
        idle();
        return root.findViewById(R.id.mainMenuFragment);
    }

    /** Taps a view in the open drawer; the drawer closes itself, as its slide would end. */
    private static void tapInDrawer(RootActivity root, View item) {
        while (!item.isClickable()) item = (View) item.getParent();
        item.performClick();
        closeDrawer(root);
    }

    private static void closeDrawer(RootActivity root) {
        DrawerLayout layout = root.findViewById(R.id.drawer);
        // A tap may already have closed the drawer itself, so it is closed only if still open.
        // Each idle pass then runs work that the previous pass posted, such as a fragment
        // transaction followed by its loads.
        if (layout.isDrawerOpen(GravityCompat.START)) layout.closeDrawer(GravityCompat.START, false);
        for (int i = 0; i < 5; i++) idle();
    }

    static void clickText(View root, String text) {
        View v = findText(root, text);
        // The message lists every text in the tree, so a failure shows what was on screen instead.
        if (v == null) throw new AssertionError("no " + text + " in " + texts(root));
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    static View findText(View v, String text) {
        // Depth-first in child order; only shown TextViews match, so a hidden view with the same
        // text is passed over. contentEquals compares against the CharSequence without turning it
        // into a String.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static List<String> sheet() {
        Dialog sheet = ShadowDialog.getLatestDialog();
        // getLatestDialog is the most recently created dialog, so the assertion fails if the sheet
        // was dismissed or another dialog came after it.
        assertTrue(sheet.isShowing());
        return texts(sheet.getWindow().getDecorView());
    }

    private Intent nextStarted() {
        // Each call takes one intent off the queue, so the tests read started activities in the
        // order they were started.
        Intent next = shadowOf(app()).getNextStartedActivity();
        if (next == null) throw new AssertionError("nothing started");
        return next;
    }

    @Test
    public void drawerOpensSectionsRecentsAndShowsUnreadMark() {
        RootActivity root = openRoot("alice", "secret1");
        // Each pair gives a drawer row's id and the fragment class that tapping it must put in the
        // content area.
        Object[][] sections = {
                {R.id.clMyAssignments, MyAssignmentsFragment.class}, {R.id.clAllViews, PresetsFragment.class},
                {R.id.clAllProjects, ProjectsFragment.class}, {R.id.clKanban, KanbanFragment.class},
                {R.id.clExpenses, ExpensesContainerFragment.class}, {R.id.clInbox, InboxFragment.class}};
        for (Object[] section : sections) {
            tapInDrawer(root, drawer(root).findViewById((Integer) section[0]));
            waitFor(() -> ((Class<?>) section[1]).isInstance(content(root)));
        }
        moreMenu(root).findViewById(R.id.tvSettings).performClick();
        closeDrawer(root);
        waitFor(() -> content(root) instanceof SettingsFragment);

        // The recent views and projects come from the server the first time; a view opens as a list or a board.
        View menu = drawer(root);
        // The recent projects come from the server, so the test waits for all three rows before
        // comparing the lists.
        waitFor(() -> texts(menu.findViewById(R.id.llRecentProjects)).size() == 3);
        assertEquals(Arrays.asList("All Activities", "My open work", "Website board"), texts(menu.findViewById(R.id.llRecentViews)));
        assertEquals(Arrays.asList("Internal Tools", "Mobile App", "Website Redesign"), texts(menu.findViewById(R.id.llRecentProjects)));
        tapInDrawer(root, findText(menu.findViewById(R.id.llRecentViews), "Website board"));
        waitFor(() -> content(root) instanceof KanbanFragment);
        // Opening a project starts another activity instead of swapping the content, so a plain
        // click is enough here and the drawer is left as it is.
        clickText(drawer(root).findViewById(R.id.llRecentProjects), "Mobile App");
        Intent project = nextStarted();
        assertEquals(ProjectDetailsActivity.class.getName(), project.getComponent().getClassName());
        // The default of -1 makes a missing extra fail the comparison instead of matching.
        assertEquals(2L, project.getLongExtra("PROJECT_ID", -1));

        // The inbox has stored unread notifications: back on the root screen, the drawer marks the inbox.
        assertFalse(root.findViewById(R.id.clBusinessIntelligence).isShown());
        // A pause and resume runs the root's resume path, after which the drawer shows the inbox's
        // unread indicator.
        controller.pause().resume();
        waitFor(() -> drawer(root).findViewById(R.id.imgvIndicator).isShown());
    }

    @Test
    public void createNewOffersWhatTheRightsAllowAndTheSnackbarOpensTheNewItem() {
        RootActivity root = openRoot("alice", "secret1");
        root.findViewById(R.id.btnCreateNew).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Alice's rights allow every item; compare the user in
        // createNewWithoutRightsOffersOnlyATimeEntry, who gets only a time entry.
        assertEquals(Arrays.asList("Create new", "Project", "Time Entry", "Issue", "Request", "Task"), sheet());

        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Time Entry");
        assertEquals(AddTimeLogActivity.class.getName(), nextStarted().getComponent().getClassName());

        root.findViewById(R.id.btnCreateNew).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing());
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Task");
        Intent add = nextStarted();
        assertEquals(AddActivityActivity.class.getName(), add.getComponent().getClassName());
        // The add screen answers with the new activity; the snackbar's Details opens it.
        shadowOf(root).receiveResult(add, Activity.RESULT_OK,
                new Intent().putExtra("RESULT_ACTIVITY_ID", 7L).putExtra("RESULT_ACTIVITY_TYPE", "Task"));
        idle();
        assertTrue(texts(root.getWindow().getDecorView()).contains("Task created"));
        // Details is the snackbar's action; findText reaches it because the snackbar lives inside
        // the window's decor view.
        clickText(root.getWindow().getDecorView(), "Details");
        Intent details = nextStarted();
        assertEquals(ActivityDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The activity id passed back in the result is forwarded to the details screen under the
        // task_id extra.
        assertEquals(7L, details.getLongExtra("task_id", -1));

        root.findViewById(R.id.btnCreateNew).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing());
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Project");
        Intent addProject = nextStarted();
        assertEquals(AddProjectActivity.class.getName(), addProject.getComponent().getClassName());
        ApiProject created = new ApiProject();
        created.setId(3);
        shadowOf(root).receiveResult(addProject, Activity.RESULT_OK, new Intent().putExtra("PROJECT", created));
        idle();
        assertTrue(texts(root.getWindow().getDecorView()).contains("Project created"));
        clickText(root.getWindow().getDecorView(), "Details");
        // The id set on the returned project, 3, is the one the details screen is opened with.
        assertEquals(3L, nextStarted().getLongExtra("PROJECT_ID", -1));
    }

    @Test
    public void createNewWithoutRightsOffersOnlyATimeEntry() {
        RootActivity root = openRoot("carol", "secret3");
        root.findViewById(R.id.btnCreateNew).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Carol's rights leave only the title and the time entry item.
        assertEquals(Arrays.asList("Create new", "Time Entry"), sheet());
    }

    @Test
    public void helpOpensTheChatConversations() throws Exception {
        RootActivity root = openRoot("alice", "secret1");
        moreMenu(root).findViewById(R.id.tvHelp).performClick();
        idle();
        Activity chat = followNextActivity();
        // Compared by class name, so the test needs no compile-time reference to the SDK's
        // activity.
        assertEquals("io.intercom.android.sdk.activities.IntercomMessengerActivity", chat.getClass().getName());
    }

    @Test
    public void businessIntelligenceShowsOnlyForItsCompanyAndOpensTheReport() {
        // The item shows for one company alias only; the run's hosts file names that company's host here.
        String url = "http://peprndbevfl.go.easyprojects.net:" + server.port() + "/";
        // Signs in through the repository with this explicit base URL instead of the shared
        // helper, so the account is tied to that host; await blocks until the sign-in completes.
        await(new UsersRepository().signIn("alice", "secret1", "", url, null));
        RootActivity root = startRoot();
        View item = drawer(root).findViewById(R.id.clBusinessIntelligence);
        waitFor(item::isShown);
        tapInDrawer(root, item);
        Intent report = nextStarted();
        assertEquals(Intent.ACTION_VIEW, report.getAction());
        // The report opens as a VIEW intent for an outside app, checked by its URL prefix only.
        assertTrue(report.getDataString().startsWith("https://app.powerbi.com/view?r="));
    }
}
