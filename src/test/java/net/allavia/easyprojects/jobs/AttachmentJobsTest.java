package net.allavia.easyprojects.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.google.gson.JsonObject;

import net.allavia.easyprojects.R;
import net.allavia.easyprojects.ui.projectDetails.ProjectDetailsActivity;
import net.allavia.easyprojects.ui.showAttach.ShowAttachActivity;

import org.junit.Before;
import org.junit.Test;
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

/** J32: an attachment viewed in the pager, downloaded and opened, deleted. */
@org.robolectric.annotation.Config(qualifiers = "w400dp-h3000dp")
public class AttachmentJobsTest extends JobTestSupport {

    /** As on a device, the public folders (Download, ...) are inside the external storage's root. */
    @Before
    public void publicFoldersInExternalStorage() {
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
    }

    @Test
    public void explore() throws Exception {
        signIn("alice", "secret1");
        long id = addProjectAttachment("agenda.txt", "text/plain", "Kick-off at 10:00");
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ProjectDetailsActivity details = launch(ProjectDetailsActivity.class, ProjectDetailsActivity.Companion.newIntent(app(), 1)).get();
        for (int i = 0; i < 20; i++) idle();
        System.out.println("DETAILS " + texts(details.getWindow().getDecorView()));
        ProjectJobsTest.click(details, "agenda.txt");
        Intent request = shadowOf(app()).getNextStartedActivity();
        System.out.println("NEXT " + request);
        Activity show = launch(ShowAttachActivity.class, ProjectJobsTest.parceled(request)).get();
        for (int i = 0; i < 20; i++) idle();
        System.out.println("SHOW " + texts(show.getWindow().getDecorView()) + " " + show.getTitle());
        shadowOf(show).clickMenuItem(R.id.menu_download_attach);
        for (int i = 0; i < 5; i++) idle();
        completeDownloads();
        for (int i = 0; i < 5; i++) idle();
        Intent open = shadowOf(app()).getNextStartedActivity();
        System.out.println("OPEN " + open);
        if (open != null) try (InputStream in = app().getContentResolver().openInputStream(open.getData())) { System.out.println("CONTENT " + new String(in.readAllBytes(), StandardCharsets.UTF_8)); }
        System.out.println("SHOW " + texts(show.getWindow().getDecorView()));
    }

    /** Puts a file into the project's own message on the stand-in, as if uploaded with it. */
    private long addProjectAttachment(String name, String type, String content) {
        JsonObject a = new JsonObject();
        long id = server.list("attachments").size() + 100;
        a.addProperty("Id", id);
        a.addProperty("FileName", name);
        a.addProperty("FileType", type);
        a.addProperty("FileLength", content.length());
        a.addProperty("Version", 1);
        a.addProperty("UploadedBy", 1);
        a.addProperty("TaskId", 0);
        a.addProperty("ProjectId", 1);
        a.addProperty("MessageId", 4);
        a.addProperty("ExpenseId", 0);
        a.addProperty("Data", Base64.getEncoder().encodeToString(content.getBytes(StandardCharsets.UTF_8)));
        server.list("attachments").add(a);
        server.find("messages", 4).getAsJsonArray("AttachmentIds").add(id);
        return id;
    }

    /**
     * The host's DownloadManager at work: each download the app asked for is fetched (without auth, as the system
     * service would) into its destination, and ACTION_DOWNLOAD_COMPLETE is broadcast for it.
     */
    private void completeDownloads() throws Exception {
        DownloadManager manager = (DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadow = shadowOf(manager);
        for (long id = 0, seen = 0; seen < shadow.getRequestCount(); id++) {
            DownloadManager.Request request = shadow.getRequest(id);
            if (request == null) continue;
            seen++;
            ShadowDownloadManager.ShadowRequest r = shadowOf(request);
            if (r.getStatus() == DownloadManager.STATUS_SUCCESSFUL) continue;
            File file = new File(r.getDestination().getPath());
            file.getParentFile().mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(r.getUri().toString()).openConnection();
            try (InputStream in = connection.getInputStream(); OutputStream out = Files.newOutputStream(file.toPath())) {
                in.transferTo(out);
            }
            r.setStatus(DownloadManager.STATUS_SUCCESSFUL);
            app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        }
    }
}
