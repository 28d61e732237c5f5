package net.allavia.easyprojects.jobs;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import net.allavia.easyprojects.ui.taskDetails.ActivityDetailsActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** J20 activity details, J21 from details, J22 name, dates and assignees, J23 description, J24 messages. */
@Config(qualifiers = "h3000dp")
public class DetailsJobsTest extends JobTestSupport {

    private ActivityDetailsActivity openDetails(long taskId) {
        signIn("alice", "secret1");
        Intent intent = ActivityDetailsActivity.Companion.newIntentShowInfoTask(app(), taskId, "MyAssignmentsFragment",
                "active my assignments");
        return launch(ActivityDetailsActivity.class, intent).get();
    }

    @Test
    public void detailsShown() {
        ActivityDetailsActivity details = openDetails(1);
        View root = details.getWindow().getDecorView();
        try {
            waitFor(() -> texts(root).contains("Mockups v2 are ready for review.") && texts(root).contains("Design homepage mockups"));
        } finally {
            System.out.println("TEXTS " + texts(root));
        }
        assertTrue(texts(root).contains("Design homepage mockups"));
    }
}
