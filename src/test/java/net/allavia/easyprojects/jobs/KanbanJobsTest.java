package net.allavia.easyprojects.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import net.allavia.easyprojects.R;
import net.allavia.easyprojects.ui.choiceKanbanColumns.KanbanColumnsActivity;
import net.allavia.easyprojects.ui.root.RootActivity;
import net.allavia.easyprojects.ui.taskDetails.ActivityDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The kanban board, from the drawer of the root screen. */
public class KanbanJobsTest extends JobTestSupport {

    /**
     * Set by openKanban and handed to ViewsJobsTest.close after each test.
     */
    ActivityController<RootActivity> controller;
    RootActivity root;
    /**
     * Every touch goes to this view, and at() gives positions relative to it.
     */
    View board;

    @Before
    public void freshDatabase() {
        ViewsJobsTest.releaseDatabase();
    }

    @After
    public void closeRoot() {
        ViewsJobsTest.close(controller);
    }

    /** Signs in and opens the Kanban section, which shows the given activity. */
    private void openKanban(String login, String password, String shows) {
        signIn(login, password);
        controller = launch(RootActivity.class, RootActivity.Companion.createIntent(app()));
        root = controller.get();
        ViewsJobsTest.openSection(root, R.id.clKanban);
        board = root.findViewById(R.id.board_view);
        waitFor(() -> ViewsJobsTest.findText(board, shows) != null);
    }

