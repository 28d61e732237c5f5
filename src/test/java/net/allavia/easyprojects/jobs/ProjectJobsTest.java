package net.allavia.easyprojects.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.allavia.easyprojects.R;
import net.allavia.easyprojects.db.DatabaseManager;
import net.allavia.easyprojects.ui.addProject.AddProjectActivity;
import net.allavia.easyprojects.ui.calendar.CalendarActivity;
import net.allavia.easyprojects.ui.choiceMembers.ChoiceMembersActivity;
import net.allavia.easyprojects.ui.projectDetails.ProjectDetailsActivity;
import net.allavia.easyprojects.ui.root.RootActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowView;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The project list, a project's details and members, a new project. A tall screen, so that the details
 * list lays out all its rows.
 */
@Config(qualifiers = "w400dp-h3000dp")
public class ProjectJobsTest extends JobTestSupport {
    /**
     * Set only by tests that launch the root screen; null otherwise, which closeRoot checks.
     */
    private ActivityController<RootActivity> rootController;

    @Before
    public void freshDatabase() {
        DatabaseManager.Companion.getInstance().releaseHelper();
    }

    @After
    public void closeRoot() {
        // Skipped when no root was launched or it is already destroyed, so the teardown never runs
        // twice.
        if (rootController != null && !rootController.get().isDestroyed()) {
            rootController.get().finish();
            rootController.pause().stop().destroy();
        }
    }

