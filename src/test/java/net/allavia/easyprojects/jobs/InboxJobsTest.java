/*
 * Runs the inbox on the root screen and the screens it leads to: the history list, the approval
 * lists, the approve and reject row in an activity's details, the rating sheet, and pushes handled
 * by the messaging service. Tests tap views by text, then read the intents the taps started with
 * nextStarted and compare their "task_id" and "id_msg_for_scroll" extras. Some tests change the
 * server's lists directly, or post as bob over HTTP, to make the app see changes made elsewhere.
 * controller is set whenever the root screen is opened and is closed after each test. The database
 * helper is released both before and after each test.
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
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.allavia.easyprojects.R;
import net.allavia.easyprojects.activity.approvalsRequests.ApprovalsRequestsActivity;
import net.allavia.easyprojects.activity.historyFeeds.HistoryFeedsActivity;
import net.allavia.easyprojects.db.DatabaseManager;
import net.allavia.easyprojects.fragments.approvals.childFragments.RequestsMyFragment;
import net.allavia.easyprojects.fragments.approvals.childFragments.SubmittedMeFragment;
import net.allavia.easyprojects.repository.SharedPreferencesRepository;
import net.allavia.easyprojects.service.fcm.MyFirebaseMessagingService;
import net.allavia.easyprojects.ui.root.RootActivity;
import net.allavia.easyprojects.ui.taskDetails.ActivityDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The inbox, notification history, approval lists, approving, rating the app, pushes. */
public class InboxJobsTest extends JobTestSupport {

    /**
     * Set by openInbox and openRating. Tests that launch the details screen directly leave it
     * null, and closeRoot then skips the root shutdown.
     */
    private ActivityController<RootActivity> controller;

    /**
     * The app keeps its database helper in a static field; the tests of a run share the process, so each test's
     * app opens its own database, as a freshly started app would.
     */
    @Before
    public void freshDatabase() {
        DatabaseManager.Companion.getInstance().releaseHelper();
    }

    /** Closes the root screen as the user would leave it, so its loads end with the test. */
    @After
    public void closeRoot() {
        // The root is finished before being destroyed, so its pending loads end with the test and
        // do not reach the next one.
        if (controller != null) {
            controller.get().finish();
            controller.pause().stop().destroy();
            idle();
        }
        DatabaseManager.Companion.getInstance().releaseHelper();
    }

    private RootActivity openInbox(String login, String password) {
        signIn(login, password);
        controller = launch(RootActivity.class, RootActivity.Companion.createIntent(app()));
        RootActivity root = controller.get();
        // "Show history" appears once the inbox fragment has loaded.
        waitFor(() -> texts(root.findViewById(R.id.flContentFragments)).contains("Show history"));
        return root;
    }

    private Intent nextStarted() {
        // getNextStartedActivity removes the intent it returns, while the waits use
        // peekNextStartedActivity, which leaves it in place. A null result fails the test at once.
        Intent next = shadowOf(app()).getNextStartedActivity();
        if (next == null) throw new AssertionError("nothing started");
        return next;
    }

