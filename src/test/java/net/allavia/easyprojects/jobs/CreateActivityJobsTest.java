/*
 * Creates tasks from the root screen's "Create new" sheet under Robolectric. createNew signs in,
 * launches the root screen, taps the button and then the type label in the sheet, and returns the
 * add screen that starts. Picker screens for project, parent, dates and members are opened with
 * next, which launches whatever the previous screen started for a result. Their choices are passed
 * back with returnResult, and each step waits on shown texts before going on. The first test
 * checks the stored task on the server and the snackbar's link to its details; the second checks
 * that a blank name creates nothing.
 */
package net.allavia.easyprojects.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;

import net.allavia.easyprojects.R;
import net.allavia.easyprojects.ui.addActivity.AddActivityActivity;
import net.allavia.easyprojects.ui.calendar.CalendarActivity;
import net.allavia.easyprojects.ui.choiceMembers.ChoiceMembersActivity;
import net.allavia.easyprojects.ui.choiceParent.ChoiceParentActivity;
import net.allavia.easyprojects.ui.choiceProject.ChoiceProjectActivity;
import net.allavia.easyprojects.ui.root.RootActivity;
import net.allavia.easyprojects.ui.taskDetails.ActivityDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Calendar;

/** Creating an activity, from the "Create new" sheet of the root screen. */
public class CreateActivityJobsTest extends JobTestSupport {

    /**
     * Kept so closeRoot can close the root screen after each test, whether or not it passed.
     */
    ActivityController<RootActivity> controller;
    RootActivity root;

    @Before
    public void freshDatabase() {
        ViewsJobsTest.releaseDatabase();
    }

    @After
    public void closeRoot() {
        ViewsJobsTest.close(controller);
    }

    /** Signs in, taps "Create new" on the root screen and picks the type in the sheet. */
    private AddActivityActivity createNew(String type) {
        signIn("alice", "secret1");
        controller = launch(RootActivity.class, RootActivity.Companion.createIntent(app()));
        root = controller.get();
        root.findViewById(R.id.btnCreateNew).performClick();
        // Waits for the sheet dialog listing the type label, then taps that label.
        Dialog sheet = ViewsJobsTest.dialogShowing(type);
        ViewsJobsTest.clickText(sheet.getWindow().getDecorView(), type);
        // Picking a type starts the add screen for a result from the root screen.
        return next(root, AddActivityActivity.class);
    }

