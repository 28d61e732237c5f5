package net.allavia.easyprojects.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.app.Service;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import net.allavia.easyprojects.activity.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Starts the app as Android would, with Robolectric as its host: the manifest's launcher SplashActivity through
 * EPApplication, following each activity that starts. It reads commands, one a line, from standard input:
 * show · type ID TEXT · click ID-or-text · menu ID · drawer (opens or closes it) · scroll ID-or-text [up|down|left|
 * right] · swipe ID-or-text [left|right] · drag ID-or-text ID-or-text · tap X Y (a point of the screen) · back · launch
 * · network on|off · wait SECONDS · wait DAYSd (moves the device's clock on) · png FILE · quit · token TEXT ·
 * push KEY=VALUE... (Firebase's part) · notification NUMBER-or-text (a tap on one that show lists). A web page that a
 * WebView of the app loads shows below the screen, its fields and buttons taken by type and click. An open drawer
 * covers the screen under it: the commands find views in it alone.
 * It also does the rest of Android's part: the app's services, permission answers, downloads; Device does the rest of
 * the phone's (Firebase, the notification shade, the storage that -Dfiles=DIR fills, the camera).
 * With -Dserver=PORT it also starts the server stand-in on that loopback port (in a JVM of its own).
 */
public class Start {

    public static void main(String[] args) throws Exception {
        // The device's clock starts at the time of day.
        if (System.getenv("FAKETIME_TIMESTAMP_FILE") != null) {
            Files.writeString(java.nio.file.Path.of(System.getenv("FAKETIME_TIMESTAMP_FILE")), "+0d\n");
        }
        // The hosted service's name server: a copy of the run's hosts file, which this JVM and the stand-in's read and
        // to which the stand-in's trial service adds each company alias that it makes (server.hostsFile).
        java.nio.file.Path names = java.nio.file.Path.of(System.getProperty("user.dir"), "target", "hosts");
        Files.copy(java.nio.file.Path.of(System.getProperty("jdk.net.hosts.file")), names, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        System.setProperty("jdk.net.hosts.file", names.toString());
        System.setProperty("server.hostsFile", names.toString());
        String port = System.getProperty("server");
        if (port != null && !port.isEmpty()) startServer(port);
        Result result = JUnitCore.runClasses(Session.class);
        result.getFailures().forEach(f -> System.out.println("Stopped: " + f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * The company server is another machine: the stand-in runs in a JVM of its own, with the run's settings but not
     * the device's clock, on the port given and with https on 443 (the hosted company names and the third-party hosts
     * that the run's hosts file points here).
     */
    private static void startServer(String port) throws Exception {
        List<String> command = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("java.class.path")));
        System.getProperties().forEach((key, value) -> {
            if (key.toString().matches("javax\\.net\\.ssl\\..*|jdk\\.net\\.hosts\\.file|server\\..*")) command.add("-D" + key + "=" + value);
        });
        command.addAll(List.of("server.StandInServer", port, "443"));
        ProcessBuilder builder = new ProcessBuilder(command).inheritIO();
        builder.environment().remove("LD_PRELOAD");
        Process server = builder.start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end; ) {
            try (java.net.Socket ignored = new java.net.Socket("127.0.0.1", Integer.parseInt(port))) {
                return;
            } catch (java.io.IOException notYet) {
                Thread.sleep(100);
            }
        }
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = {HostContext.class, PendingResults.class})
    public static class Session {
        /** NAME#N: the Nth view shown with that id, as show numbers them. */
        private static final Pattern NUMBERED = Pattern.compile("(.+)#(\\d+)");
        private final Browser browser = new Browser();
        /** Days that the user has moved the device's clock on. */
        private int clockDays;
        /** The network as it was before the user turned it off. */
        private NetworkInfo online;
        /** The task's activities, top first: a controller once created, an Intent while only started below the top. */
        private final Deque<Object> stack = new ArrayDeque<>();
        /** How many toasts the app has shown, and when (the device's clock) the latest showed: show prints it while it lasts. */
        private int toasts;
        private long toastShown;

        @Test
        public void run() throws Exception {
            // The user allows what the app asks for.
            Application app = RuntimeEnvironment.getApplication();
            String[] permissions = app.getPackageManager().getPackageInfo(app.getPackageName(),
                    android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions;
            shadowOf(app).grantPermissions(permissions);
            Device.setUp();
            launch();
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            for (String line; (line = in.readLine()) != null; ) {
                String[] words = line.trim().split("\\s+", 3);
                if (words[0].isEmpty()) continue;
                try {
                    if (!command(words)) return;
                } catch (RuntimeException e) {
                    System.out.println("! " + e); if (Boolean.getBoolean("trace")) e.printStackTrace(System.out);
                }
            }
        }

        private boolean command(String[] w) throws Exception {
            if (stack.isEmpty() && !List.of("quit", "launch", "network", "wait", "token", "push", "notification").contains(w[0])) {
                System.out.println("(the app has no screen left: launch starts it again)");
                return true;
            }
            switch (w[0]) {
                case "quit":
                    return false;
                case "show":
                    break;
                case "launch":
                    launch();
                    return true;
                case "network": {
                    ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (online == null) online = cm.getActiveNetworkInfo();
                    shadowOf(cm).setActiveNetworkInfo("off".equals(w[1]) ? null : online);
                    RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
                    break;
                }
                case "scroll":
                    scroll(w);
                    break;
                case "swipe":
                    swipe(w);
                    break;
                case "drag":
                    drag(w);
                    break;
                case "tap": {
                    String[] at = line(w).split("\\s+");
                    tap(Float.parseFloat(at[0]), Float.parseFloat(at[1]));
                    break;
                }
                case "type": {
                    if (browser.has(w[1])) {
                        browser.type(w[1], w.length > 2 ? w[2] : "");
                        break;
                    }
                    EditText field = (EditText) find(w[1]);
                    field.requestFocus();
                    field.setText(w.length > 2 ? w[2] : "");
                    break;
                }
                case "click":
                    if (browser.has(line(w))) browser.submit();
                    else click(find(line(w)));
                    break;
                case "menu": {
                    androidx.appcompat.widget.Toolbar toolbar = toolbar(current().getWindow().getDecorView());
                    if (toolbar == null || !toolbar.getMenu().performIdentifierAction(id(w[1]), 0)) {
                        shadowOf(current()).clickMenuItem(id(w[1]));
                    }
                    break;
                }
                case "back":
                    back();
                    break;
                case "drawer": {
                    androidx.drawerlayout.widget.DrawerLayout drawer = drawer(current().getWindow().getDecorView());
                    if (drawer.isDrawerOpen(android.view.Gravity.START)) drawer.closeDrawer(android.view.Gravity.START, false);
                    else drawer.openDrawer(android.view.Gravity.START, false);
                    break;
                }
                case "wait":
                    if (w[1].endsWith("d")) moveClock(Integer.parseInt(w[1].substring(0, w[1].length() - 1)));
                    else settle(Double.parseDouble(w[1]));
                    break;
                case "png":
                    png(w[1]);
                    return true;
                case "token":
                    Device.token(line(w));
                    break;
                case "push":
                    Device.push(line(w));
                    break;
                case "notification":
                    Device.tap(line(w));
                    break;
                default:
                    System.out.println("? show | type ID TEXT | click ID-or-text | menu ID | drawer | scroll ID-or-text [up|down|left|right]"
                            + " | swipe ID-or-text [left|right] | drag ID-or-text ID-or-text | tap X Y | back | launch | network on|off"
                            + " | wait SECONDS | wait DAYSd | png FILE"
                            + " | quit | token TEXT | push KEY=VALUE... | notification NUMBER-or-text");
                    return true;
            }
            settle(0.7); // long enough for the drawer to close (up to 0.6 s) and what it opens to show
            show();
            return true;
        }

        private static String line(String[] w) {
            return w.length > 2 ? w[1] + " " + w[2] : w[1];
        }

        private Activity current() {
            return top().get();
        }

        /** Android creates only the top activity of a task; one below it is created when it comes back on top. */
        @SuppressWarnings("unchecked")
        private ActivityController<? extends Activity> top() {
            if (stack.peek() instanceof Intent) {
                Intent intent = (Intent) stack.pop();
                stack.push(Robolectric.buildActivity(activityClass(intent), intent).setup());
            }
            return (ActivityController<? extends Activity>) stack.peek();
        }

        /**
         * Moves the device's clock on by whole days: the offset that libfaketime (the start's JVM preloads it) adds
         * to the time of day.
         */
        private void moveClock(int days) throws Exception {
            String file = System.getenv("FAKETIME_TIMESTAMP_FILE");
            if (file == null || !Files.readString(java.nio.file.Path.of("/proc/self/maps")).contains("libfaketime")) {
                System.out.println("(the clock can't be moved: install libfaketime and start with the README's command)");
                return;
            }
            clockDays += days;
            Files.writeString(java.nio.file.Path.of(file), "+" + clockDays + "d\n");
            settle(1.1);
        }

        /**
         * Lets time pass (the network's in real time, the app's clock alike, at least as long as asked on a slow
         * machine), then follows the activities.
         */
        private void settle(double seconds) throws InterruptedException {
            long end = System.currentTimeMillis() + (long) (seconds * 1000);
            for (long steps = Math.max(1, (long) (seconds * 20)); steps > 0 || System.currentTimeMillis() < end; steps--) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                if (!stack.isEmpty()) frame(current().getWindow().getDecorView());
                follow();
                if (ShadowToast.shownToastCount() != toasts) {
                    toasts = ShadowToast.shownToastCount();
                    toastShown = System.nanoTime();
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            follow();
        }

        /**
         * The scrolling part of drawing a frame, which Robolectric does not draw: each view's computeScroll, so that
         * what settles frame by frame (a drawer closing, a view dragged back) moves on.
         */
        private static void frame(View view) {
            view.computeScroll();
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) frame(((ViewGroup) view).getChildAt(i));
            }
        }

        /**
         * Does the host's part: starts what the app asked for (several at once in the order given), finishes what it
         * closed, hands results back, answers permission requests, runs services and downloads.
         */
        private void follow() {
            Application app = RuntimeEnvironment.getApplication();
            Services.follow();
            if (!stack.isEmpty()) browser.follow(current().getWindow().getDecorView());
            downloads();
            // Robolectric hands the started intents back newest first.
            List<Intent> startedNow = new ArrayList<>();
            for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) startedNow.add(0, started);
            for (Intent started : startedNow) {
                Intent next = copy(started);
                ResolveInfo handler = app.getPackageManager().resolveActivity(next, 0);
                if (next.getComponent() == null && handler != null && app.getPackageName().equals(handler.activityInfo.packageName)) {
                    next.setClassName(handler.activityInfo.packageName, handler.activityInfo.name);
                }
                Class<? extends Activity> cls = activityClass(next);
                if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                    // The user allows what the app asks for.
                    String[] names = next.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
                    shadowOf(app).grantPermissions(names);
                    int[] granted = new int[names.length];
                    current().onRequestPermissionsResult(shadowOf(current()).getLastRequestedPermission().requestCode,
                            names, granted);
                    continue;
                }
                if (cls == null && Device.camera(next, current())) continue;
                if (cls == null) {
                    boolean web = Intent.ACTION_VIEW.equals(next.getAction()) && next.getData() != null
                            && String.valueOf(next.getData().getScheme()).startsWith("http");
                    System.out.println(web ? "(a browser opens " + next.getData() + ")" : "(the app asked the system for " + next + ")");
                    continue;
                }
                if ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                    while (!stack.isEmpty()) {
                        Object entry = stack.pop();
                        if (entry instanceof ActivityController) close((ActivityController<?>) entry, false);
                    }
                }
                if (stack.peek() instanceof ActivityController && !current().isFinishing()) {
                    ((ActivityController<?>) stack.peek()).pause().stop();
                }
                stack.push(next);
            }
            while (stack.size() > 0 && current().isFinishing()) {
                ActivityController<? extends Activity> done = top();
                stack.pop();
                close(done, !stack.isEmpty());
                if (stack.isEmpty()) {
                    System.out.println("(the app has no screen left)");
                    return;
                }
            }
        }

        private void close(ActivityController<? extends Activity> done, boolean resumeNext) {
            Activity activity = done.get();
            done.pause().stop().destroy();
            // Android removes the windows that a destroyed activity left open (its dialogs, popups).
            for (View window : windows()) {
                android.content.Context owner = window.getContext();
                while (!(owner instanceof Activity) && owner instanceof android.content.ContextWrapper) {
                    owner = ((android.content.ContextWrapper) owner).getBaseContext();
                }
                if (owner == activity && window != activity.getWindow().getDecorView()) {
                    activity.getWindowManager().removeViewImmediate(window);
                }
            }
            if (!resumeNext) return;
            boolean created = !(stack.peek() instanceof Intent);
            Activity previous = current();
            Intent request = activity.getIntent();
            try {
                shadowOf(previous).receiveResult(request, shadowOf(activity).getResultCode(),
                        shadowOf(activity).getResultIntent());
            } catch (RuntimeException notForResult) {
                // started without asking for a result
            }
            if (created) top().restart().resume();
        }

        /**
         * The download manager's part (Robolectric's only records the requests): each download the app asked for is
         * fetched into its destination, and ACTION_DOWNLOAD_COMPLETE is broadcast for it.
         */
        private static void downloads() {
            Application app = RuntimeEnvironment.getApplication();
            ShadowDownloadManager manager = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
            for (long id = 0, seen = 0; seen < manager.getRequestCount(); id++) {
                DownloadManager.Request request = manager.getRequest(id);
                if (request == null) continue;
                seen++;
                ShadowDownloadManager.ShadowRequest r = shadowOf(request);
                if (r.getStatus() == DownloadManager.STATUS_SUCCESSFUL || r.getStatus() == DownloadManager.STATUS_FAILED) continue;
                try {
                    File file = new File(r.getDestination().getPath());
                    file.getParentFile().mkdirs();
                    HttpURLConnection connection = (HttpURLConnection) new URL(r.getUri().toString()).openConnection();
                    for (android.util.Pair<String, String> header : r.getRequestHeaders()) {
                        connection.addRequestProperty(header.first, header.second);
                    }
                    try (InputStream in = connection.getInputStream(); OutputStream out = Files.newOutputStream(file.toPath())) {
                        r.setBytesSoFar(in.transferTo(out));
                    }
                    r.setTotalSize(r.getBytesSoFar());
                    r.setStatus(DownloadManager.STATUS_SUCCESSFUL);
                } catch (java.io.IOException e) {
                    System.out.println("(download failed: " + e + ")");
                    r.setStatus(DownloadManager.STATUS_FAILED);
                }
                app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
            }
        }

        /** Android hands the started activity a copy of the intent, not the caller's object. */
        private static Intent copy(Intent intent) {
            android.os.Parcel parcel = android.os.Parcel.obtain();
            try {
                intent.writeToParcel(parcel, 0);
                parcel.setDataPosition(0);
                return Intent.CREATOR.createFromParcel(parcel);
            } finally {
                parcel.recycle();
            }
        }

        @SuppressWarnings("unchecked")
        private static Class<? extends Activity> activityClass(Intent intent) {
            if (intent.getComponent() == null) return null;
            try {
                return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            } catch (ClassNotFoundException e) {
                return null;
            }
        }

        private View[] roots() {
            java.util.List<View> roots = new java.util.ArrayList<>();
            View decor = current().getWindow().getDecorView();
            roots.add(decor);
            // Dialogs and popup windows: every window the app has added that is no activity's.
            java.util.Set<View> activities = new java.util.HashSet<>();
            for (Object c : stack) {
                if (c instanceof ActivityController) activities.add(((ActivityController<?>) c).get().getWindow().getDecorView());
            }
            for (View v : windows()) {
                if (!activities.contains(v) && v.isShown()) roots.add(v);
            }
            return roots.toArray(new View[0]);
        }

        /** Every window the app has added, as the window manager holds them. */
        @SuppressWarnings("unchecked")
        private static List<View> windows() {
            try {
                java.lang.reflect.Field views = Class.forName("android.view.WindowManagerGlobal").getDeclaredField("mViews");
                views.setAccessible(true);
                Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
                return new ArrayList<>((List<View>) views.get(global));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        private static androidx.appcompat.widget.Toolbar toolbar(View v) {
            if (v instanceof androidx.appcompat.widget.Toolbar && v.isShown()) return (androidx.appcompat.widget.Toolbar) v;
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    androidx.appcompat.widget.Toolbar found = toolbar(((ViewGroup) v).getChildAt(i));
                    if (found != null) return found;
                }
            }
            return null;
        }

        private static androidx.drawerlayout.widget.DrawerLayout drawer(View v) {
            if (v instanceof androidx.drawerlayout.widget.DrawerLayout) return (androidx.drawerlayout.widget.DrawerLayout) v;
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    androidx.drawerlayout.widget.DrawerLayout found = drawer(((ViewGroup) v).getChildAt(i));
                    if (found != null) return found;
                }
            }
            return null;
        }

        private int id(String name) {
            return current().getResources().getIdentifier(name, "id", current().getPackageName());
        }

        /**
         * The view with that id name (NAME#N: the Nth shown with that id, as show numbers them), else the view showing
         * that text or described so.
         */
        private View find(String key) {
            View[] roots = roots();
            Matcher numbered = NUMBERED.matcher(key);
            if (numbered.matches()) {
                List<View> all = new ArrayList<>();
                for (View root : roots) withId(root, numbered.group(1), all);
                int n = Integer.parseInt(numbered.group(2));
                if (n <= all.size()) return all.get(n - 1);
            }
            for (int i = roots.length - 1; i >= 0; i--) {
                List<View> found = new ArrayList<>();
                withId(roots[i], key, found);
                if (!found.isEmpty()) return found.get(0);
            }
            for (int i = roots.length - 1; i >= 0; i--) {
                View v = byText(roots[i], key);
                if (v != null) return v;
            }
            throw new IllegalArgumentException("no view " + key);
        }

        /**
         * A tap on the view: in a view of the app's own that takes touches itself (the kanban board), a finger's tap at
         * its centre; else it reaches the view or its nearest clickable parent, or the item of a list it lies in.
         */
        private static void click(View v) {
            if (inTouchView(v)) {
                float[] c = centre(v);
                if (!over(v.getRootView(), c)) throw new IllegalArgumentException("off the screen: scroll to it first");
                tap(v.getRootView(), c[0], c[1]);
                return;
            }
            while (!v.isClickable() && v.getParent() instanceof View) {
                if (v.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) v.getParent();
                    int position = list.getPositionForView(v);
                    list.performItemClick(v, position, list.getItemIdAtPosition(position));
                    return;
                }
                v = (View) v.getParent();
            }
            v.performClick();
        }

        /**
         * A finger drawn across the screen: a list or scroll view (or the one that holds the view) moves a screen on
         * in that direction; a view inside one is brought into sight.
         */
        private void scroll(String[] w) {
            String direction = direction(w, "down");
            View v = find(key(w));
            int dx = 0, dy = 0;
            switch (direction) {
                case "up": dy = -1; break;
                case "left": dx = -1; break;
                case "right": dx = 1; break;
                default: dy = 1;
            }
            if (direction(w, null) == null && !scrollable(v, 0, 1) && !scrollable(v, 0, -1)
                    && !scrollable(v, 1, 0) && !scrollable(v, -1, 0)) {
                v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
                return;
            }
            View scroller = v;
            while (!scrollable(scroller, dx, dy)) {
                if (!(scroller.getParent() instanceof View) && inTouchView(v)) {
                    // The view that holds it moves itself with the finger (the kanban board): a finger drawn across.
                    View window = v.getRootView();
                    float[] c = centre(v);
                    float x = Math.max(0, Math.min(c[0], window.getWidth())), y = Math.max(0, Math.min(c[1], window.getHeight()));
                    stroke(window, x, y, x - dx * window.getWidth() / 2f, y - dy * window.getHeight() / 2f);
                    return;
                }
                if (!(scroller.getParent() instanceof View)) throw new IllegalArgumentException("nothing more to scroll " + direction);
                scroller = (View) scroller.getParent();
            }
            if (scroller instanceof AbsListView) {
                ((AbsListView) scroller).scrollListBy(dy * scroller.getHeight() * 4 / 5);
            } else {
                scroller.scrollBy(dx * scroller.getWidth() * 4 / 5, dy * scroller.getHeight() * 4 / 5);
            }
        }

        /** Whether a view of the app's own holds it that decides on touches itself (declares onInterceptTouchEvent). */
        private static boolean inTouchView(View v) {
            for (android.view.ViewParent p = v.getParent(); p instanceof View; p = p.getParent()) {
                for (Class<?> c = p.getClass(); c.getName().startsWith("net.allavia."); c = c.getSuperclass()) {
                    try {
                        c.getDeclaredMethod("onInterceptTouchEvent", MotionEvent.class);
                        return true;
                    } catch (NoSuchMethodException no) {
                        // not this class
                    }
                }
            }
            return false;
        }

        /** The view's centre in its window. */
        private static float[] centre(View v) {
            int[] at = new int[2];
            v.getLocationInWindow(at);
            return new float[] {at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f};
        }

        /** A finger on the window, at (x, y) in it. */
        private static void touch(View window, long down, int action, float x, float y) {
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
            event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
            window.dispatchTouchEvent(event);
            event.recycle();
        }

        /** A finger's tap on the window at (x, y) in it: down, and up a moment later. */
        private static void tap(View window, float x, float y) {
            long down = SystemClock.uptimeMillis();
            touch(window, down, MotionEvent.ACTION_DOWN, x, y);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            touch(window, down, MotionEvent.ACTION_UP, x, y);
        }

        /**
         * A tap at a point of the screen, as png draws it: it reaches the top window there. The screen is drawn first,
         * as the device drew what the user sees: the time dial places its numbers while it draws and takes no touch before.
         */
        private void tap(float x, float y) {
            screen();
            View[] roots = roots();
            for (int i = roots.length - 1; i >= 0; i--) {
                int[] at = new int[2];
                roots[i].getLocationOnScreen(at);
                float[] p = {x - at[0], y - at[1]};
                if (over(roots[i], p)) {
                    tap(roots[i], p[0], p[1]);
                    return;
                }
            }
        }

        /**
         * A finger holds the first view (a long press), moves onto the second (a screen that scrolls on near its edge
         * brings it in) and lets go. Texts with spaces are split where both views are found.
         */
        private void drag(String[] w) {
            String[] words = line(w).split(" ");
            View from = null, to = null;
            for (int i = 1; i < words.length && to == null; i++) {
                try {
                    from = find(String.join(" ", java.util.Arrays.copyOfRange(words, 0, i)));
                    to = find(String.join(" ", java.util.Arrays.copyOfRange(words, i, words.length)));
                } catch (IllegalArgumentException notThisSplit) {
                    to = null;
                }
            }
            if (to == null) throw new IllegalArgumentException("no views " + line(w));
            View window = from.getRootView();
            float[] p = centre(from);
            if (!over(window, p)) throw new IllegalArgumentException("off the screen: scroll to it first");
            long down = SystemClock.uptimeMillis();
            touch(window, down, MotionEvent.ACTION_DOWN, p[0], p[1]);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
            for (int i = 0; i < 300 && !over(to, p); i++) {
                float[] q = centre(to);
                for (int k = 0; k < 2; k++) {
                    float goal = Math.max(1, Math.min(q[k], (k == 0 ? window.getWidth() : window.getHeight()) - 1));
                    p[k] += Math.max(-30, Math.min(30, goal - p[k]));
                }
                touch(window, down, MotionEvent.ACTION_MOVE, p[0], p[1]);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            }
            touch(window, down, MotionEvent.ACTION_UP, p[0], p[1]);
        }

        /** Whether the point of the window lies on the view. */
        private static boolean over(View v, float[] p) {
            int[] at = new int[2];
            v.getLocationInWindow(at);
            return p[0] >= at[0] && p[1] >= at[1] && p[0] < at[0] + v.getWidth() && p[1] < at[1] + v.getHeight();
        }

        private static boolean scrollable(View v, int dx, int dy) {
            return dy != 0 && v.canScrollVertically(dy) || dx != 0 && v.canScrollHorizontally(dx);
        }

        /** A finger drawn across the row that holds the view, left or right (the default), as far as the row goes. */
        private void swipe(String[] w) {
            boolean right = !"left".equals(direction(w, "right"));
            View row = find(key(w));
            while (row.getParent() instanceof View && !(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView
                    || row.getParent() instanceof AbsListView)) {
                row = (View) row.getParent();
            }
            ViewGroup list = (ViewGroup) row.getParent();
            float y = row.getTop() + row.getHeight() / 2f;
            stroke(list, right ? 10 : list.getWidth() - 10, y, right ? list.getWidth() : 0, y);
        }

        /** A finger drawn on the view from one point to another in ten moves, 10 ms apart, then lifted. */
        private static void stroke(View view, float fromX, float fromY, float toX, float toY) {
            long down = SystemClock.uptimeMillis();
            touch(view, down, MotionEvent.ACTION_DOWN, fromX, fromY);
            for (int i = 1; i <= 10; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                touch(view, down, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 10, fromY + (toY - fromY) * i / 10);
            }
            touch(view, down, MotionEvent.ACTION_UP, toX, toY);
        }

        /** The command's last word where it names a direction, else the given one. */
        private static String direction(String[] w, String otherwise) {
            String key = key(w);
            return key.length() < line(w).length() ? line(w).substring(key.length() + 1) : otherwise;
        }

        /** The command's ID-or-text: what follows the command, less a direction at its end. */
        private static String key(String[] w) {
            String all = line(w);
            return w.length > 2 && all.matches(".* (up|down|left|right)") ? all.substring(0, all.lastIndexOf(' ')) : all;
        }

        /** The back key, sent as Android sends it: through the top window, before and after the input method. */
        private void back() {
            View[] roots = roots();
            View top = roots[roots.length - 1];
            long now = SystemClock.uptimeMillis();
            for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                KeyEvent key = new KeyEvent(now, now, action, KeyEvent.KEYCODE_BACK, 0);
                if (!top.dispatchKeyEventPreIme(key)) top.dispatchKeyEvent(key);
            }
        }

        /** The app's icon tapped on the home screen: its task comes to the front, or the launcher activity starts. */
        private void launch() throws InterruptedException {
            if (stack.isEmpty()) {
                Application app = RuntimeEnvironment.getApplication();
                Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
                stack.push(Robolectric.buildActivity(activityClass(intent), intent).setup());
            }
            settle(0);
            show();
        }

        /** Each shown view with that id name, in the order that show lists them. */
        private static void withId(View v, String name, List<View> found) {
            if (!v.isShown()) return;
            if (v.getId() > 0 && name.equals(idName(v))) found.add(v);
            if (v instanceof ViewGroup) {
                for (View child : reachable((ViewGroup) v)) withId(child, name, found);
            }
        }

        private View byText(View v, String text) {
            if (!v.isShown()) return null;
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) || v.getContentDescription() != null && text.contentEquals(v.getContentDescription())) return v;
            if (v instanceof ViewGroup) {
                for (View child : reachable((ViewGroup) v)) {
                    View found = byText(child, text);
                    if (found != null) return found;
                }
            }
            return null;
        }

        /**
         * The children of the group that a finger reaches: while a drawer of a DrawerLayout is open, it and its scrim
         * cover the rest of the layout.
         */
        private static List<View> reachable(ViewGroup group) {
            List<View> children = new ArrayList<>(), open = new ArrayList<>();
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                children.add(child);
                if (group instanceof androidx.drawerlayout.widget.DrawerLayout
                        && ((androidx.drawerlayout.widget.DrawerLayout.LayoutParams) child.getLayoutParams()).gravity != android.view.Gravity.NO_GRAVITY
                        && ((androidx.drawerlayout.widget.DrawerLayout) group).isDrawerOpen(child)) open.add(child);
            }
            return open.isEmpty() ? children : open;
        }

        private static String idName(View v) {
            try {
                return v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException e) {
                return null;
            }
        }

        private void show() {
            if (stack.isEmpty()) return;
            System.out.println("== " + current().getClass().getName());
            Map<String, Integer> ids = new HashMap<>();
            for (View root : roots()) dump(root, "  ", ids);
            browser.show();
            long lasts = ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getDuration() == android.widget.Toast.LENGTH_LONG ? 3500 : 2000;
            if (toasts > 0 && System.nanoTime() - toastShown < lasts * 1_000_000) {
                System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            }
            Device.shade();
            System.out.println();
        }

        /**
         * Prints the shown views: texts, fields, what can be clicked (by id, numbered from the second shown with the
         * same id; a clickable view with no id nor text by the first id inside it or its description), whether a
         * switch or box is on, and the toolbar's overflow items.
         */
        private void dump(View v, String indent, Map<String, Integer> ids) {
            if (!v.isShown()) return;
            String id = v.getId() > 0 ? idName(v) : null;
            if (id != null) {
                int n = ids.merge(id, 1, Integer::sum);
                if (n > 1) id += "#" + n;
            }
            String state = v instanceof CompoundButton ? (((CompoundButton) v).isChecked() ? " (on)" : " (off)") : "";
            if (v instanceof EditText) {
                System.out.println(indent + "[" + id + "] input: \"" + ((EditText) v).getText() + "\""
                        + (((EditText) v).getHint() != null ? " (" + ((EditText) v).getHint() + ")" : ""));
            } else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
                System.out.println(indent + (v.isClickable() && id != null ? "[" + id + "] " : "") + ((TextView) v).getText() + state
                        + (((TextView) v).getError() != null ? "  (error: " + ((TextView) v).getError() + ")" : ""));
            } else if ((v.isClickable() || v instanceof CompoundButton) && id != null) {
                System.out.println(indent + "[" + id + "]" + state);
            } else if (v.isClickable() && !showsText(v)) {
                String name = firstId(v);
                if (name != null && ids.containsKey(name)) name += "#" + (ids.get(name) + 1);
                if (name == null && v.getContentDescription() != null) name = v.getContentDescription().toString();
                if (name != null) System.out.println(indent + "[" + name + "]");
            }
            if (v instanceof ViewGroup) {
                for (View child : reachable((ViewGroup) v)) dump(child, indent, ids);
            }
            if (v instanceof androidx.appcompat.widget.ActionMenuView) {
                androidx.appcompat.view.menu.MenuBuilder menu = (androidx.appcompat.view.menu.MenuBuilder) ((androidx.appcompat.widget.ActionMenuView) v).getMenu();
                for (android.view.MenuItem item : menu.getNonActionItems()) {
                    if (item.isVisible()) System.out.println(indent + "⋮ [" + current().getResources().getResourceEntryName(item.getItemId()) + "] " + item.getTitle());
                }
            }
        }

        private static boolean showsText(View v) {
            if (!v.isShown()) return false;
            if (v instanceof TextView && ((TextView) v).getText().length() > 0) return true;
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (showsText(((ViewGroup) v).getChildAt(i))) return true;
            }
            return false;
        }

        /** The id name of the first shown view inside this one that has one. */
        private static String firstId(View v) {
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    View child = ((ViewGroup) v).getChildAt(i);
                    String name = !child.isShown() ? null : child.getId() > 0 && idName(child) != null ? idName(child) : firstId(child);
                    if (name != null) return name;
                }
            }
            return null;
        }

        private void png(String file) throws Exception {
            Bitmap bitmap = screen();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("saved " + file);
        }

        /** The screen as the device draws it. */
        private Bitmap screen() {
            View root = current().getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Each window (the activity's, then its dialogs and popups) where it lies on the screen.
            for (View window : roots()) {
                int[] at = new int[2];
                window.getLocationOnScreen(at);
                canvas.save();
                canvas.translate(at[0], at[1]);
                window.draw(canvas);
                canvas.restore();
            }
            return bitmap;
        }
    }

    /** Android's binding of services, for the start command: the app's own services as Services runs them. */
    @Implements(className = ShadowContextImpl.CLASS_NAME)
    public static class HostContext extends ShadowContextImpl {
        @Implementation
        protected boolean bindService(Intent service, ServiceConnection conn, int flags) {
            return Services.bind(service, conn, flags);
        }

        @Implementation
        protected void unbindService(ServiceConnection conn) {
            Services.unbind(conn);
        }
    }

    /**
     * Android's part for the app's services: what is started is created and gets onStartCommand; it stops when it is
     * stopped or stops itself after its latest start. A bind reaches the app's own service once it runs (with
     * BIND_AUTO_CREATE it is created for the bind), with its ComponentName and binder; a bind that finds no service
     * of the app fails.
     */
    static class Services {
        private static final Map<String, ServiceController<? extends Service>> running = new LinkedHashMap<>();
        private static final Map<String, Integer> lastStartId = new HashMap<>();
        private static final Map<String, IBinder> binders = new HashMap<>();
        private static final Map<ServiceConnection, Intent> binds = new LinkedHashMap<>();
        private static int startId;

        static boolean bind(Intent intent, ServiceConnection conn, int flags) {
            ComponentName name = resolve(intent);
            if (name == null) return false;
            binds.put(conn, intent);
            if (!running.containsKey(name.getClassName()) && (flags & Context.BIND_AUTO_CREATE) != 0) create(name, intent);
            if (running.containsKey(name.getClassName())) connect(conn, name);
            return true;
        }

        static void unbind(ServiceConnection conn) {
            Intent intent = binds.remove(conn);
            if (intent == null) return;
            String cls = resolve(intent).getClassName();
            if (running.containsKey(cls) && !lastStartId.containsKey(cls) && !binds.values().stream()
                    .anyMatch(i -> cls.equals(resolve(i).getClassName()))) {
                stop(cls);
            }
        }

        static void follow() {
            Application app = RuntimeEnvironment.getApplication();
            for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
                ComponentName name = resolve(i);
                if (name == null) {
                    System.out.println("(the app asked the system for " + i + ")");
                    continue;
                }
                if (!running.containsKey(name.getClassName())) create(name, i);
                lastStartId.put(name.getClassName(), ++startId);
                running.get(name.getClassName()).withIntent(i).startCommand(0, startId);
            }
            for (Intent i; (i = shadowOf(app).getNextStoppedService()) != null; ) {
                ComponentName name = resolve(i);
                if (name != null && running.containsKey(name.getClassName())) stop(name.getClassName());
            }
            for (String cls : new ArrayList<>(running.keySet())) {
                org.robolectric.shadows.ShadowService service = shadowOf(running.get(cls).get());
                Integer last = lastStartId.get(cls);
                if (service.isStoppedBySelf() && last != null
                        && (service.getStopSelfId() < 0 || service.getStopSelfId() == last)) {
                    stop(cls);
                }
            }
        }

        private static ComponentName resolve(Intent intent) {
            Application app = RuntimeEnvironment.getApplication();
            ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
            if (info == null || !app.getPackageName().equals(info.serviceInfo.packageName)) return null;
            return new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
        }

        @SuppressWarnings("unchecked")
        private static void create(ComponentName name, Intent intent) {
            try {
                Class<? extends Service> cls = (Class<? extends Service>) Class.forName(name.getClassName());
                running.put(name.getClassName(), Robolectric.buildService(cls, intent).create());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            binds.forEach((conn, i) -> {
                if (name.equals(resolve(i))) connect(conn, name);
            });
        }

        private static void connect(ServiceConnection conn, ComponentName name) {
            new Handler(Looper.getMainLooper()).post(() -> {
                ServiceController<? extends Service> service = running.get(name.getClassName());
                if (service == null || !binds.containsKey(conn)) return;
                IBinder binder = binders.computeIfAbsent(name.getClassName(), k -> service.get().onBind(binds.get(conn)));
                if (binder != null) conn.onServiceConnected(name, binder);
                else conn.onNullBinding(name);
            });
        }

        /** The service is destroyed; its binds are told that it went away, and are dead from then on. */
        private static void stop(String cls) {
            ServiceController<? extends Service> service = running.remove(cls);
            lastStartId.remove(cls);
            boolean connected = binders.remove(cls) != null;
            service.destroy();
            ComponentName name = new ComponentName(service.get(), cls);
            for (ServiceConnection conn : new ArrayList<>(binds.keySet())) {
                if (cls.equals(resolve(binds.get(conn)).getClassName())) {
                    binds.remove(conn);
                    if (connected) conn.onServiceDisconnected(name);
                    conn.onBindingDied(name);
                }
            }
        }
    }

    /**
     * The host's part that Robolectric lacks: Activity.createPendingResult hands back a PendingIntent whose send
     * reaches the activity's onActivityResult with the request code and the sent result code, once however many
     * times the activity asked for it.
     */
    @Implements(Activity.class)
    public static class PendingResults extends ShadowActivity {
        @RealObject Activity activity;
        private final java.util.Set<Integer> requestCodes = new java.util.HashSet<>();

        @Implementation
        protected PendingIntent createPendingResult(int requestCode, Intent data, int flags) {
            String action = activity.getPackageName() + ".PENDING_RESULT_" + requestCode;
            if (requestCodes.add(requestCode)) activity.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    shadowOf(activity).callOnActivityResult(requestCode, getResultCode(), intent);
                }
            }, new IntentFilter(action), Context.RECEIVER_NOT_EXPORTED);
            return PendingIntent.getBroadcast(activity, requestCode,
                    new Intent(data).setAction(action).setPackage(activity.getPackageName()), flags);
        }
    }

    /**
     * The browser's part for the app's WebViews (a WebView here loads nothing): it fetches the page that the screen's
     * WebView loads, shows its text and form fields, fills and posts the form, hands each redirect to the
     * WebView's client first and tells the client when a page has loaded, as a WebView would.
     */
    static class Browser {
        private static final Pattern TAG = Pattern.compile("<(input|button)\\b([^>]*)>(?:([^<]*)</button>)?", Pattern.CASE_INSENSITIVE);
        private static final Pattern ATTRIBUTE = Pattern.compile("([\\w-]+)=\"([^\"]*)\"");
        private android.webkit.WebView web;
        private String loaded, url, page;
        /** The page's fields and buttons, each as its attributes (and a button's text); the form's values by name. */
        private final List<Map<String, String>> controls = new ArrayList<>();
        private final Map<String, String> form = new LinkedHashMap<>();

        void follow(View root) {
            android.webkit.WebView shown = webView(root);
            if (shown == null) return;
            String last = shadowOf(shown).getLastLoadedUrl();
            if (last == null || shown == web && last.equals(loaded)) return;
            web = shown;
            loaded = last;
            load(last, null);
        }

        boolean has(String key) {
            return control(key) != null;
        }

        void type(String key, String text) {
            form.put(control(key).get("name"), text);
        }

        /** The form posted (form-encoded) to its page. */
        void submit() {
            StringBuilder body = new StringBuilder();
            form.forEach((name, value) -> body.append(body.length() > 0 ? "&" : "").append(encode(name)).append('=').append(encode(value)));
            load(url, body.toString());
        }

        void show() {
            if (page == null || web == null || !web.isShown()) return;
            System.out.println("  (web page " + url + ")");
            for (String line : page.replaceAll("(?s)<(head|script|style|button)\\b.*?</\\1>", "").replaceAll("<[^>]*>", "\n").split("\n")) {
                if (!line.isBlank()) System.out.println("  " + line.trim().replace("&amp;", "&"));
            }
            for (Map<String, String> c : controls) {
                if ("hidden".equals(c.get("type"))) continue;
                String id = c.getOrDefault("id", c.get("name"));
                if (c.containsKey("text") || "submit".equals(c.get("type"))) {
                    System.out.println("  [" + id + "] " + c.getOrDefault("text", c.getOrDefault("value", "")));
                } else {
                    System.out.println("  [" + id + "] input: \"" + form.getOrDefault(c.get("name"), "") + "\"");
                }
            }
        }

        private Map<String, String> control(String key) {
            if (page == null || web == null || !web.isShown()) return null;
            for (Map<String, String> c : controls) {
                if (key.equals(c.get("id")) || key.equals(c.get("name")) || key.equals(c.get("text"))) return c;
            }
            return null;
        }

        /** Fetches the page (posting the body, if any); a redirect goes to the WebView's client, then is followed. */
        private void load(String address, String body) {
            try {
                for (;;) {
                    HttpURLConnection c = (HttpURLConnection) new URL(address).openConnection();
                    c.setInstanceFollowRedirects(false);
                    if (body != null) {
                        c.setDoOutput(true);
                        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        c.getOutputStream().write(body.getBytes(java.nio.charset.StandardCharsets.UTF_8));
                    }
                    int status = c.getResponseCode();
                    if (status / 100 == 3) {
                        String next = java.net.URI.create(address).resolve(c.getHeaderField("Location")).toString();
                        page = null;
                        if (overridden(next)) return;
                        address = next;
                        body = null;
                        continue;
                    }
                    try (InputStream in = status >= 400 ? c.getErrorStream() : c.getInputStream()) {
                        page = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
                    }
                    url = address;
                    controls.clear();
                    form.clear();
                    Matcher tag = TAG.matcher(page);
                    while (tag.find()) {
                        Map<String, String> control = new HashMap<>();
                        Matcher a = ATTRIBUTE.matcher(tag.group(2));
                        while (a.find()) control.put(a.group(1).toLowerCase(), a.group(2).replace("&amp;", "&"));
                        if (tag.group(3) != null) control.put("text", tag.group(3).trim());
                        controls.add(control);
                        if (control.containsKey("name") && !"submit".equals(control.get("type"))) {
                            form.put(control.get("name"), control.getOrDefault("value", ""));
                        }
                    }
                    shadowOf(web).getWebViewClient().onPageFinished(web, address);
                    return;
                }
            } catch (java.io.IOException e) {
                page = "The page could not be loaded: " + e;
                shadowOf(web).getWebViewClient().onPageFinished(web, address);
            }
        }

        private boolean overridden(String next) {
            android.webkit.WebResourceRequest request = new android.webkit.WebResourceRequest() {
                public android.net.Uri getUrl() { return android.net.Uri.parse(next); }
                public boolean isForMainFrame() { return true; }
                public boolean isRedirect() { return true; }
                public boolean hasGesture() { return false; }
                public String getMethod() { return "GET"; }
                public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
            };
            return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request);
        }

        private static String encode(String s) {
            return java.net.URLEncoder.encode(s, java.nio.charset.StandardCharsets.UTF_8);
        }

        /** The WebView on the screen, hidden or not: an app may hide it until its page has loaded. */
        private static android.webkit.WebView webView(View v) {
            if (v instanceof android.webkit.WebView) return (android.webkit.WebView) v;
            if (!v.isShown()) return null;
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    android.webkit.WebView found = webView(((ViewGroup) v).getChildAt(i));
                    if (found != null) return found;
                }
            }
            return null;
        }
    }
}
