package net.allavia.easyprojects.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

/**
 * For the start command, what stands around the app on a phone: Firebase's delivery (a new device token and data
 * messages, handed to the app's messaging service as Firebase hands them), the device's notification shade (the
 * notifications shown; a tap sends the content intent), its storage (the files of -Dfiles=DIR: images in Pictures and
 * the media store, other files at the storage's root) and its camera (a photo asked for is one of those images,
 * written to the output URI the app gives).
 */
class Device {
    /** The images on the device's storage, in the order the camera takes them. */
    private static final List<File> images = new ArrayList<>();
    private static int shots;

    /** The device as the start finds it: it has a camera app, a media store, and the files of -Dfiles on its storage. */
    static void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.applicationInfo = new ApplicationInfo();
        camera.activityInfo.packageName = camera.activityInfo.applicationInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "com.android.camera.Camera";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        String dir = System.getProperty("files");
        if (dir == null || dir.isEmpty()) return;
        File[] files = new File(dir).listFiles(File::isFile);
        Arrays.sort(files);
        for (File file : files) {
            String type = URLConnection.guessContentTypeFromName(file.getName());
            boolean image = type != null && type.startsWith("image/");
            File on = new File(image ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    : Environment.getExternalStorageDirectory(), file.getName());
            on.getParentFile().mkdirs();
            Files.copy(file.toPath(), on.toPath(), StandardCopyOption.REPLACE_EXISTING);
            if (!image) continue;
            images.add(on);
            ContentValues row = new ContentValues();
            row.put(MediaStore.Images.Media.DATA, on.getAbsolutePath());
            row.put(MediaStore.Images.Media.DISPLAY_NAME, on.getName());
            row.put(MediaStore.Images.Media.MIME_TYPE, type);
            row.put(MediaStore.Images.Media.SIZE, on.length());
            row.put(MediaStore.Images.Media.DATE_TAKEN, on.lastModified());
            row.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
            app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        }
        System.out.println("The device holds " + files.length + " files from " + dir + " (" + images.size() + " images)");
    }

    /** Firebase's part when the device's token changes: the app's messaging service gets it in onNewToken. */
    static void token(String token) throws Exception {
        deliver(service -> service.onNewToken(token));
    }

    /** Firebase's part for a data message of KEY=VALUE pairs (a value may hold spaces): onMessageReceived gets it. */
    static void push(String pairs) throws Exception {
        Bundle data = new Bundle();
        for (String pair : pairs.trim().split("\\s+(?=[\\w.]+=)")) {
            data.putString(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
        deliver(service -> service.onMessageReceived(new RemoteMessage(data)));
    }

    /** The service that the app declares for Firebase's MESSAGING_EVENT is created, called, and destroyed. */
    private static void deliver(Consumer<FirebaseMessagingService> call) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        Class<? extends FirebaseMessagingService> cls = Class.forName(app.getPackageManager().resolveService(event, 0)
                .serviceInfo.name).asSubclass(FirebaseMessagingService.class);
        ServiceController<? extends FirebaseMessagingService> service = Robolectric.buildService(cls, event).create();
        call.accept(service.get());
        service.destroy();
    }

    /** The shade, newest first: a line for each notification, with its number, its title and text. */
    static void shade() {
        List<StatusBarNotification> shown = shown();
        for (int i = 0; i < shown.size(); i++) System.out.println("  notification " + (i + 1) + ": " + text(shown.get(i)));
    }

    /**
     * A tap on the notification with that number, or the first that shows that text: its content intent is sent, and
     * an auto-cancel one leaves the shade.
     */
    static void tap(String key) throws Exception {
        List<StatusBarNotification> shown = shown();
        for (int i = 0; i < shown.size(); i++) {
            StatusBarNotification n = shown.get(i);
            if (!key.equals(String.valueOf(i + 1)) && !text(n).contains(key)) continue;
            if ((n.getNotification().flags & Notification.FLAG_AUTO_CANCEL) != 0) manager().cancel(n.getTag(), n.getId());
            n.getNotification().contentIntent.send();
            return;
        }
        throw new IllegalArgumentException("no notification " + key);
    }

    private static NotificationManager manager() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static List<StatusBarNotification> shown() {
        List<StatusBarNotification> shown = new ArrayList<>(Arrays.asList(shadowOf(manager()).getActiveNotifications()));
        shown.sort(Comparator.comparingLong(StatusBarNotification::getPostTime).reversed()
                .thenComparing(StatusBarNotification::getKey));
        return shown;
    }

    /** Its title and text, or the texts of its own layout where it has one. */
    private static String text(StatusBarNotification n) {
        Notification notification = n.getNotification();
        if (notification.contentView != null) return texts(notification.contentView.apply(RuntimeEnvironment.getApplication(), null));
        return notification.extras.getCharSequence(Notification.EXTRA_TITLE) + " · "
                + notification.extras.getCharSequence(Notification.EXTRA_TEXT);
    }

    private static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder texts = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String text = texts(((ViewGroup) v).getChildAt(i));
            if (!text.isEmpty()) texts.append(texts.length() > 0 ? " · " : "").append(text);
        }
        return texts.toString();
    }

    /**
     * The camera's part for ACTION_IMAGE_CAPTURE: the next of the device's images is written to the output URI and
     * RESULT_OK goes back to the activity that asked, with a result intent that carries nothing more (the photo is at
     * the output URI); with no images the user leaves the camera (RESULT_CANCELED).
     */
    static boolean camera(Intent intent, Activity asker) {
        if (!MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction())) return false;
        if (images.isEmpty()) {
            System.out.println("(the camera has no picture to take: -Dfiles=DIR gives the device images)");
            shadowOf(asker).receiveResult(intent, Activity.RESULT_CANCELED, null);
            return true;
        }
        File shot = images.get(shots++ % images.size());
        try (OutputStream out = asker.getContentResolver().openOutputStream(intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Files.copy(shot.toPath(), out);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        System.out.println("(the camera took " + shot.getName() + ")");
        shadowOf(asker).receiveResult(intent, Activity.RESULT_OK, new Intent());
        return true;
    }

    /** The device's media store, its images table (every URI of the media authority reads and writes it). */
    public static class Media extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, mime_type TEXT,"
                    + " _size INTEGER, datetaken INTEGER, date_added INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return db.query("images", projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(uri, db.insert("images", null, values));
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return db.update("images", values, selection, args);
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return db.delete("images", selection, args);
        }

        @Override
        public String getType(Uri uri) {
            return "vnd.android.cursor.dir/image";
        }
    }
}