    @Test
    public void aTaskWithParentDatesAndAssigneeIsCreatedAndItsDetailsOpenFromTheSnackbar() {
        AddActivityActivity add = createNew("Task");

        add.findViewById(R.id.llProject).performClick();
        ChoiceProjectActivity projects = next(add, ChoiceProjectActivity.class);
        waitFor(() -> ViewsJobsTest.findText(projects.getWindow().getDecorView(), "Website Redesign") != null);
        // Climbs from the project's name to its row so the row's hierarchy icon is tapped; that
        // opens the parent choice instead of picking the project.
        View row = ViewsJobsTest.findText(projects.getWindow().getDecorView(), "Website Redesign");
        while (row.getId() != R.id.clItem) row = (View) row.getParent();
        row.findViewById(R.id.ivHierarchy).performClick();
        ChoiceParentActivity parents = next(projects, ChoiceParentActivity.class);
        waitFor(() -> ViewsJobsTest.findText(parents.getWindow().getDecorView(), "Design homepage mockups") != null);
        ViewsJobsTest.clickText(parents.getWindow().getDecorView(), "Design homepage mockups");
        // Results go back innermost first: the chosen parent reaches the project list, then both
        // reach the add screen.
        returnResult(parents, projects);
        returnResult(projects, add);
        waitFor(() -> texts(add.getWindow().getDecorView()).contains("Design homepage mockups"));

        ((EditText) add.findViewById(R.id.etActivityName)).setText("Write the footer");
        add.findViewById(R.id.llDates).performClick();
        CalendarActivity calendar = next(add, CalendarActivity.class);
        // Called with true and then false, these pick Mar 24 and Mar 28, the range checked later
        // as "Mar 24 - Mar 28, 2025".
        calendar.onDateSelected(day(2025, 3, 24), true);
        calendar.onDateSelected(day(2025, 3, 28), false);
        calendar.findViewById(R.id.btnOk).performClick();
        waitFor(calendar::isFinishing);
        returnResult(calendar, add);
        add.findViewById(R.id.btnAddAssignees).performClick();
        ChoiceMembersActivity members = next(add, ChoiceMembersActivity.class);
        waitFor(() -> ViewsJobsTest.findText(members.getWindow().getDecorView(), "Carol Coder") != null);
        ViewsJobsTest.clickText(members.getWindow().getDecorView(), "Carol Coder");
        // Leaving the members screen by back finishes it with the checked member as its result.
        members.onBackPressed();
        waitFor(members::isFinishing);
        returnResult(members, add);
        assertTrue(texts(add.getWindow().getDecorView()).contains("Mar 24 - Mar 28, 2025"));

        add.findViewById(R.id.btnCreate).performClick();
        waitFor(add::isFinishing);

        // The new task gets id 9 from the test server's data; the other test checks that this id
        // stays absent.
        JsonObject task = server.find("tasks", 9);
        assertEquals("Write the footer", task.get("Name").getAsString());
        assertEquals(1, task.get("ProjectId").getAsInt());
        assertEquals(1, task.get("ParentId").getAsInt());
        assertEquals(3, task.get("TaskTypeId").getAsInt());
        // Dates are stored as midnight with no zone, matching day(), which clears the time fields.
        assertEquals("2025-03-24T00:00:00", task.get("StartDate").getAsString());
        assertEquals("2025-03-28T00:00:00", task.get("EndDate").getAsString());
        // The chosen member is stored as the first assignee, with UserId 3.
        assertEquals(3, task.getAsJsonArray("Assignees").get(0).getAsJsonObject().get("UserId").getAsInt());

        // Once the result reaches the root screen, it shows a snackbar whose Details action opens
        // the new task.
        returnResult(add, root);
        assertTrue(texts(root.getWindow().getDecorView()).contains("Task created"));
        ViewsJobsTest.clickText(root.getWindow().getDecorView(), "Details");
        Intent details = shadowOf(root).getNextStartedActivity();
        assertEquals(ActivityDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details screen gets the new id under task_id; -1 would mean the extra is missing.
        assertEquals(9L, details.getLongExtra("task_id", -1));
    }

    @Test
    public void anEmptyNameIsRefusedAndNothingIsCreated() {
        AddActivityActivity add = createNew("Issue");
        add.findViewById(R.id.llProject).performClick();
        ChoiceProjectActivity projects = next(add, ChoiceProjectActivity.class);
        waitFor(() -> ViewsJobsTest.findText(projects.getWindow().getDecorView(), "Mobile App") != null);
        ViewsJobsTest.clickText(projects.getWindow().getDecorView(), "Mobile App");
        returnResult(projects, add);
        ((EditText) add.findViewById(R.id.etActivityName)).setText("   ");

        // Spaces only are refused like an empty name: the screen stays open with an error, and the
        // server has no task 9.
        add.findViewById(R.id.btnCreate).performClick();
        waitFor(() -> texts(add.getWindow().getDecorView()).contains("The name is required"));

        assertFalse(add.isFinishing());
        assertNull(server.find("tasks", 9));
    }

    /**
     * Builds a date from a 1-based month; clear zeroes every field first, so day(2025, 3, 24) is
     * March 24, 2025 at 00:00:00.000 in the default zone.
     */
    static Calendar day(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c;
    }

    /** Starts the activity that the given one asked a result from, as Android would. */
    static <A extends Activity> A next(Activity from, Class<A> cls) {
        // Takes the next activity the given one started for a result; fails if there is none or it
        // is of another class.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        if (started == null) throw new AssertionError("nothing started from " + from);
        assertEquals(cls.getName(), started.intent.getComponent().getClassName());
        // returnResult later hands back the launched screen's own intent, so receiveResult can
        // match it to this request.
        return launch(cls, started.intent).get();
    }

    /** Hands the finished activity's result back to the one that started it. */
    static void returnResult(Activity done, Activity to) {
        // Refuses a screen still running, whose result code and data could still change.
        if (!done.isFinishing()) throw new AssertionError(done + " has not finished");
        shadowOf(to).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        // Lets the receiving screen's reaction to the result run.
        idle();
    }
}
