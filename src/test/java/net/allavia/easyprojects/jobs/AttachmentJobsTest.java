/*
 * Drives an attachment on a project's message through the UI under Robolectric. A fixed attachment
 * record goes into the test server's JSON state and is linked to message 4. The project details
 * screen is opened, and tapping the file starts the pager screen, whose menu items trigger
 * download and delete. completeDownloads acts for the system service, which the shadow does not
 * do: it fetches each request over HTTP into its destination and broadcasts completion. The second
 * test checks that a delete of a file recorded as uploaded by user 2 ends in an error, with the
 * pager open and the record kept.
 */
package net.allavia.easyprojects.jobs;

import static net.allavia.easyprojects.jobs.ProjectJobsTest.click;
import static net.allavia.easyprojects.jobs.ProjectJobsTest.dialogShowing;
import static net.allavia.easyprojects.jobs.ProjectJobsTest.next;
import static net.allavia.easyprojects.jobs.ProjectJobsTest.returnResult;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.google.gson.JsonObject;

import net.allavia.easyprojects.R;
import net.allavia.easyprojects.db.DatabaseManager;
import net.allavia.easyprojects.ui.projectDetails.ProjectDetailsActivity;
import net.allavia.easyprojects.ui.showAttach.ShowAttachActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

/** An attachment of a project's message viewed in the pager, downloaded and opened, deleted. */
@Config(qualifiers = "w400dp-h3000dp")
public class AttachmentJobsTest extends JobTestSupport {

    /** As on a device, the public folders (Download, ...) are inside the external storage's root. */
    @Before
    public void setUp() {
        // Runs before each test, so the screens open the database afresh instead of reusing a
        // helper left by an earlier test.
        DatabaseManager.Companion.getInstance().releaseHelper();
        // The first test reads the downloaded file from the public Downloads directory, which this
        // places under the external storage root.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // Granted before any screen starts, so permission checks along the download path find both
        // held.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void anAttachmentIsShownDownloadedOpenedAndDeleted() throws Exception {
        signIn("alice", "secret1");
        // Uploaded by user 1 onto message 4 of project 1; the returned id 100 names the file
        // expected later, 100_agenda.txt.
        long id = addProjectAttachment("agenda.txt", "text/plain", "Kick-off at 10:00", 1);
        ProjectDetailsActivity details = openProject(1);
        click(details, "agenda.txt");
        ShowAttachActivity pager = next(details, ShowAttachActivity.class);
        // A text file gets the no-preview placeholder, so its appearance marks the page as loaded
        // before the menu is used.
        waitFor(() -> texts(pager.getWindow().getDecorView()).contains("No preview for this file"));
        assertTrue(texts(pager.getWindow().getDecorView()).contains("agenda.txt"));

        // The download item only queues a DownloadManager request; idle lets that run, and
        // completeDownloads then writes the file and broadcasts, after which the app starts a
        // viewer.
        shadowOf(pager).clickMenuItem(R.id.menu_download_attach);
        idle();
        completeDownloads();
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent open = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("text/plain", open.getType());
        // The viewer gets a file-provider content URI over
        // Download/EasyProjects_Files/<id>_<name>, not a file path.
        assertEquals("content://net.allavia.easyprojects.fileprovider/Download/EasyProjects_Files/" + id + "_agenda.txt",
                open.getData().toString());
        File downloaded = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "EasyProjects_Files/" + id + "_agenda.txt");
        // The file holds the record's Data decoded from Base64, so it must equal the original
        // text.
        assertEquals("Kick-off at 10:00", new String(Files.readAllBytes(downloaded.toPath()), StandardCharsets.UTF_8));

