/*
 * Checks that every layout with a generated binding inflates without error under the app theme.
 * Both tests inflate into the Host activity and add each failure to a shared list instead of
 * stopping at the first. Each assertion is made only after the whole loop, so one run reports
 * every broken layout. The data-binding test walks the layout ids known to the generated mapper,
 * and the view-binding test walks the binding classes found on the class path.
 */
package net.allavia.easyprojects;

import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewbinding.ViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import net.allavia.easyprojects.app.EPApplication;
import net.allavia.easyprojects.db.projects.ApiProject;
import net.allavia.easyprojects.model.Presets;
import net.allavia.easyprojects.ui.mainMenu.MainMenuFragment;

/**
 * Every layout the bindings use inflates under the app's theme, through its binding. The host is an activity, as in
 * the app: a layout's <fragment> (the main menu in activity_root) inflates only there, into a listener host.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {
    /**
     * The listener methods do nothing. They exist only so that the main menu fragment inflated
     * from activity_root finds the interface it expects on its activity.
     */
    public static class Host extends AppCompatActivity implements MainMenuFragment.OnMainMenuFragmentListener {
        @Override protected void onCreate(Bundle state) {
            // The theme is set before super.onCreate, so every view inflated afterwards resolves
            // the app's theme attributes.
            setTheme(R.style.AppTheme_NoActionBar);
            ((EPApplication) getApplication()).getAppPreferences().put("company", "http://127.0.0.1:9/"); // signed in, as behind activity_root
            super.onCreate(state);
        }
        @Override public void onLogOutClick() {}
        @Override public void onMenuItemClick(int itemId) {}
        @Override public void onRecentProjectClick(ApiProject recentProject) {}
        @Override public void onHelpFeedbackClick() {}
        @Override public void onRecentPresetClick(Presets recentPreset) {}
    }

    /**
     * JUnit creates a new instance for each test method, so each test gets its own activity,
     * inflater and failures list.
     */
    private final Host context = Robolectric.buildActivity(Host.class).create().get();
    private final LayoutInflater inflater = context.getLayoutInflater();
    private final List<String> failures = new ArrayList<>();

    @Test
    public void dataBindingLayoutsInflate() throws Exception {
        // The mapper's table is private and static, so reflection reads it with a null target.
        // Only its keys, the layout ids, are used.
        Field field = DataBinderMapperImpl.class.getDeclaredField("INTERNAL_LAYOUT_ID_LOOKUP");
        field.setAccessible(true);
        SparseIntArray layouts = (SparseIntArray) field.get(null);
        for (int i = 0; i < layouts.size(); i++) {
            int layout = layouts.keyAt(i);
            try {
                // A null binding means the layout inflated but produced no binding. It is recorded
                // as a failure instead of being thrown.
                ViewDataBinding binding = DataBindingUtil.inflate(inflater, layout, new FrameLayout(context), false);
                if (binding == null) failures.add(context.getResources().getResourceEntryName(layout) + ": no binding");
            } catch (Throwable e) {
                fail(context.getResources().getResourceEntryName(layout), e);
            }
        }
        assertTrue(String.join("\n\n", failures), failures.isEmpty());
    }

    @Test
    public void viewBindingLayoutsInflate() throws Exception {
        // The binding classes are listed from their package directory on the test class path. This
        // requires that package to be a directory on disk.
        File dir = new File(getClass().getClassLoader().getResource("net/allavia/easyprojects/databinding").toURI());
        for (String name : dir.list()) {
            Class<?> cls = Class.forName("net.allavia.easyprojects.databinding." + name.replace(".class", ""));
            // Keeps only view bindings. Data bindings are skipped because the other test already
            // covers them.
            if (!ViewBinding.class.isAssignableFrom(cls) || ViewDataBinding.class.isAssignableFrom(cls)) continue;
            try {
                try {
                    cls.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                            .invoke(null, inflater, new FrameLayout(context), false);
                } catch (NoSuchMethodException merge) { // a <merge> root: its binding takes only a parent
                    cls.getMethod("inflate", LayoutInflater.class, ViewGroup.class)
                            .invoke(null, inflater, new FrameLayout(context));
                }
            } catch (Throwable e) {
                // Reflection wraps the inflation error in InvocationTargetException. Unwrapping it
                // reports the layout's own error.
                fail(cls.getSimpleName(), e instanceof InvocationTargetException ? e.getCause() : e);
            }
        }
        assertTrue(String.join("\n\n", failures), failures.isEmpty());
    }

    /**
     * Builds one report entry: the name, then each throwable in the cause chain. Stack frames are
     * added only for the innermost cause, at most four of them, to keep the joined message short.
     */
    private void fail(String what, Throwable e) {
        StringBuilder text = new StringBuilder(what);
        for (Throwable t = e; t != null; t = t.getCause()) {
            text.append("\n  ").append(t);
            if (t.getCause() == null) {
                for (int i = 0; i < Math.min(4, t.getStackTrace().length); i++) text.append("\n    at ").append(t.getStackTrace()[i]);
            }
        }
        failures.add(text.toString());
    }
}