    @Test
    public void theProjectListComesFromTheServerFiltersRefreshesAndOpensAProject() throws Exception {
        RootActivity root = openProjects("alice", "secret1");
        RecyclerView list = root.findViewById(R.id.rvProjects);
        // Waits on the count because the list fills after the server answers.
        waitFor(() -> texts(list).size() == 3);
        assertEquals(List.of("Internal Tools", "Mobile App", "Website Redesign"), texts(list));

        SearchView search = find(root.getWindow().getDecorView(), SearchView.class);
        search.setIconified(false);
        // "MOB" finding "Mobile App" shows the filter ignores case; passing false changes the
        // query without submitting it.
        search.setQuery("MOB", false);
        waitFor(() -> texts(list).size() == 1);
        assertEquals(List.of("Mobile App"), texts(list));
        search.setQuery("", false);
        waitFor(() -> texts(list).size() == 3);

        long id = nextProjectId();
        JsonObject added = server.find("projects", 2).deepCopy();
        added.addProperty("Id", id);
        added.addProperty("Name", "Data Warehouse");
        server.list("projects").add(added);
        pullToRefresh(list);
        waitFor(() -> texts(list).size() == 4);
        assertEquals("Data Warehouse", texts(list).get(0));

        click(root, "Data Warehouse");
        Intent details = shadowOf(root).getNextStartedActivity();
        assertEquals(ProjectDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(id, details.getLongExtra("PROJECT_ID", -1));
    }

    @Test
    public void projectDetailsShowTheProjectAndItsMembersAndMessagesReachTheServer() throws Exception {
        signIn("alice", "secret1");
        // Opens project 3 directly, without the list.
        ProjectDetailsActivity details = launch(ProjectDetailsActivity.class,
                ProjectDetailsActivity.Companion.newIntent(app(), 3)).get();
        View screen = details.getWindow().getDecorView();
        waitFor(() -> texts(screen).contains("Planned"));
        List<String> shown = texts(screen);
        for (String text : new String[]{"Internal Tools", "Build and release tooling.", "Planned",
                "Mar 10 - Apr 30, 2025 (38d 304h)", "Internal", "No messages yet"}) {
            assertTrue(text + " in " + shown, shown.contains(text));
        }

        ((RecyclerView) details.findViewById(R.id.rvAssigment)).getChildAt(0).performClick();
        idle();
        ChoiceMembersActivity members = next(details, ChoiceMembersActivity.class);
        waitFor(() -> find(members.getWindow().getDecorView(), "Bob Builder") != null);
        click(members, "Carol Coder");
        click(members, "Bob Builder");
        members.onBackPressed();
        returnResult(members, details);
        Set<String> expected = Set.of("{\"UserId\":1,\"RoleId\":1}", "{\"UserId\":2,\"RoleId\":2}");
        waitFor(() -> members(server.find("projects", 3)).equals(expected));

        details.<EditText>findViewById(R.id.etMessage).setText("Release tooling is next.");
        details.findViewById(R.id.ivSendMessage).performClick();
        waitFor(() -> messageSaying("Release tooling is next.") != null);
        JsonObject message = messageSaying("Release tooling is next.");
        assertEquals(3, message.get("ProjectId").getAsInt());
        assertEquals(0, message.get("TaskId").getAsInt());
        waitFor(() -> texts(screen).contains("Release tooling is next."));
    }

    @Test
    public void aNewProjectIsCreatedOnTheServerAndOpensFromTheSnackbar() throws Exception {
        signIn("alice", "secret1");
        rootController = launch(RootActivity.class, RootActivity.Companion.createIntent(app()));
        RootActivity root = rootController.get();
        root.findViewById(R.id.btnCreateNew).performClick();
        // The create button opens a sheet; its "Project" entry is clicked inside the sheet's own
        // window.
        Dialog sheet = dialogShowing("Project");
        click(sheet.getWindow().getDecorView(), "Project");
        AddProjectActivity add = next(root, AddProjectActivity.class);

        add.<EditText>findViewById(R.id.etProjectName).setText("Data Warehouse");
        add.<EditText>findViewById(R.id.etProjectDescription).setText("Reports for finance.");
        add.findViewById(R.id.llDates).performClick();
        CalendarActivity calendar = next(add, CalendarActivity.class);
        // The dates are handed to the calendar directly instead of by tapping; day() takes 1-based
        // months.
        calendar.onDateSelected(day(2025, 4, 7), true);
        calendar.onDateSelected(day(2025, 4, 11), false);
        calendar.findViewById(R.id.btnOk).performClick();
        // Pressing OK finishes the calendar; returnResult then delivers its dates to the
        // new-project screen.
        waitFor(calendar::isFinishing);
        returnResult(calendar, add);
        // The members list fills asynchronously, so the test waits for a row before clicking the
        // first one.
        waitFor(() -> ((RecyclerView) add.findViewById(R.id.rvMembers)).getChildCount() > 0);
        ((RecyclerView) add.findViewById(R.id.rvMembers)).getChildAt(0).performClick();
        ChoiceMembersActivity members = next(add, ChoiceMembersActivity.class);
        waitFor(() -> find(members.getWindow().getDecorView(), "Carol Coder") != null);
        click(members, "Carol Coder");
        members.onBackPressed();
        returnResult(members, add);
        assertTrue(texts(add.getWindow().getDecorView()).contains("Apr 7 - Apr 11, 2025"));

        long id = nextProjectId();
        add.findViewById(R.id.btnCreate).performClick();
        waitFor(add::isFinishing);
        JsonObject project = server.find("projects", id);
        assertEquals("Data Warehouse", project.get("Name").getAsString());
        assertEquals("Reports for finance.", project.get("Description").getAsString());
        // Dates are stored at midnight without a zone, matching day(), which clears the time
        // fields.
        assertEquals("2025-04-07T00:00:00", project.get("StartDate").getAsString());
        assertEquals("2025-04-11T00:00:00", project.get("EndDate").getAsString());
        assertEquals(Set.of("{\"UserId\":1,\"RoleId\":2}", "{\"UserId\":3,\"RoleId\":3}"), members(project));

        // Returning the result to the root is what shows the "Project created" snackbar with its
        // "Details" action.
        returnResult(add, root);
        assertTrue(texts(root.getWindow().getDecorView()).contains("Project created"));
        click(root, "Details");
        Intent details = shadowOf(root).getNextStartedActivity();
        assertEquals(ProjectDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(id, details.getLongExtra("PROJECT_ID", -1));
    }

    @Test
    public void aProjectNeedsANameAndTheServerMayRefuseIt() throws Exception {
        signIn("bob", "secret2");
        AddProjectActivity add = launch(AddProjectActivity.class, AddProjectActivity.Companion.getIntent(app(), "drawer")).get();
        // A name of only spaces must keep the create button hidden; idle lets the screen react to
        // the text first.
        add.<EditText>findViewById(R.id.etProjectName).setText("   ");
        idle();
        assertFalse(add.findViewById(R.id.btnCreate).isShown());

        // Counted before the attempt, so a refusal shows up as no new record.
        int projects = server.list("projects").size();
        add.<EditText>findViewById(R.id.etProjectName).setText("Side Project");
        idle();
        add.findViewById(R.id.btnCreate).performClick();
        waitFor(() -> texts(add.getWindow().getDecorView()).contains("May not create projects"));
        assertFalse(add.isFinishing());
        assertEquals(projects, server.list("projects").size());
    }

    private JsonObject messageSaying(String text) {
        for (JsonElement m : server.list("messages")) {
            if (text.equals(m.getAsJsonObject().get("MessageText").getAsString())) return m.getAsJsonObject();
        }
        return null;
    }

    private long nextProjectId() {
        // Starts at 0, so an empty list gives the id 1.
        long max = 0;
        for (JsonElement p : server.list("projects")) {
            max = Math.max(max, p.getAsJsonObject().get("Id").getAsLong());
        }
        return max + 1;
    }

    /** The project's members on the stand-in, each as {UserId, RoleId}. */
    static Set<String> members(JsonObject project) {
        Set<String> out = new HashSet<>();
        project.getAsJsonArray("Members").forEach(m -> out.add(m.toString()));
        return out;
    }

    /** Signs in, opens the root screen and its "All projects" section from the drawer. */
    private RootActivity openProjects(String login, String password) {
        signIn(login, password);
        rootController = launch(RootActivity.class, RootActivity.Companion.createIntent(app()));
        RootActivity root = rootController.get();
        DrawerLayout drawer = root.findViewById(R.id.drawer);
        // Opened and closed without animation (false), so no frames need to run for the drawer.
        drawer.openDrawer(GravityCompat.START, false);
        idle();
        root.findViewById(R.id.clAllProjects).performClick();
        drawer.closeDrawer(GravityCompat.START, false);
        idle();
        return root;
    }

    static Calendar day(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        // clear() zeroes every field first, so the time is midnight; Calendar months are 0-based,
        // so day(2025, 4, 7) is 7 April 2025.
        c.clear();
        c.set(year, month - 1, day);
        return c;
    }

    /**
     * Starts the activity of that class that the given one asked a result from, as Android would: the intent reaches
     * it through a Parcel, as a copy.
     */
    static <A extends Activity> A next(Activity from, Class<A> cls) {
        // Takes the started-for-result intents in order until one names the wanted class; any
        // taken before it are consumed, and intents without a component are skipped.
        for (ShadowActivity.IntentForResult started; (started = shadowOf(from).getNextStartedActivityForResult()) != null; ) {
            if (started.intent.getComponent() != null && cls.getName().equals(started.intent.getComponent().getClassName())) {
                // The launched activity gets a parceled copy of the intent, so it cannot share
                // objects with the starter.
                return launch(cls, parceled(started.intent)).get();
            }
        }
        throw new AssertionError(cls.getSimpleName() + " not started from " + from);
    }

    /** Hands the finished activity's result back to the one that started it. */
    static void returnResult(Activity done, Activity to) {
        // The result is read only once the activity is finishing; a missing result intent is
        // passed on as null.
        waitFor(done::isFinishing);
        Intent result = shadowOf(done).getResultIntent();
        // The finished activity's own intent is given as the request, so the receiver gets back
        // the request code it started it with.
        shadowOf(to).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), result == null ? null : parceled(result));
        idle();
    }

