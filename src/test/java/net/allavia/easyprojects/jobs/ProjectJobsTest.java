package net.allavia.easyprojects.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.allavia.easyprojects.R;
import net.allavia.easyprojects.ui.choiceMembers.ChoiceMembersActivity;
import net.allavia.easyprojects.ui.projectDetails.ProjectDetailsActivity;
import net.allavia.easyprojects.ui.root.RootActivity;

import org.junit.Test;

/** J29–J31: the project list, a project's details and members, a new project. */
@org.robolectric.annotation.Config(qualifiers = "w400dp-h3000dp")
public class ProjectJobsTest extends JobTestSupport {

    /** Clicks the view that shows the text (or its clickable parent), as a tap would. */
    static void click(Activity activity, String text) {
        View v = find(activity.getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("no " + text);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    /** The intent as the receiving side gets it: Android hands it over through a Parcel, a copy. */
    static Intent parceled(Intent intent) {
        android.os.Parcel parcel = android.os.Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    static View find(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void projectDetails() throws Exception {
        signIn("alice", "secret1");
        ProjectDetailsActivity details = launch(ProjectDetailsActivity.class, ProjectDetailsActivity.Companion.newIntent(app(), 3)).get();
        for (int i = 0; i < 20; i++) idle();
        System.out.println("DETAILS " + texts(details.getWindow().getDecorView()));
        androidx.recyclerview.widget.RecyclerView avatars = details.findViewById(R.id.rvAssigment);
        System.out.println("AVATARS " + avatars.getChildCount());
        avatars.getChildAt(0).performClick();
        idle();
        Intent request = shadowOf(app()).getNextStartedActivity();
        Activity members = launch(ChoiceMembersActivity.class, parceled(request)).get();
        for (int i = 0; i < 20; i++) idle();
        System.out.println("MEMBERS " + texts(members.getWindow().getDecorView()));
        click(members, "Carol Coder");
        click(members, "Bob Builder");
        members.onBackPressed();
        for (int i = 0; i < 5; i++) idle();
        System.out.println("FIN " + members.isFinishing() + " " + shadowOf(members).getResultCode() + " " + shadowOf(members).getResultIntent());
        Intent res = shadowOf(members).getResultIntent();
        if (res != null) { java.util.ArrayList<net.allavia.easyprojects.ui.addActivity.adapter.AssigneeModel> l = res.getParcelableArrayListExtra("assign_ids"); if (l != null) for (net.allavia.easyprojects.ui.addActivity.adapter.AssigneeModel m : l) System.out.println("RES " + m.getId() + " " + m.getRoleId()); }
        shadowOf(details).receiveResult(request, shadowOf(members).getResultCode(), parceled(shadowOf(members).getResultIntent()));
        for (int i = 0; i < 20; i++) idle();
        System.out.println("SERVER " + server.find("projects", 3).get("Members"));
        System.out.println("AVATARS " + avatars.getChildCount());
        System.out.println("AFTER " + texts(details.getWindow().getDecorView()));
        Object vm = new androidx.lifecycle.ViewModelProvider(details, new net.allavia.easyprojects.ui.projectDetails.ProjectDetailsViewModelFactory(3)).get(net.allavia.easyprojects.ui.projectDetails.ProjectDetailsViewModel.class);
        for (String f : new String[]{"isCanManageProjectMembers", "membersId"}) { java.lang.reflect.Field fl = vm.getClass().getDeclaredField(f); fl.setAccessible(true); System.out.println("VM " + f + " " + fl.get(vm)); }
        java.util.ArrayList<net.allavia.easyprojects.ui.addActivity.adapter.AssigneeModel> l = res.getParcelableArrayListExtra("assign_ids");
        ((net.allavia.easyprojects.ui.projectDetails.ProjectDetailsViewModel) vm).changeMembers(l);
        for (int i = 0; i < 20; i++) idle();
        System.out.println("SERVER2 " + server.find("projects", 3).get("Members"));
    }
}
