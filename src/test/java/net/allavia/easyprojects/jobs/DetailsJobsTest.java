/*
 * Drives the task details screen under Robolectric and checks the results in the test server's
 * JSON state. openDetails signs in, launches the screen for a task and waits for a text and a
 * hidden progress bar. Text helpers find and tap views by what they show; dialog() and popupTexts
 * read dialogs and popups. Child screens open with startedFrom and close with returnResult:
 * startedFrom launches from a Parcel copy and keeps the original intent under "request", which
 * returnResult uses to deliver the result. Each test edits something and waits for the server
 * record to change, or checks that refused input leaves it unchanged.
 */
package net.allavia.easyprojects.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.allavia.easyprojects.R;
import net.allavia.easyprojects.db.DatabaseManager;
import net.allavia.easyprojects.ui.calendar.CalendarActivity;
import net.allavia.easyprojects.ui.taskDetails.ActivityDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Activity details: status, priority and done, name, dates and assignees, description, messages. */
@Config(qualifiers = "h3000dp")
public class DetailsJobsTest extends JobTestSupport {

    /** The app keeps its database helper in a static; a test before this one may have left its own open. */
    @Before
    public void freshDatabase() {
        DatabaseManager.Companion.getInstance().releaseHelper();
    }

    /**
     * Always signs in as the same user and passes the same two extra strings for every task;
     * waiting for both the text and the hidden progress bar keeps later taps off a screen still
     * loading.
     */
    private ActivityDetailsActivity openDetails(long taskId, String shown) {
        signIn("alice", "secret1");
        Intent intent = ActivityDetailsActivity.Companion.newIntentShowInfoTask(app(), taskId, "MyAssignmentsFragment",
                "active my assignments");
        ActivityDetailsActivity details = launch(ActivityDetailsActivity.class, intent).get();
        View root = details.getWindow().getDecorView();
        waitShown(root, shown);
        settled(details);
        return details;
    }

    /** Waits until the details screen has stopped loading (the server's answer has come). */
    private static void settled(ActivityDetailsActivity details) {
        // isShown is false once the bar or any ancestor is hidden, so a hidden container also
        // passes.
        waitFor(() -> !details.findViewById(R.id.progressBar).isShown());
    }

    /** Waits until the text shows under root, and tells what shows if it never does. */
    static void waitShown(View root, String text) {
        try {
            // Texts are trimmed and compared whole, so "In Progress" does not match a longer text
            // that contains it.
            waitFor(() -> texts(root).stream().anyMatch(t -> t.trim().equals(text)));
        } catch (AssertionError e) {
            // Replaces the bare failure with the texts that did show.
            throw new AssertionError("\"" + text + "\" not among " + texts(root));
        }
    }

    /** Taps the view that shows the text (or its clickable parent), as the user would. */
    static void clickText(View root, String text) {
        View v = find(root, text);
        // Past this check, the view is raised to its nearest clickable ancestor, stopping at the
        // top view whose parent is not a View, and that view is clicked.
        if (v == null) throw new AssertionError("\"" + text + "\" not among " + texts(root));
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        // Lets the click's posted work run before the caller checks anything.
        idle();
    }

