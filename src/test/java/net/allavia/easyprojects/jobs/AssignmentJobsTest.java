package net.allavia.easyprojects.jobs;

import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import net.allavia.easyprojects.R;
import net.allavia.easyprojects.ui.root.RootActivity;

import org.junit.Test;

/** J19 my assignments, and J21 from the list rows. */
public class AssignmentJobsTest extends JobTestSupport {

    private RootActivity openMyAssignments() {
        signIn("alice", "secret1");
        RootActivity root = launch(RootActivity.class, RootActivity.Companion.createIntent(app())).get();
        DrawerLayout drawer = root.findViewById(R.id.drawer);
        drawer.openDrawer(GravityCompat.START, false);
        idle();
        root.findViewById(R.id.clMyAssignments).performClick();
        drawer.closeDrawer(GravityCompat.START, false);
        idle();
        return root;
    }

    @Test
    public void activeAndCompletedListed() {
        RootActivity root = openMyAssignments();
        View content = root.findViewById(R.id.flContentFragments);
        waitFor(() -> texts(content).contains("Design homepage mockups"));
        System.out.println(texts(content));
        assertTrue(texts(content).contains("Set up CI pipeline"));
    }
}