    /** The intent as the receiving side gets it: Android hands it over through a Parcel, as a copy. */
    static Intent parceled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            // Rewinding to 0 is needed before reading, since writing leaves the position at the
            // end.
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            // The Parcel is recycled in finally, after the copy has been made or the read has
            // failed.
            parcel.recycle();
        }
    }

    static Dialog dialogShowing(String text) {
        // A one-element array lets the lambda store its find; if several showing dialogs match,
        // the last one in the list is kept.
        Dialog[] found = new Dialog[1];
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // Skips dialogs that were shown but are closed, so an old dialog with the same
                // text does not match.
                if (d.isShowing() && find(d.getWindow().getDecorView(), text) != null) found[0] = d;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Taps the view that shows the text (or its clickable parent). */
    static void click(Activity activity, String text) {
        click(activity.getWindow().getDecorView(), text);
    }

    static void click(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no " + text + " in " + texts(root));
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    static View find(View v, String text) {
        // Hidden views and their whole subtrees are skipped, so text behind a closed drawer or
        // dialog is not found.
        if (!v.isShown()) return null;
        // contentEquals needs the whole text to match, so "Mobile" would not find "Mobile App".
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static <V extends View> V find(View v, Class<V> cls) {
        // Depth first, returning the first match in pre-order, the root itself included; unlike
        // the text search, visibility is not checked.
        if (cls.isInstance(v)) return cls.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                V found = find(((ViewGroup) v).getChildAt(i), cls);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Pulls the list down and lets go, as a finger would, while the display draws frames: the refresh starts once
     * the spinner's animation has run, and Robolectric runs view animations only where the views are drawn.
     */
    static void pullToRefresh(View list) throws Exception {
        View v = list;
        while (!(v instanceof SwipeRefreshLayout)) v = (View) v.getParent();
        // Real view animations are on only for this gesture and turned off again in finally,
        // whether or not it succeeds.
        ShadowView.setUseRealViewAnimations(true);
        try {
            long t = SystemClock.uptimeMillis();
            float x = v.getWidth() / 2f;
            float y = v.getHeight() / 4f;
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            for (int i = 1; i <= 10; i++) {
                // Ten moves of 60 px, 10 ms apart, pull 600 px down from a quarter of the height,
                // and the finger lets go 600 px below where it went down.
                v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + i * 60, 0));
            }
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + 600, 0));
            // Each round advances the looper by idle() and then draws a frame, thirty rounds in
            // all, so the spinner's animation can run to its end.
            for (int i = 0; i < 30; i++) {
                idle();
                frame(v.getRootView());
            }
        } finally {
            ShadowView.setUseRealViewAnimations(false);
        }
    }

    /** Draws one frame of the window at the current time, as the display would. */
    static void frame(View root) throws Exception {
        Field info = View.class.getDeclaredField("mAttachInfo");
        info.setAccessible(true);
        Object attachInfo = info.get(root);
        // Sets the drawing time that view animations read while drawing; the view must be
        // attached, or attachInfo is null.
        Field time = attachInfo.getClass().getDeclaredField("mDrawingTime");
        time.setAccessible(true);
        time.setLong(attachInfo, SystemClock.uptimeMillis());
        // Draws onto a bitmap the window's size, which needs a nonzero width and height.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
    }
}