        shadowOf(pager).clickMenuItem(R.id.menu_delete);
        click(dialogShowing("Delete").getWindow().getDecorView(), "Delete");
        waitFor(pager::isFinishing);
        // After the confirmed delete the server has dropped the record and emptied message 4's id
        // list, and the pager's result carries the deleted id.
        assertNull(server.find("attachments", id));
        assertTrue(server.find("messages", 4).getAsJsonArray("AttachmentIds").isEmpty());
        assertArrayEquals(new long[]{id}, ShowAttachActivity.Companion.getAttachmentFromIntent(shadowOf(pager).getResultIntent()));
        // Passes the pager's result to the details screen, which then drops the file's row.
        returnResult(pager, details);
        waitFor(() -> !texts(details.getWindow().getDecorView()).contains("agenda.txt"));
    }

    @Test
    public void anotherUsersAttachmentCannotBeDeleted() throws Exception {
        signIn("carol", "secret3");
        // Uploaded by user 2, not by the user signed in here.
        long id = addProjectAttachment("budget.txt", "text/plain", "42", 2);
        ProjectDetailsActivity details = openProject(1);
        click(details, "budget.txt");
        ShowAttachActivity pager = next(details, ShowAttachActivity.class);
        waitFor(() -> texts(pager.getWindow().getDecorView()).contains("budget.txt"));

        shadowOf(pager).clickMenuItem(R.id.menu_delete);
        click(dialogShowing("Delete").getWindow().getDecorView(), "Delete");
        // The refused delete shows as an error text; the pager stays open and the record stays on
        // the server.
        waitFor(() -> texts(pager.getWindow().getDecorView()).contains("Could not delete."));
        assertFalse(pager.isFinishing());
        assertNotNull(server.find("attachments", id));
    }

    /**
     * Waits for a message text from project 1's data, so this suits only a project whose messages
     * include that text.
     */
    private ProjectDetailsActivity openProject(long projectId) {
        ProjectDetailsActivity details = launch(ProjectDetailsActivity.class,
                ProjectDetailsActivity.Companion.newIntent(app(), projectId)).get();
        waitFor(() -> texts(details.getWindow().getDecorView()).contains("Kick-off meeting moved to Monday 10:00."));
        return details;
    }

    /** A file that the user uploaded with the project's own message (the stand-in's message 4 in project 1). */
    private long addProjectAttachment(String name, String type, String content, long uploadedBy) {
        // The id is fixed, so each test adds this attachment once; a second call would add another
        // record with Id 100.
        long id = 100;
        JsonObject a = new JsonObject();
        a.addProperty("Id", id);
        a.addProperty("FileName", name);
        a.addProperty("FileType", type);
        // Counts chars, which equals bytes for these ASCII contents: "Kick-off at 10:00" gives 17.
        a.addProperty("FileLength", content.length());
        a.addProperty("Version", 1);
        a.addProperty("UploadedBy", uploadedBy);
        a.addProperty("TaskId", 0);
        a.addProperty("ProjectId", 1);
        a.addProperty("MessageId", 4);
        a.addProperty("ExpenseId", 0);
        // The body is stored Base64 encoded; for example "42" becomes "NDI=".
        a.addProperty("Data", Base64.getEncoder().encodeToString(content.getBytes(StandardCharsets.UTF_8)));
        server.list("attachments").add(a);
        // Linking the id into message 4 makes the file show under that message; the delete test
        // checks this array empties.
        server.find("messages", 4).getAsJsonArray("AttachmentIds").add(id);
        return id;
    }

    /**
     * The host's part of DownloadManager (Robolectric's only records the requests): each download the app asked for
     * is fetched, without the app's auth as the system service would, into its destination, and
     * ACTION_DOWNLOAD_COMPLETE is broadcast for it.
     */
    private void completeDownloads() throws Exception {
        ShadowDownloadManager manager = shadowOf((DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE));
        // Ids are scanned upward from 0, skipping gaps, until as many requests are found as the
        // shadow holds; successful ones are skipped, so a second call neither refetches nor
        // rebroadcasts.
        for (long id = 0, seen = 0; seen < manager.getRequestCount(); id++) {
            DownloadManager.Request request = manager.getRequest(id);
            if (request == null) continue;
            seen++;
            ShadowDownloadManager.ShadowRequest r = shadowOf(request);
            if (r.getStatus() == DownloadManager.STATUS_SUCCESSFUL) continue;
            File file = new File(r.getDestination().getPath());
            // Creates the EasyProjects_Files folder holding the destination when it is missing.
            file.getParentFile().mkdirs();
            // A bare connection to the request's URI, with none of the request's own headers
            // added.
            HttpURLConnection connection = (HttpURLConnection) new URL(r.getUri().toString()).openConnection();
            try (InputStream in = connection.getInputStream(); OutputStream out = Files.newOutputStream(file.toPath())) {
                in.transferTo(out);
            }
            r.setStatus(DownloadManager.STATUS_SUCCESSFUL);
            // The broadcast carries the request id so a receiver can match it to the download it
            // enqueued.
            app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                    .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        }
        // Runs the work the broadcasts queued before returning.
        idle();
    }
}