    /**
     * Depth-first in child order, and the first match wins; a hidden view and its subtree are
     * skipped because isShown is false for them.
     */
    private static View find(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The root view of the dialog on top, once it shows. */
    static View dialog() {
        // The latest dialog may be one already dismissed, so this waits until it is one that
        // shows.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        return d.getWindow().getDecorView();
    }

    /** Texts of every window the app shows beside its activities (popups). */
    private static List<String> popupTexts() {
        List<String> out = new ArrayList<>();
        WindowManagerGlobal wm = WindowManagerGlobal.getInstance();
        // Popup menus live in their own windows outside the activity's decor view, and their root
        // names contain PopupWindow, so their items are read only here.
        for (String name : wm.getViewRootNames()) {
            if (name.contains("PopupWindow")) out.addAll(texts(wm.getRootView(name)));
        }
        return out;
    }

    /** The activity that the given one started, built from a parcelled copy of the intent as Android would. */
    private static Activity startedFrom(Activity from) {
        // Loads the started screen's class by name, so the caller needs no class; fails if nothing
        // was started.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) throw new AssertionError("no activity started");
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls =
                    (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            // Launching from a Parcel copy makes the extras go through writing and reading, so an
            // extra that cannot be parcelled fails here.
            Activity started = launch(cls, parceled(next)).get();
            // The original intent is kept on the started screen, where returnResult finds it.
            started.getIntent().putExtra("request", next);
            return started;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Hands the finished screen's result back to the one that started it. */
    private static void returnResult(Activity to, Activity done) {
        // Takes the receiving screen first and the finished one second, the reverse order of
        // CreateActivityJobsTest.returnResult, and waits until finishing has happened.
        waitFor(done::isFinishing);
        Intent request = done.getIntent().getParcelableExtra("request");
        Intent data = shadowOf(done).getResultIntent();
        // The request is the original intent that startedFrom stored, which receiveResult matches;
        // data, when present, gets the same Parcel round trip.
        shadowOf(to).receiveResult(request, shadowOf(done).getResultCode(), data == null ? null : parceled(data));
        idle();
    }

    static Intent parceled(Intent intent) {
        // Writes, rewinds to position 0 and reads back a new Intent; finally recycles the Parcel
        // even if reading throws.
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    private JsonObject posted(String text) {
        // Returns the first message whose text equals the given one exactly, or null while none
        // has been posted.
        for (JsonElement m : server.state.getAsJsonArray("messages")) {
            if (m.getAsJsonObject().get("MessageText").getAsString().equals(text)) return m.getAsJsonObject();
        }
        return null;
    }

    private JsonObject task(long id) {
        // Returns null when the server holds no task with that id.
        return server.find("tasks", id);
    }

    @Test
    public void detailsShowHeaderMessagesAttachmentsAndMenu() {
        // A message text is waited for, so the header and messages are both on screen before the
        // checks.
        ActivityDetailsActivity details = openDetails(1, "Mockups v2 are ready for review.");
        View root = details.getWindow().getDecorView();
        List<String> shown = texts(root);
        for (String text : new String[]{"Design homepage mockups", "Website Redesign",
                "Desktop and mobile mockups for the new homepage.", "In Progress", "High",
                "Looks good, please add the tablet layout too."}) {
            assertTrue(text + " not among " + shown, shown.contains(text));
        }
        // Attachments show only after their tab is tapped.
        clickText(root, details.getString(R.string.attachments));
        waitShown(root, "mockup.png");

        // The settings menu opens as a popup window, so its items are read with popupTexts.
        shadowOf(details).clickMenuItem(R.id.menu_settings);
        idle();
        assertTrue(popupTexts().toString(), popupTexts().contains(details.getString(R.string.start_timer)));
    }

    @Test
    public void statusPriorityAndDoneChangedFromDetails() {
        ActivityDetailsActivity details = openDetails(1, "In Progress");
        View root = details.getWindow().getDecorView();
        // Tapping the status opens a dialog of statuses; choosing In Review stores StatusId 3, and
        // settled lets loading end before the next tap.
        clickText(root, "In Progress");
        clickText(dialog(), "In Review");
        waitFor(() -> task(1).get("StatusId").getAsLong() == 3);
        waitShown(root, "In Review");
        settled(details);

        // Choosing Low likewise stores PriorityId 1.
        clickText(root, "High");
        clickText(dialog(), "Low");
        waitFor(() -> task(1).get("PriorityId").getAsLong() == 1);
        waitShown(root, "Low");
        settled(details);

        // The done item marks the first assignee done; the resume action shown afterwards clears
        // it again.
        shadowOf(details).clickMenuItem(R.id.menu_done);
        waitFor(() -> task(1).getAsJsonArray("Assignees").get(0).getAsJsonObject().get("IsDone").getAsBoolean());
        waitShown(root, details.getString(R.string.completed_your_assigmnet));
        clickText(root, details.getString(R.string.resume_work_action));
        waitFor(() -> !task(1).getAsJsonArray("Assignees").get(0).getAsJsonObject().get("IsDone").getAsBoolean());
    }

    @Test
    public void nameEditedInline() {
        ActivityDetailsActivity details = openDetails(1, "Design homepage mockups");
        View root = details.getWindow().getDecorView();
        // Tapping the name shows the edit field; the Done action sends the new name.
        root.findViewById(R.id.tvNameTask).performClick();
        EditText name = root.findViewById(R.id.etNameTask);
        name.setText("Homepage mockups v3");
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> task(1).get("Name").getAsString().equals("Homepage mockups v3"));
        waitShown(root, "Homepage mockups v3");

        // An emptied name is not sent: the stored one comes back.
        root.findViewById(R.id.tvNameTask).performClick();
        name.setText("  ");
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Nothing is waited on here, since the stored name must stay unchanged; idle only lets the
        // Done action run.
        idle();
        assertEquals("Homepage mockups v3", task(1).get("Name").getAsString());
        waitShown(root, "Homepage mockups v3");
    }

    @Test
    public void datesEditedInCalendar() {
        ActivityDetailsActivity details = openDetails(1, "Mar 3 - Mar 14, 2025 (10d)");
        View root = details.getWindow().getDecorView();
        // The first tap opens the dates row; its end-date part then starts the calendar.
        clickText(root, "Mar 3 - Mar 14, 2025 (10d)");
        root.findViewById(R.id.clEndDate).performClick();
        idle();
        CalendarActivity calendar = (CalendarActivity) startedFrom(details);
        Calendar end = Calendar.getInstance();
        // getInstance keeps the current time of day; only year, month and day are set.
        end.set(2025, Calendar.MARCH, 21);
        calendar.onDateSelected(end, false);
        idle();
        calendar.findViewById(R.id.btnOk).performClick();
        waitFor(() -> task(1).get("EndDate").getAsString().startsWith("2025-03-21"));
        // The durations fit a count of Monday-to-Friday days: Mar 3, 2025 is a Monday, so Mar 3 to
        // Mar 14 counts 10 and Mar 3 to Mar 21 counts 15.
        assertEquals(15, task(1).get("Duration").getAsInt());
        // The server already has the new end; handing the result back makes the screen show it.
        returnResult(details, calendar);
        waitShown(root, "End Mar 21, 2025");
    }

    @Test
    public void finishedTaskWithoutEndDateShowsItsDates() {
        // A task finished on Mar 5 that never had a planned end date.
        server.find("tasks", 3).add("EndDate", JsonNull.INSTANCE);
        // Mar 4 and Mar 5, 2025 are a Tuesday and a Wednesday, so the range counts 2d.
        ActivityDetailsActivity details = openDetails(3, "Mar 4 - Mar 5, 2025 (2d)");
        View root = details.getWindow().getDecorView();
        // Opened, the dates row shows the day it was finished as its end.
        clickText(root, "Mar 4 - Mar 5, 2025 (2d)");
        waitShown(root, "End Mar 5, 2025");
    }

    @Test
    public void assigneesChosenInMembersScreen() {
        ActivityDetailsActivity details = openDetails(1, "Design homepage mockups");
        ((ViewGroup) details.findViewById(R.id.rvAssigment)).getChildAt(0).performClick();
        idle();
        // The tap on the first assignee row started the members screen, taken here from the
        // details screen's starts.
        Activity members = startedFrom(details);
        View list = members.getWindow().getDecorView();
        waitShown(list, "Bob Builder");
        clickText(list, "Bob Builder");
        // Back sends the checked member at once: the server's assignee list reaches 3 before the
        // result is handed back.
        members.onBackPressed();
        waitFor(() -> task(1).getAsJsonArray("Assignees").size() == 3);
        returnResult(details, members);
    }

    @Test
    public void descriptionEdited() {
        ActivityDetailsActivity details = openDetails(1, "Desktop and mobile mockups for the new homepage.");
        View root = details.getWindow().getDecorView();
        clickText(root, "Desktop and mobile mockups for the new homepage.");
        Activity description = startedFrom(details);
        waitShown(description.getWindow().getDecorView(), "Desktop and mobile mockups for the new homepage.");
        // The edit item makes the description editable; save sends it to the server.
        shadowOf(description).clickMenuItem(R.id.menu_edit);
        idle();
        EditText text = description.findViewById(R.id.descriptionEt);
        text.setText("Mockups for desktop, tablet and mobile.");
        shadowOf(description).clickMenuItem(R.id.menu_save);
        waitFor(() -> task(1).get("Description").getAsString().contains("Mockups for desktop, tablet and mobile."));
        // Back finishes the screen, and returnResult passes its result so the details screen shows
        // the new text.
        description.onBackPressed();
        returnResult(details, description);
        waitShown(root, "Mockups for desktop, tablet and mobile.");
    }

    @Test
    public void messagePostedWithFileAndApproval() throws Exception {
        ActivityDetailsActivity details = openDetails(1, "Mockups v2 are ready for review.");
        View root = details.getWindow().getDecorView();
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        EditText message = root.findViewById(R.id.etMessage);

        // The file picker hands back a path, as the library's screen does.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        root.findViewById(R.id.ivAddAttachment).performClick();
        clickText(dialog(), details.getString(R.string.choose_a_file));
        // The picker's start serves as the request, and its answer carries the file path under
        // result_file_path.
        Intent pick = shadowOf(details).getNextStartedActivity();
        File file = new File(details.getCacheDir(), "notes.txt");
        Files.write(file.toPath(), "tablet layout notes".getBytes());
        shadowOf(details).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("result_file_path", file.getAbsolutePath()));
        waitShown(root, "notes.txt");

        // The field takes focus before the text is set, as when typing.
        message.requestFocus();
        message.setText("Tablet layout added, please approve.");
        idle();
        // Requesting approval opens the approvers screen; the checked member comes back when that
        // screen closes by back.
        root.findViewById(R.id.tvRequestApprovalTitle).performClick();
        idle();
        Activity approvers = startedFrom(details);
        waitShown(approvers.getWindow().getDecorView(), "Carol Coder");
        clickText(approvers.getWindow().getDecorView(), "Carol Coder");
        approvers.onBackPressed();
        returnResult(details, approvers);

        root.findViewById(R.id.ivSendMessage).performClick();
        // The stored message has the typed text, one attachment id and UserId 3 as its first
        // approver.
        waitFor(() -> posted("Tablet layout added, please approve.") != null);
        JsonObject posted = posted("Tablet layout added, please approve.");
        assertEquals("Tablet layout added, please approve.", posted.get("MessageText").getAsString());
        assertEquals(1, posted.getAsJsonArray("AttachmentIds").size());
        assertEquals(3, posted.getAsJsonObject("Approval").getAsJsonArray("Approvers").get(0).getAsJsonObject()
                .get("UserId").getAsInt());
        waitShown(root, "Tablet layout added, please approve.");
    }

    @Test
    public void approverCheckedBeforeASearchThatHidesItIsStillChosen() {
        ActivityDetailsActivity details = openDetails(1, "Mockups v2 are ready for review.");
        details.findViewById(R.id.tvRequestApprovalTitle).performClick();
        idle();
        Activity approvers = startedFrom(details);
        View root = approvers.getWindow().getDecorView();
        waitShown(root, "Carol Coder");
        clickText(root, "Carol Coder");
        Toolbar toolbar = approvers.findViewById(R.id.toolbar);
        // The search field is the toolbar item's action view; expanding it and setting the query
        // without submitting filters the list.
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.menu_search).getActionView();
        search.setIconified(false);
        search.setQuery("Bob", false);
        // The checked member is now hidden by the filter, yet the result still lists it: id 3 and
        // its name.
        waitFor(() -> !texts(root).contains("Carol Coder"));
        approvers.onBackPressed();
        assertEquals(List.of(3), shadowOf(approvers).getResultIntent().getIntegerArrayListExtra("approver_ids"));
        assertEquals(List.of("Carol Coder"), shadowOf(approvers).getResultIntent().getStringArrayListExtra("approver_names"));
    }

    @Test
    public void refusedStatusShowsServerMessage() {
        ActivityDetailsActivity details = openDetails(1, "In Progress");
        View root = details.getWindow().getDecorView();
        clickText(root, "In Progress");
        View sheet = dialog();
        // Moving status 3 to project 2 after the sheet has shown keeps it listed, but the server
        // refuses it; its message shows and StatusId stays 2.
        server.find("taskStatuses", 3).addProperty("ProjectId", 2);
        clickText(sheet, "In Review");
        waitShown(root, "No such status in the project");
        assertEquals(2, task(1).get("StatusId").getAsLong());
        assertTrue(texts(root).contains("In Progress"));
    }

    @Test
    public void durationTypedInlineIsCheckedThenSent() {
        ActivityDetailsActivity details = openDetails(1, "Mar 3 - Mar 14, 2025 (10d)");
        View root = details.getWindow().getDecorView();
        clickText(root, "Mar 3 - Mar 14, 2025 (10d)");
        EditText duration = root.findViewById(R.id.etDuration);
        // Neither a non-number nor 12000d is sent; after the last one the maximum-duration error
        // shows and Duration stays 10.
        for (String typed : new String[]{"soon", "12000d"}) {
            root.findViewById(R.id.tvDuration).performClick();
            duration.setText(typed);
            duration.onEditorAction(EditorInfo.IME_ACTION_DONE);
            idle();
        }
        waitShown(root, details.getString(R.string.duration_max_error));
        assertEquals(10, task(1).get("Duration").getAsInt());

        root.findViewById(R.id.tvDuration).performClick();
        // 12d from Mar 3 ends on Mar 18: 10 days up to Mar 14, then Monday 17 and Tuesday 18.
        duration.setText("12d");
        duration.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> task(1).get("Duration").getAsInt() == 12);
        assertTrue(task(1).get("EndDate").getAsString().startsWith("2025-03-18"));
        waitShown(root, "End Mar 18, 2025");
    }

