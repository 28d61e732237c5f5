package net.allavia.easyprojects.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Starts the app as Android would, with Robolectric as its host: the manifest's launcher SplashActivity through
 * EPApplication, following each activity that starts. It reads commands, one a line, from standard input:
 * show · type ID TEXT · click ID-or-text · menu ID · drawer (opens or closes it) · back · wait SECONDS · png FILE ·
 * quit.
 * With -Dserver=PORT it also starts the server stand-in on that loopback port.
 */
public class Start {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Session.class);
        result.getFailures().forEach(f -> System.out.println("Stopped: " + f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Session {
        /** The task's activities, top first: a controller once created, an Intent while only started below the top. */
        private final Deque<Object> stack = new ArrayDeque<>();

        @Test
        public void run() throws Exception {
            String port = System.getProperty("server");
            if (port != null && !port.isEmpty()) {
                System.out.println("Server stand-in at " + new server.StandInServer().start(Integer.parseInt(port)).url());
            }
            // The user allows what the app asks for.
            Application app = RuntimeEnvironment.getApplication();
            String[] permissions = app.getPackageManager().getPackageInfo(app.getPackageName(),
                    android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions;
            shadowOf(app).grantPermissions(permissions);
            stack.push(Robolectric.buildActivity(SplashActivity.class).setup());
            settle(0);
            show();
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            for (String line; (line = in.readLine()) != null; ) {
                String[] words = line.trim().split("\\s+", 3);
                if (words[0].isEmpty()) continue;
                try {
                    if (!command(words)) return;
                } catch (RuntimeException e) {
                    System.out.println("! " + e);
                }
            }
        }

        private boolean command(String[] w) throws Exception {
            switch (w[0]) {
                case "quit":
                    return false;
                case "show":
                    break;
                case "type": {
                    EditText field = (EditText) find(w[1]);
                    field.requestFocus();
                    field.setText(w.length > 2 ? w[2] : "");
                    break;
                }
                case "click":
                    find(line(w)).performClick();
                    break;
                case "menu": {
                    androidx.appcompat.widget.Toolbar toolbar = toolbar(current().getWindow().getDecorView());
                    if (toolbar == null || !toolbar.getMenu().performIdentifierAction(id(w[1]), 0)) {
                        shadowOf(current()).clickMenuItem(id(w[1]));
                    }
                    break;
                }
                case "back":
                    current().onBackPressed();
                    break;
                case "drawer": {
                    androidx.drawerlayout.widget.DrawerLayout drawer = drawer(current().getWindow().getDecorView());
                    if (drawer.isDrawerOpen(android.view.Gravity.START)) drawer.closeDrawer(android.view.Gravity.START, false);
                    else drawer.openDrawer(android.view.Gravity.START, false);
                    break;
                }
                case "wait":
                    settle(Double.parseDouble(w[1]));
                    break;
                case "png":
                    png(w[1]);
                    return true;
                default:
                    System.out.println("? show | type ID TEXT | click ID-or-text | menu ID | drawer | back | wait SECONDS | png FILE | quit");
                    return true;
            }
            settle(0.3);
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

        /** Lets time pass (the network's in real time, the app's clock alike), then follows the activities. */
        private void settle(double seconds) throws InterruptedException {
            long end = System.currentTimeMillis() + (long) (seconds * 1000);
            do {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                follow();
            } while (System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            follow();
        }

        /** Does the host's part: starts what the app asked for, finishes what it closed, hands results back. */
        private void follow() {
            Application app = RuntimeEnvironment.getApplication();
            for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
                Intent next = copy(started);
                Class<? extends Activity> cls = activityClass(next);
                if (cls == null) {
                    System.out.println("(the app asked the system for " + next + ")");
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
            try {
                java.lang.reflect.Field views = Class.forName("android.view.WindowManagerGlobal").getDeclaredField("mViews");
                views.setAccessible(true);
                Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
                for (Object v : (java.util.List<?>) views.get(global)) {
                    if (!activities.contains(v) && ((View) v).isShown()) roots.add((View) v);
                }
            } catch (ReflectiveOperationException e) {
                for (Dialog d : ShadowDialog.getShownDialogs()) {
                    if (d.isShowing()) roots.add(d.getWindow().getDecorView());
                }
            }
            return roots.toArray(new View[0]);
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

        /** The view with that id name, else the view showing that text (or its clickable parent). */
        private View find(String key) {
            View[] roots = roots();
            for (int i = roots.length - 1; i >= 0; i--) {
                View v = byId(roots[i], key);
                if (v != null) return v;
            }
            for (int i = roots.length - 1; i >= 0; i--) {
                View v = byText(roots[i], key);
                if (v != null) {
                    while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
                    return v;
                }
            }
            throw new IllegalArgumentException("no view " + key);
        }

        private View byId(View v, String name) {
            if (!v.isShown()) return null;
            if (v.getId() > 0 && name.equals(idName(v))) return v;
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    View found = byId(((ViewGroup) v).getChildAt(i), name);
                    if (found != null) return found;
                }
            }
            return null;
        }

        private View byText(View v, String text) {
            if (!v.isShown()) return null;
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    View found = byText(((ViewGroup) v).getChildAt(i), text);
                    if (found != null) return found;
                }
            }
            return null;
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
            for (View root : roots()) dump(root, "  ");
            if (ShadowToast.getLatestToast() != null) System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            System.out.println();
        }

        private void dump(View v, String indent) {
            if (!v.isShown()) return;
            String id = v.getId() > 0 ? idName(v) : null;
            if (v instanceof EditText) {
                System.out.println(indent + "[" + id + "] input: \"" + ((EditText) v).getText() + "\""
                        + (((EditText) v).getHint() != null ? " (" + ((EditText) v).getHint() + ")" : ""));
            } else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
                System.out.println(indent + (v.isClickable() && id != null ? "[" + id + "] " : "") + ((TextView) v).getText()
                        + (((TextView) v).getError() != null ? "  (error: " + ((TextView) v).getError() + ")" : ""));
            } else if (v.isClickable() && id != null) {
                System.out.println(indent + "[" + id + "]");
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent);
            }
        }

        private void png(String file) throws Exception {
            View root = current().getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                    Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("saved " + file);
        }
    }
}