    @Test
    public void chooseAProjectOpenACardAndDragOneToAnotherColumn() {
        openKanban("alice", "secret1", "Set up CI pipeline");
        assertEquals("Internal Tools", title());

        // The toolbar click opens a project choice dialog; the click goes to the dialog's own
        // decor view, since a dialog is a window apart from the activity.
        root.findViewById(R.id.constToolbar).performClick();
        ViewsJobsTest.clickText(ViewsJobsTest.dialogShowing("Website Redesign").getWindow().getDecorView(), "Website Redesign");
        waitFor(() -> ViewsJobsTest.findText(board, "Implement header component") != null);
        assertEquals("Website Redesign", title());
        assertEquals(List.of("Implement header component"), column("Not Started"));
        assertEquals(List.of("Design homepage mockups"), column("In Progress"));

        tap(card("Design homepage mockups"));
        // The details screen is started from posted work, so the test polls with
        // peekNextStartedActivity, which leaves the intent in place, and only then takes it with
        // getNextStartedActivity.
        waitFor(() -> shadowOf(root).peekNextStartedActivity() != null);
        Intent details = shadowOf(root).getNextStartedActivity();
        assertEquals(ActivityDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The default of -1 makes a missing task_id extra fail the check.
        assertEquals(1L, details.getLongExtra("task_id", -1));

        drag(card("Implement header component"), "In Progress");
        waitFor(() -> column("In Progress").size() == 2);

        assertEquals(2, server.find("tasks", 2).get("StatusId").getAsInt());
        assertEquals(List.of(2L, 1L), held(2));
        assertEquals(List.of("Implement header component", "Design homepage mockups"), column("In Progress"));
        assertEquals(List.of(), column("Not Started"));
    }

    @Test
    public void chosenColumnsAreTheOnlyOnesShown() {
        openKanban("alice", "secret1", "Set up CI pipeline");

        ((Toolbar) root.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_settings, 0);
        idle();
        controller.pause().stop();
        KanbanColumnsActivity columns = CreateActivityJobsTest.next(root, KanbanColumnsActivity.class);
        View list = columns.findViewById(R.id.rvColumns);
        waitFor(() -> ViewsJobsTest.findText(list, "On Hold") != null);
        ViewsJobsTest.clickText(list, "On Hold");
        columns.onBackPressed();
        CreateActivityJobsTest.returnResult(columns, root);
        controller.restart().resume();
        // Both conditions are needed: "On Hold" gone shows the choice applied, and the known card
        // present shows the board has reloaded rather than being empty.
        waitFor(() -> ViewsJobsTest.findText(board, "On Hold") == null && ViewsJobsTest.findText(board, "Set up CI pipeline") != null);

        assertTrue(texts(board).containsAll(List.of("Not Started", "In Progress", "Done")));
    }

    @Test
    public void aMoveTheServerRefusesPutsTheCardBack() {
        openKanban("carol", "secret3", "Write onboarding guide");
        server.find("tasks", 8).add("Assignees", new JsonArray());

        drag(card("Write onboarding guide"), "In Progress");
        ViewsJobsTest.dialogShowing("You may not move this activity");

        assertEquals(9, server.find("tasks", 8).get("StatusId").getAsInt());
        assertEquals(List.of("Write onboarding guide"), column("Not Started"));
        assertFalse(column("In Progress").contains("Write onboarding guide"));
    }

    private String title() {
        return ((TextView) root.findViewById(R.id.tvTitleToolbar)).getText().toString();
    }

    /** The ids of the tasks that the stand-in holds in a status, in its order. */
    private List<Long> held(long statusId) {
        List<Long> ids = new ArrayList<>();
        for (JsonElement e : server.list("tasks")) {
            if (e.getAsJsonObject().get("StatusId").getAsLong() == statusId) ids.add(e.getAsJsonObject().get("Id").getAsLong());
        }
        return ids;
    }

    /** The column with that title: its wrapper holds the title, then the cards' list. */
    private ViewGroup columnView(String title) {
        View v = ViewsJobsTest.findText(board, title);
        // Climbs until the parent's second child is a RecyclerView, so the title must sit inside
        // that parent's first child.
        while (!(v.getParent() instanceof ViewGroup && ((ViewGroup) v.getParent()).getChildAt(1) instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return (ViewGroup) v.getParent();
    }

    /** The card names that a column shows, top to bottom. */
    private List<String> column(String title) {
        RecyclerView cards = (RecyclerView) columnView(title).getChildAt(1);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < cards.getChildCount(); i++) {
            TextView name = cards.getChildAt(i).findViewById(R.id.tvTitleCard);
            // Only laid-out children of the RecyclerView are read, and rows without a card title
            // or that are not VISIBLE are skipped.
            if (name != null && cards.getChildAt(i).getVisibility() == View.VISIBLE) names.add(name.getText().toString());
        }
        return names;
    }

    private View card(String name) {
        View v = ViewsJobsTest.findText(board, name);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** Where the view's centre is on the board. */
    private float[] at(View v) {
        int[] b = new int[2];
        int[] c = new int[2];
        board.getLocationInWindow(b);
        v.getLocationInWindow(c);
        // Example: board at (0, 100) in the window and a 200 by 80 card at (40, 300) give the
        // point (140, 240).
        return new float[]{c[0] - b[0] + v.getWidth() / 2f, c[1] - b[1] + v.getHeight() / 2f};
    }

    private void touch(long down, int action, float x, float y) {
        // Every event of one gesture shares the down time, so the board treats them as one
        // gesture.
        board.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    /** A finger taps the card. */
    private void tap(View card) {
        float[] p = at(card);
        long down = SystemClock.uptimeMillis();
        touch(down, MotionEvent.ACTION_DOWN, p[0], p[1]);
        // Down and up at the same point with no looper run between them reads as a tap, not a
        // hold.
        touch(down, MotionEvent.ACTION_UP, p[0], p[1]);
        idle();
    }

    /**
     * A finger holds the card, moves it right (the board scrolls on near its edge) until it is over the column
     * with that title, and lets it go.
     */
    private void drag(View card, String toColumn) {
        float[] p = at(card);
        long down = SystemClock.uptimeMillis();
        touch(down, MotionEvent.ACTION_DOWN, p[0], p[1]);
        // Holding the finger still for 800 ms of main-looper time lets the board take the card up
        // before any move arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        // The goal is 20 px inside the column's left edge, in board content coordinates, hence the
        // scroll is added to x below.
        int target = columnView(toColumn).getLeft() + 20;
        float x = p[0];
        for (int i = 0; i < 50 && x + board.getScrollX() < target; i++) {
            // The finger steps 30 px right but stops at 80% of the board's width; from there only
            // the board's own scrolling raises getScrollX. With p[0] = 100 and a width of 1000, x
            // is pinned at 800 after 24 steps, and the 50-step cap ends the loop if the scroll
            // never reaches the target.
            x = Math.min(x + 30, board.getWidth() * 0.8f);
            touch(down, MotionEvent.ACTION_MOVE, x, p[1]);
            idle();
        }
        // Letting go at the last x drops the card over the column reached.
        touch(down, MotionEvent.ACTION_UP, x, p[1]);
        idle();
    }
}