    @Test
    public void blankMessageIsNotPosted() {
        ActivityDetailsActivity details = openDetails(1, "Mockups v2 are ready for review.");
        View root = details.getWindow().getDecorView();
        // The message count before the tap is compared with the count after it.
        int before = server.state.getAsJsonArray("messages").size();
        EditText message = root.findViewById(R.id.etMessage);
        message.setText("   ");
        idle();
        root.findViewById(R.id.ivSendMessage).performClick();
        idle();
        assertEquals(before, server.state.getAsJsonArray("messages").size());
        // Though nothing is posted, the field is cleared.
        assertEquals("", message.getText().toString());
    }

    @Test
    public void unsavedDescriptionAsksBeforeDiscarding() {
        ActivityDetailsActivity details = openDetails(1, "Desktop and mobile mockups for the new homepage.");
        clickText(details.getWindow().getDecorView(), "Desktop and mobile mockups for the new homepage.");
        Activity description = startedFrom(details);
        waitShown(description.getWindow().getDecorView(), "Desktop and mobile mockups for the new homepage.");
        shadowOf(description).clickMenuItem(R.id.menu_edit);
        idle();
        ((EditText) description.findViewById(R.id.descriptionEt)).setText("Half-written");
        // Back with unsaved text asks first instead of finishing; only the discard choice finishes
        // the screen, and the server keeps the old description.
        description.onBackPressed();
        idle();
        assertFalse(description.isFinishing());
        clickText(dialog(), description.getString(R.string.discard));
        assertTrue(description.isFinishing());
        assertTrue(task(1).get("Description").getAsString().contains("Desktop and mobile mockups"));
    }