    /**
     * -1 is the default for a missing extra, so an intent without "task_id" or "id_msg_for_scroll"
     * fails the comparison.
     */
    private void assertDetails(Intent intent, long taskId, long messageId) {
        assertEquals(ActivityDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(taskId, intent.getLongExtra("task_id", -1));
        assertEquals(messageId, intent.getLongExtra("id_msg_for_scroll", -1));
    }

    /** A finger drawn right across the row, as the user marks a notification read. */
    private static void swipeRight(RecyclerView list, View row) {
        while (row.getParent() != list) row = (View) row.getParent();
        // The gesture runs along the vertical centre of the list's direct child holding the row.
        // Each of the 10 moves adds a tenth of the list width, so on a 1000 px list the finger
        // goes 110, 210 and so on up to 1010, then lifts at the right edge at 120 ms.
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, 10 + i * list.getWidth() / 10f, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, list.getWidth(), y, 0));
        // The repeated idles let the swipe animation, the row removal and the snackbar settle.
        for (int i = 0; i < 30; i++) idle();
    }

    @Test
    public void inboxShowsFeedAndApprovalsAndATapOpensTheDetails() {
        RootActivity root = openInbox("alice", "secret1");
        List<String> approvals = texts(root.findViewById(R.id.rvApproval));
        assertTrue(approvals.containsAll(Arrays.asList("Carol Coder requested your approval", "Write onboarding guide",
                "Pending approval", "Set up CI pipeline", "Show 1 request")));
        List<String> feed = texts(root.findViewById(R.id.rvNotifications));
        assertTrue(feed.containsAll(Arrays.asList("New messages", "Design homepage mockups", "Bob Builder assigned you",
                "Login screen crash on rotate")));

        RootJobsTest.clickText(root.findViewById(R.id.rvNotifications), "Bob Builder assigned you");
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        // The assignment opens task 4. The controller is cycled after each tap, as returning from
        // the details would, before the next row is tapped.
        assertEquals(4L, nextStarted().getLongExtra("task_id", -1));
        controller.pause().stop().restart().resume();
        RootJobsTest.clickText(root.findViewById(R.id.rvNotifications), "Design homepage mockups");
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        assertEquals(1L, nextStarted().getLongExtra("task_id", -1));
        controller.pause().stop().restart().resume();
        RootJobsTest.clickText(root.findViewById(R.id.rvApproval), "Write onboarding guide");
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        // The approval row opens task 8 scrolled to message 6.
        assertDetails(nextStarted(), 8, 6);
    }

    @Test
    public void tappingANotificationOfAnActivityTheServerNoLongerHasTellsSo() {
        RootActivity root = openInbox("alice", "secret1");
        // Task 4 is removed after the inbox has loaded, so the tap finds the task gone. An error
        // message must show and no activity may start.
        server.list("tasks").remove(server.find("tasks", 4));
        RootJobsTest.clickText(root.findViewById(R.id.rvNotifications), "Bob Builder assigned you");
        waitFor(() -> texts(root.getWindow().getDecorView()).contains("The activity was not found or you have no access to it."));
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void notificationsAreMarkedReadBySwipeOrAllAtOnceAndUndone() {
        RootActivity root = openInbox("alice", "secret1");
        View inbox = root.findViewById(R.id.flContentFragments);
        RecyclerView feed = root.findViewById(R.id.rvNotifications);

        swipeRight(feed, RootJobsTest.findText(feed, "Bob Builder assigned you"));
        // The swipe hides the row and offers UNDO, which must restore it.
        assertTrue(texts(inbox).contains("Marked as read"));
        assertFalse(texts(feed).contains("Bob Builder assigned you"));
        RootJobsTest.clickText(inbox, "UNDO");
        waitFor(() -> texts(feed).contains("Bob Builder assigned you"));

        // The settings icon opens a popup whose "read all" item marks the whole feed read.
        root.findViewById(R.id.llSettings).performClick();
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.tvReadAll).performClick();
        waitFor(() -> texts(inbox).contains("All marked as read"));
        assertTrue(texts(inbox).contains("No new notifications"));
        // The feed list is hidden when nothing is unread. UNDO must show it again with its rows.
        assertFalse(feed.isShown());
        RootJobsTest.clickText(inbox, "UNDO");
        waitFor(() -> feed.isShown() && texts(feed).containsAll(Arrays.asList("New messages", "Bob Builder assigned you")));
    }

    /** Bob posts on an activity as his own app would, through the server. */
    private void bobPosts(long taskId, String text) throws Exception {
        // Posts {"Text": text} as bob with Basic credentials and fails the test unless the server
        // answers 200. The text is inserted unescaped, so it must hold no quotes or backslashes.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.url() + "api/v1/tasks/" + taskId + "/messages").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("Authorization", "Basic " + java.util.Base64.getEncoder().encodeToString("bob:secret2".getBytes()));
        c.getOutputStream().write(("{\"Text\": \"" + text + "\"}").getBytes(java.nio.charset.StandardCharsets.UTF_8));
        assertEquals(200, c.getResponseCode());
    }

    @Test
    public void historyShowsTheServersNotificationsAndATapOpensTheDetails() throws Exception {
        RootActivity root = openInbox("alice", "secret1");
        // The post happens before history is opened, so the history load includes it.
        bobPosts(7, "Runners are up.");
        RootJobsTest.clickText(root.findViewById(R.id.flContentFragments), "Show history");
        Activity history = followNextActivity();
        assertTrue(history instanceof HistoryFeedsActivity);
        RecyclerView list = history.findViewById(R.id.rvHistory);
        waitFor(() -> texts(list).contains("Messages in Set up CI pipeline"));
        RootJobsTest.clickText(list, "Messages in Set up CI pipeline");
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        // The details must scroll to the new message, whose id is expected to equal the size of
        // the server's message list.
        assertDetails(nextStarted(), 7, server.list("messages").size());
    }

    @Test
    public void approvalListsSplitWhatIsSubmittedToMeFromMyRequests() throws Exception {
        RootActivity root = openInbox("alice", "secret1");
        // With every notification read, the inbox still offers the rest of the requests.
        root.findViewById(R.id.llSettings).performClick();
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.tvReadAll).performClick();
        waitFor(() -> texts(root.findViewById(R.id.flContentFragments)).contains("No new notifications"));
        RootJobsTest.clickText(root.findViewById(R.id.rvApproval), "Show 1 request");
        ApprovalsRequestsActivity approvals = (ApprovalsRequestsActivity) followNextActivity();
        View toMe = null;
        View mine = null;
        // The approvals screen holds both lists as fragments, which are told apart by type.
        for (Fragment f : approvals.getSupportFragmentManager().getFragments()) {
            if (f instanceof SubmittedMeFragment) toMe = f.getView();
            if (f instanceof RequestsMyFragment) mine = f.getView();
        }
        // Copies into effectively final locals so the lambda below can use them.
        View submitted = toMe;
        View requested = mine;
        waitFor(() -> texts(submitted).contains("Write onboarding guide") && texts(requested).contains("Set up CI pipeline"));
        // Submitted items are listed newest first, each as its date, who asked, and the activity.
        assertEquals(Arrays.asList("Mar 12, 2025 at 3:00 PM", "Carol Coder requested your approval", "Write onboarding guide",
                "Mar 11, 2025 at 9:30 AM", "Bob Builder requested your approval", "Login screen crash on rotate"), texts(submitted));
        assertEquals(Arrays.asList("Mar 12, 2025 at 11:00 AM", "Pending approval", "Set up CI pipeline"), texts(requested));

        RootJobsTest.clickText(submitted, "Login screen crash on rotate");
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        // The submitted item opens task 4 scrolled to message 3.
        assertDetails(nextStarted(), 4, 3);
    }

    /**
     * Scrolls to the last item on every poll, because the rows arrive after launch and the
     * approval message sits near the end.
     */
    private static RecyclerView scrolledToMessages(Activity details) {
        RecyclerView list = details.findViewById(R.id.rvActivityDetails);
        waitFor(() -> {
            // The adapter is set only once the details have loaded, hence the null check.
            if (list.getAdapter() != null) list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return texts(list).contains("Hotfix plan: lock the orientation on the login screen. Please approve.");
        });
        return list;
    }

    @Test
    public void approveRejectAndUndoShowTheNewStateThatTheServerHolds() {
        signIn("alice", "secret1");
        // Opens task 4's details directly, scrolled to message 3, without going through the inbox.
        Activity details = launch(ActivityDetailsActivity.class,
                ActivityDetailsActivity.Companion.newIntentShowMsg(app(), 4, "InboxFragment", "inbox", 3)).get();
        RecyclerView list = scrolledToMessages(details);
        // Both alice and Carol are approvers at first.
        assertTrue(texts(list).containsAll(Arrays.asList("Waiting for approval: you, Carol Coder", "Approve", "Reject")));

        RootJobsTest.clickText(list, "Approve");
        waitFor(() -> texts(list).contains("Approved by: you"));
        assertTrue(texts(list).containsAll(Arrays.asList("Waiting for approval: Carol Coder", "Undo")));
        // Each answer is checked against the status the server now stores for UserId 1, not only
        // against what the screen shows.
        assertEquals("Approved", myAnswer(3));

        RootJobsTest.clickText(list, "Undo");
        waitFor(() -> texts(list).contains("Reject"));
        assertEquals("None", myAnswer(3));

        RootJobsTest.clickText(list, "Reject");
        waitFor(() -> texts(list).contains("Rejected by: you"));
        assertEquals("Rejected", myAnswer(3));
    }

    @Test
    public void approvingWhatTheServerNoLongerAsksOfMeShowsItsAnswer() {
        signIn("alice", "secret1");
        Activity details = launch(ActivityDetailsActivity.class,
                ActivityDetailsActivity.Companion.newIntentShowMsg(app(), 4, "InboxFragment", "inbox", 3)).get();
        RecyclerView list = scrolledToMessages(details);
        // Meanwhile the request was changed to ask Carol only.
        server.find("messages", 3).getAsJsonObject("Approval").getAsJsonArray("Approvers").remove(0);
        RootJobsTest.clickText(list, "Approve");
        waitFor(() -> texts(details.getWindow().getDecorView()).contains("Not an approver of this message"));
        // The entry left at index 0 must still be "None", so the refused approve changed nothing.
        assertEquals("None", server.find("messages", 3).getAsJsonObject("Approval").getAsJsonArray("Approvers")
                .get(0).getAsJsonObject().get("Status").getAsString());
    }

    /**
     * Returns the Status of the approver entry with UserId 1, or null when the message lists no
     * such approver.
     */
    private String myAnswer(long messageId) {
        for (JsonElement a : server.find("messages", messageId).getAsJsonObject("Approval").getAsJsonArray("Approvers")) {
            if (a.getAsJsonObject().get("UserId").getAsLong() == 1) return a.getAsJsonObject().get("Status").getAsString();
        }
        return null;
    }

    /** The inbox offers the rating once the app has been in use for a week. */
    private Dialog openRating() {
        signIn("alice", "secret1");
        // Sets the first login to 8 days ago, 8 × 24 × 3600 × 1000 = 691,200,000 ms before now,
        // past the week that makes the inbox offer the rating.
        app().getAppPreferences().put("date_first_login_in_app", System.currentTimeMillis() - 8L * 24 * 3600 * 1000);
        controller = launch(RootActivity.class, RootActivity.Companion.createIntent(app()));
        RootActivity root = controller.get();
        waitFor(() -> texts(root.findViewById(R.id.rvCustomItems)).contains("Rate our app"));
        RootJobsTest.clickText(root.findViewById(R.id.rvCustomItems), "Rate our app");
        Dialog sheet = ShadowDialog.getLatestDialog();
        // "10 - Very well" confirms the dialog shown is the rating sheet.
        assertTrue(texts(sheet.getWindow().getDecorView()).contains("10 - Very well"));
        return sheet;
    }

    private static void rate(Dialog sheet, String mark, String comment) {
        // The mark is chosen by tapping its shown text.
        RootJobsTest.clickText(sheet.getWindow().getDecorView(), mark);
        ((EditText) sheet.findViewById(R.id.etComment2)).setText(comment);
        sheet.findViewById(R.id.btnSubmit2).performClick();
    }

    @Test
    public void ratingSendsMarkAndCommentAndAHighMarkOffersTheStore() throws Exception {
        // Starts the server's HTTPS side on port 443, where the rating service is reached.
        // aRatingThatCannotBeSentSaysSo leaves it off.
        server.startHttps(443);
        Dialog sheet = openRating();
        rate(sheet, "9", "Quick and clear");
        waitFor(() -> texts(sheet.getWindow().getDecorView()).contains("Would you like to rate the app in the store?"));
        // A person is recorded with the user's email, and the response points to that person's id
        // and carries the mark and comment.
        JsonObject person = server.list("ratePeople").get(0).getAsJsonObject();
        assertEquals("alice@example.com", person.get("email").getAsString());
        JsonObject response = server.list("rateSurveyResponses").get(0).getAsJsonObject();
        assertEquals(person.get("id"), response.get("person"));
        assertEquals(9, response.get("score").getAsInt());
        assertEquals("Quick and clear", response.get("comment").getAsString());

        // Yes opens the store page for the app's package through a market URI.
        sheet.findViewById(R.id.btnYes4).performClick();
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=net.allavia.easyprojects", store.getDataString());
    }

    @Test
    public void aLowMarkIsThankedWithoutTheStore() throws Exception {
        server.startHttps(443);
        Dialog sheet = openRating();
        rate(sheet, "5", "Too many taps");
        // A mark of 5 is still sent, but the sheet thanks the user and never asks about the store.
        waitFor(() -> texts(sheet.getWindow().getDecorView()).contains("Thank you for your feedback!"));
        assertEquals(5, server.list("rateSurveyResponses").get(0).getAsJsonObject().get("score").getAsInt());
        assertFalse(texts(sheet.getWindow().getDecorView()).contains("Would you like to rate the app in the store?"));
    }

    @Test
    public void aRatingThatCannotBeSentSaysSo() {
        // No https answers: the rating service can't be reached.
        Dialog sheet = openRating();
        rate(sheet, "9", "Quick and clear");
        waitFor(() -> texts(sheet.getWindow().getDecorView()).contains("Something went wrong. Try again."));
        assertEquals(0, server.list("ratePeople").size());
    }

    /**
     * Builds the data of a push for a feed item: FeedId, then each payload entry. Primitives
     * become their plain string, and objects or arrays become JSON text, since push data values
     * are strings.
     */
    private static Map<String, String> pushOf(JsonObject feedItem) {
        Map<String, String> data = new HashMap<>();
        data.put("FeedId", feedItem.get("Id").getAsString());
        for (Map.Entry<String, JsonElement> e : feedItem.getAsJsonObject("Payload").entrySet()) {
            data.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
        }
        return data;
    }

    /**
     * Hands a push of the user's feed item to the app's messaging service, as Firebase would, and returns the
     * notification then shown under the activity and the given id.
     */
    private Notification receive(long feedId, int shownAs) {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        Map<String, String> data = pushOf(server.find("feed", feedId));
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are keyed by the TaskId tag and the given id. The notification already
        // there, or null, is kept so the wait ends when that slot holds a different object, which
        // also catches a reposted one.
        Notification before = shadowOf(manager).getNotification(data.get("TaskId"), shownAs);
        service.onMessageReceived(new RemoteMessage.Builder("app").setData(data).build());
        waitFor(() -> shadowOf(manager).getNotification(data.get("TaskId"), shownAs) != before);
        return shadowOf(manager).getNotification(data.get("TaskId"), shownAs);
    }

    @Test
    public void aPushOfEachTypeShowsANotificationThatOpensTheDetails() throws Exception {
        signIn("alice", "secret1");
        // Columns are the feed id, the expected title, the expected text, the task id, and the
        // message id the details scroll to (-1 when there is none, as for the assignment).
        Object[][] pushes = {
                {1L, "New assignment", "Bob Builder assigned you to Login screen crash on rotate", 4L, -1L},
                {2L, "Design homepage mockups", "Bob Builder: Mockups v2 are ready for review.", 1L, 1L},
                {5L, "Approval requested", "Bob Builder requested your approval on Login screen crash on rotate", 4L, 3L}};
        for (Object[] push : pushes) {
            // Each push is shown under its feed id as the notification id.
            Notification n = receive((Long) push[0], ((Long) push[0]).intValue());
            assertEquals(push[1], n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
            assertEquals(push[2], n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            // Sending the content intent starts two activities, taken in order: the details, then
            // the root screen.
            n.contentIntent.send();
            idle();
            // The details open over the root screen, so Back leads there.
            assertDetails(nextStarted(), (Long) push[3], (Long) push[4]);
            assertEquals(RootActivity.class.getName(), nextStarted().getComponent().getClassName());
        }
        // The attachment joins the message of its activity in one notification.
        Notification files = receive(3L, 2);
        assertEquals("You have new comments", files.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue(Arrays.toString(files.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES)).contains("mockup.png"));
    }

    @Test
    public void pushesAreDroppedWhenTheSettingTurnsThemOff() {
        signIn("alice", "secret1");
        // With pushes switched off, the same push must post nothing. The idles give any background
        // work time to run first.
        SharedPreferencesRepository.Companion.setCanPushes(false);
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("app").setData(pushOf(server.find("feed", 1))).build());
        for (int i = 0; i < 20; i++) idle();
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }
}