    @Test
    public void fileOfTask12StillOpensAfterTask1IsViewed() {
        // Task 12 has a message with a file.
        JsonObject footer = task(2).deepCopy();
        footer.addProperty("Id", 12);
        footer.addProperty("Name", "Write footer copy");
        server.list("tasks").add(footer);
        JsonObject file = server.find("attachments", 1).deepCopy();
        file.addProperty("Id", 3);
        file.addProperty("FileName", "footer.txt");
        file.addProperty("FileType", "text/plain");
        file.addProperty("TaskId", 12);
        file.addProperty("MessageId", 7);
        server.list("attachments").add(file);
        JsonObject message = server.find("messages", 2).deepCopy();
        message.addProperty("Id", 7);
        message.addProperty("TaskId", 12);
        message.addProperty("MessageText", "Footer draft attached.");
        message.add("AttachmentIds", JsonParser.parseString("[3]"));
        server.list("messages").add(message);

        // The user opens task 12, looks at task 1 meanwhile, and comes back to task 12.
        ActivityDetailsActivity details = openDetails(12, "Footer draft attached.");
        // A second details screen for task 1 opens and finishes while task 12's stays open.
        ActivityDetailsActivity other = launch(ActivityDetailsActivity.class, ActivityDetailsActivity.Companion
                .newIntentShowInfoTask(app(), 1, "MyAssignmentsFragment", "active my assignments")).get();
        waitShown(other.getWindow().getDecorView(), "Mockups v2 are ready for review.");
        settled(other);
        other.finish();

        // Task 12's file opens in the viewer.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        View root = details.getWindow().getDecorView();
        clickText(root, details.getString(R.string.attachments));
        clickText(root, "footer.txt");
        // The viewer, started from task 12's screen, must show footer.txt.
        Activity viewer = startedFrom(details);
        waitShown(viewer.getWindow().getDecorView(), "footer.txt");
    }
}
