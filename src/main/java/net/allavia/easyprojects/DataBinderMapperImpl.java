/*
 * Maps the app's layout resources to their binding classes for Android data binding. A layout
 * resource id is turned into a small local id through INTERNAL_LAYOUT_ID_LOOKUP. The root view's
 * tag is then checked against the single tag expected for that layout, and the matching binding
 * class is constructed. Two reverse tables, in nested holder classes that fill themselves on first
 * use, turn a tag back into a layout resource id and a numeric bindable-property id into its name.
 * One library mapper is reported as a dependency for layouts outside this table.
 */
package net.allavia.easyprojects;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.allavia.easyprojects.databinding.ActivityAddActivityBindingImpl;
import net.allavia.easyprojects.databinding.ActivityAddProjectBindingImpl;
import net.allavia.easyprojects.databinding.ActivityAddTimeLogBindingImpl;
import net.allavia.easyprojects.databinding.ActivityCalendarBindingImpl;
import net.allavia.easyprojects.databinding.ActivityChoiceApproversBindingImpl;
import net.allavia.easyprojects.databinding.ActivityChoiceMembersBindingImpl;
import net.allavia.easyprojects.databinding.ActivityChoiceParentBindingImpl;
import net.allavia.easyprojects.databinding.ActivityChoiceProjectBindingImpl;
import net.allavia.easyprojects.databinding.ActivityGalleryBindingImpl;
import net.allavia.easyprojects.databinding.ActivityKanbanColumnsBindingImpl;
import net.allavia.easyprojects.databinding.ActivityProjectDescriptionBindingImpl;
import net.allavia.easyprojects.databinding.ActivityProjectDetailsBindingImpl;
import net.allavia.easyprojects.databinding.ActivityShowAttachBindingImpl;
import net.allavia.easyprojects.databinding.ActivityTaskDescriptionBindingImpl;
import net.allavia.easyprojects.databinding.ActivityTaskDetailsBindingImpl;
import net.allavia.easyprojects.databinding.ActivityTimersBindingImpl;
import net.allavia.easyprojects.databinding.FragmentExpensesContainerBindingImpl;
import net.allavia.easyprojects.databinding.FragmentExpensesEditBindingImpl;
import net.allavia.easyprojects.databinding.FragmentExpensesPageBindingImpl;
import net.allavia.easyprojects.databinding.FragmentMainMenuBindingImpl;
import net.allavia.easyprojects.databinding.FragmentMyAssignmentsBindingImpl;
import net.allavia.easyprojects.databinding.FragmentMyAssignmentsPageBindingImpl;
import net.allavia.easyprojects.databinding.FragmentPresetsBindingImpl;
import net.allavia.easyprojects.databinding.FragmentProjectsBindingImpl;
import net.allavia.easyprojects.databinding.FragmentSettingsBindingImpl;
import net.allavia.easyprojects.databinding.ItemChoiceApproverBindingImpl;
import net.allavia.easyprojects.databinding.ItemChoiceApproverSectionBindingImpl;
import net.allavia.easyprojects.databinding.ItemChoiceKanbanColumnBindingImpl;
import net.allavia.easyprojects.databinding.ItemChoiceMemberSectionBindingImpl;
import net.allavia.easyprojects.databinding.ItemChoiceMemberTeamBindingImpl;
import net.allavia.easyprojects.databinding.ItemChoiceMemberUserBindingImpl;
import net.allavia.easyprojects.databinding.ItemExpenseEditBillableBindingImpl;
import net.allavia.easyprojects.databinding.ItemExpenseEditBilledBindingImpl;
import net.allavia.easyprojects.databinding.ItemExpenseEditCustomFieldAttachmentBindingImpl;
import net.allavia.easyprojects.databinding.ItemExpenseEditCustomFieldBooleanBindingImpl;
import net.allavia.easyprojects.databinding.ItemExpenseEditCustomFieldDateBindingImpl;
import net.allavia.easyprojects.databinding.ItemExpenseEditCustomFieldListBindingImpl;
import net.allavia.easyprojects.databinding.ItemExpenseEditCustomFieldNumberBindingImpl;
import net.allavia.easyprojects.databinding.ItemExpenseEditCustomFieldTextBindingImpl;
import net.allavia.easyprojects.databinding.ItemExpenseEditSaveBindingImpl;
import net.allavia.easyprojects.databinding.ItemGalleryBindingImpl;
import net.allavia.easyprojects.databinding.ItemMyAssignmentSectionBindingImpl;
import net.allavia.easyprojects.databinding.ItemMyAssignmentShowMoreButtonBindingImpl;
import net.allavia.easyprojects.databinding.ItemMyAssignmentTaskActiveBindingImpl;
import net.allavia.easyprojects.databinding.ItemMyAssignmentTaskCompletedBindingImpl;
import net.allavia.easyprojects.databinding.ItemNameActivityDetailsBindingImpl;
import net.allavia.easyprojects.databinding.ItemNewActivityAssigneesBindingImpl;
import net.allavia.easyprojects.databinding.ItemProjectDetailsAttachmentBindingImpl;
import net.allavia.easyprojects.databinding.ItemProjectDetailsAttachmentSectionBindingImpl;
import net.allavia.easyprojects.databinding.ItemShowAttachPreviewBindingImpl;
import net.allavia.easyprojects.databinding.ItemSingleValueProperyActivityDetailsBindingImpl;
import net.allavia.easyprojects.databinding.ItemTabsActivityDetailsBindingImpl;
import net.allavia.easyprojects.databinding.ItemTaskDetailsAssigneesBindingImpl;
import net.allavia.easyprojects.databinding.ItemTaskDetailsAttachmentsFileBindingImpl;
import net.allavia.easyprojects.databinding.ItemTaskDetailsAttachmentsThumbnailBindingImpl;
import net.allavia.easyprojects.databinding.ItemTaskDetailsEndDateBindingImpl;
import net.allavia.easyprojects.databinding.ItemTimerBindingImpl;
import net.allavia.easyprojects.databinding.ItmeExpenseEditMainBindingImpl;
import net.allavia.easyprojects.databinding.ViewSendMessageBindingImpl;

/**
 * The same 59 layouts appear in five places that must agree: the imports, the LAYOUT_ constants,
 * INTERNAL_LAYOUT_ID_LOOKUP, the switch in the single-view getDataBinder, and InnerLayoutIdLookup.
 * A layout added to only some of them resolves by one path and gives null or 0 by another. The
 * class holds no instance fields, so every instance behaves the same.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local ids start at 1, not 0, because SparseIntArray.get returns 0 for a key it does not
     * hold, and getDataBinder treats 0 as a layout that is not in this mapper. A constant of 0
     * here would make its layout indistinguishable from a miss, so its case would never be
     * reached.
     */
    private static final int LAYOUT_ACTIVITYADDACTIVITY = 1;

    /**
     * The ids run from 1 to 59 with no gaps and follow the alphabetical order of the layout names,
     * starting with activity_. Each value must stay unique, because two equal constants would be
     * duplicate case labels in the switch, which Java rejects at compile time.
     */
    private static final int LAYOUT_ACTIVITYADDPROJECT = 2;

    private static final int LAYOUT_ACTIVITYADDTIMELOG = 3;

    private static final int LAYOUT_ACTIVITYCALENDAR = 4;

    private static final int LAYOUT_ACTIVITYCHOICEAPPROVERS = 5;

    private static final int LAYOUT_ACTIVITYCHOICEMEMBERS = 6;

    private static final int LAYOUT_ACTIVITYCHOICEPARENT = 7;

    private static final int LAYOUT_ACTIVITYCHOICEPROJECT = 8;

    private static final int LAYOUT_ACTIVITYGALLERY = 9;

    private static final int LAYOUT_ACTIVITYKANBANCOLUMNS = 10;

    private static final int LAYOUT_ACTIVITYPROJECTDESCRIPTION = 11;

    private static final int LAYOUT_ACTIVITYPROJECTDETAILS = 12;

    private static final int LAYOUT_ACTIVITYSHOWATTACH = 13;

    private static final int LAYOUT_ACTIVITYTASKDESCRIPTION = 14;

    private static final int LAYOUT_ACTIVITYTASKDETAILS = 15;

    private static final int LAYOUT_ACTIVITYTIMERS = 16;

    /**
     * Fragment layouts take 17 to 25, directly after the 16 activity layouts.
     */
    private static final int LAYOUT_FRAGMENTEXPENSESCONTAINER = 17;

    private static final int LAYOUT_FRAGMENTEXPENSESEDIT = 18;

    private static final int LAYOUT_FRAGMENTEXPENSESPAGE = 19;

    private static final int LAYOUT_FRAGMENTMAINMENU = 20;

    private static final int LAYOUT_FRAGMENTMYASSIGNMENTS = 21;

    private static final int LAYOUT_FRAGMENTMYASSIGNMENTSPAGE = 22;

    private static final int LAYOUT_FRAGMENTPRESETS = 23;

    private static final int LAYOUT_FRAGMENTPROJECTS = 24;

    private static final int LAYOUT_FRAGMENTSETTINGS = 25;

    /**
     * Item layouts run from 26 to 57, which is 32 ids and the largest group.
     */
    private static final int LAYOUT_ITEMCHOICEAPPROVER = 26;

    private static final int LAYOUT_ITEMCHOICEAPPROVERSECTION = 27;

    private static final int LAYOUT_ITEMCHOICEKANBANCOLUMN = 28;

    private static final int LAYOUT_ITEMCHOICEMEMBERSECTION = 29;

    private static final int LAYOUT_ITEMCHOICEMEMBERTEAM = 30;

    private static final int LAYOUT_ITEMCHOICEMEMBERUSER = 31;

    /**
     * The nine item_expense_edit_ layouts occupy 32 to 40. Their tags differ only after that
     * shared prefix, and getDataBinder compares whole strings, so one layout's tag can never match
     * a neighbouring layout's case.
     */
    private static final int LAYOUT_ITEMEXPENSEEDITBILLABLE = 32;

    private static final int LAYOUT_ITEMEXPENSEEDITBILLED = 33;

    private static final int LAYOUT_ITEMEXPENSEEDITCUSTOMFIELDATTACHMENT = 34;

    private static final int LAYOUT_ITEMEXPENSEEDITCUSTOMFIELDBOOLEAN = 35;

    private static final int LAYOUT_ITEMEXPENSEEDITCUSTOMFIELDDATE = 36;

    private static final int LAYOUT_ITEMEXPENSEEDITCUSTOMFIELDLIST = 37;

    private static final int LAYOUT_ITEMEXPENSEEDITCUSTOMFIELDNUMBER = 38;

    private static final int LAYOUT_ITEMEXPENSEEDITCUSTOMFIELDTEXT = 39;

    private static final int LAYOUT_ITEMEXPENSEEDITSAVE = 40;

    private static final int LAYOUT_ITEMGALLERY = 41;

    private static final int LAYOUT_ITEMMYASSIGNMENTSECTION = 42;

    private static final int LAYOUT_ITEMMYASSIGNMENTSHOWMOREBUTTON = 43;

    private static final int LAYOUT_ITEMMYASSIGNMENTTASKACTIVE = 44;

    private static final int LAYOUT_ITEMMYASSIGNMENTTASKCOMPLETED = 45;

    private static final int LAYOUT_ITEMNAMEACTIVITYDETAILS = 46;

    private static final int LAYOUT_ITEMNEWACTIVITYASSIGNEES = 47;

    private static final int LAYOUT_ITEMPROJECTDETAILSATTACHMENT = 48;

    private static final int LAYOUT_ITEMPROJECTDETAILSATTACHMENTSECTION = 49;

    private static final int LAYOUT_ITEMSHOWATTACHPREVIEW = 50;

    private static final int LAYOUT_ITEMSINGLEVALUEPROPERYACTIVITYDETAILS = 51;

    private static final int LAYOUT_ITEMTABSACTIVITYDETAILS = 52;

    private static final int LAYOUT_ITEMTASKDETAILSASSIGNEES = 53;

    private static final int LAYOUT_ITEMTASKDETAILSATTACHMENTSFILE = 54;

    private static final int LAYOUT_ITEMTASKDETAILSATTACHMENTSTHUMBNAIL = 55;

    private static final int LAYOUT_ITEMTASKDETAILSENDDATE = 56;

    private static final int LAYOUT_ITEMTIMER = 57;

    /**
     * The itme_ spelling has to stay the same in the R.layout field, in both tag strings and in
     * the binding class name. Because it sorts after every item_ name, its id is 58.
     */
    private static final int LAYOUT_ITMEEXPENSEEDITMAIN = 58;

    /**
     * The highest id, 59, equals the entry count that sizes both INTERNAL_LAYOUT_ID_LOOKUP and
     * InnerLayoutIdLookup.
     */
    private static final int LAYOUT_VIEWSENDMESSAGE = 59;

    /**
     * Maps a layout resource id, which is a large and non-contiguous R.layout value, to the dense
     * local id above, so getDataBinder can switch on a small int. The initial capacity of 59
     * equals the number of entries, so the array does not grow while the static block fills it.
     * Keys that are missing read back as 0.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(59);

    static {
        // This block runs once, when the class is initialized, so the table is full before any
        // getDataBinder call can read it. For example, R.layout.activity_add_activity is stored
        // with value 1 and R.layout.item_timer with value 57.
        INTERNAL_LAYOUT_ID_LOOKUP.put(net.allavia.easyprojects.R.layout.activity_add_activity, LAYOUT_ACTIVITYADDACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(net.allavia.easyprojects.R.layout.activity_add_project, LAYOUT_ACTIVITYADDPROJECT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(net.allavia.easyprojects.R.layout.activity_add_time_log, LAYOUT_ACTIVITYADDTIMELOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(net.allavia.easyprojects.R.layout.activity_calendar, LAYOUT_ACTIVITYCALENDAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(net.allavia.easyprojects.R.layout.activity_choice_approvers, LAYOUT_ACTIVITYCHOICEAPPROVERS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(net.allavia.easyprojects.R.layout.activity_choice_members, LAYOUT_ACTIVITYCHOICEMEMBERS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(net.allavia.easyprojects.R.layout.activity_choice_parent, LAYOUT_ACTIVITYCHOICEPARENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(net.allavia.easyprojects.R.layout.activity_choice_project, LAYOUT_ACTIVITYCHOICEPROJECT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(net.allavia.easyprojects.R.layout.activity_gallery, LAYOUT_ACTIVITYGALLERY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(net.allavia.easyprojects.R.layout.activity_kanban_columns, LAYOUT_ACTIVITYKANBANCOLUMNS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(net.allavia.easyprojects.R.layout.activity_project_description, LAYOUT_ACTIVITYPROJECTDESCRIPTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(net.allavia.easyprojects.R.layout.activity_project_details, LAYOUT_ACTIVITYPROJECTDETAILS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(net.allavia.easyprojects.R.layout.activity_show_attach, LAYOUT_ACTIVITYSHOWATTACH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(net.allavia.easyprojects.R.layout.activity_task_description, LAYOUT_ACTIVITYTASKDESCRIPTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(net.allavia.easyprojects.R.layout.activity_task_details, LAYOUT_ACTIVITYTASKDETAILS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(net.allavia.easyprojects.R.layout.activity_timers, LAYOUT_ACTIVITYTIMERS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(net.allavia.easyprojects.R.layout.fragment_expenses_container, LAYOUT_FRAGMENTEXPENSESCONTAINER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(net.allavia.easyprojects.R.layout.fragment_expenses_edit, LAYOUT_FRAGMENTEXPENSESEDIT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(net.allavia.easyprojects.R.layout.fragment_expenses_page, LAYOUT_FRAGMENTEXPENSESPAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(net.allavia.easyprojects.R.layout.fragment_main_menu, LAYOUT_FRAGMENTMAINMENU);
        INTERNAL_LAYOUT_ID_LOOKUP.put(net.allavia.easyprojects.R.layout.fragment_my_assignments, LAYOUT_FRAGMENTMYASSIGNMENTS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(net.allavia.easyprojects.R.layout.fragment_my_assignments_page, LAYOUT_FRAGMENTMYASSIGNMENTSPAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(net.allavia.easyprojects.R.layout.fragment_presets, LAYOUT_FRAGMENTPRESETS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(net.allavia.easyprojects.R.layout.fragment_projects, LAYOUT_FRAGMENTPROJECTS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(net.allavia.easyprojects.R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(net.allavia.easyprojects.R.layout.item_choice_approver, LAYOUT_ITEMCHOICEAPPROVER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(net.allavia.easyprojects.R.layout.item_choice_approver_section, LAYOUT_ITEMCHOICEAPPROVERSECTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(net.allavia.easyprojects.R.layout.item_choice_kanban_column, LAYOUT_ITEMCHOICEKANBANCOLUMN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(net.allavia.easyprojects.R.layout.item_choice_member_section, LAYOUT_ITEMCHOICEMEMBERSECTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(net.allavia.easyprojects.R.layout.item_choice_member_team, LAYOUT_ITEMCHOICEMEMBERTEAM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(net.allavia.easyprojects.R.layout.item_choice_member_user, LAYOUT_ITEMCHOICEMEMBERUSER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(net.allavia.easyprojects.R.layout.item_expense_edit_billable, LAYOUT_ITEMEXPENSEEDITBILLABLE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(net.allavia.easyprojects.R.layout.item_expense_edit_billed, LAYOUT_ITEMEXPENSEEDITBILLED);
        INTERNAL_LAYOUT_ID_LOOKUP.put(net.allavia.easyprojects.R.layout.item_expense_edit_custom_field_attachment, LAYOUT_ITEMEXPENSEEDITCUSTOMFIELDATTACHMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(net.allavia.easyprojects.R.layout.item_expense_edit_custom_field_boolean, LAYOUT_ITEMEXPENSEEDITCUSTOMFIELDBOOLEAN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(net.allavia.easyprojects.R.layout.item_expense_edit_custom_field_date, LAYOUT_ITEMEXPENSEEDITCUSTOMFIELDDATE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(net.allavia.easyprojects.R.layout.item_expense_edit_custom_field_list, LAYOUT_ITEMEXPENSEEDITCUSTOMFIELDLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(net.allavia.easyprojects.R.layout.item_expense_edit_custom_field_number, LAYOUT_ITEMEXPENSEEDITCUSTOMFIELDNUMBER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(net.allavia.easyprojects.R.layout.item_expense_edit_custom_field_text, LAYOUT_ITEMEXPENSEEDITCUSTOMFIELDTEXT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(net.allavia.easyprojects.R.layout.item_expense_edit_save, LAYOUT_ITEMEXPENSEEDITSAVE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(net.allavia.easyprojects.R.layout.item_gallery, LAYOUT_ITEMGALLERY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(net.allavia.easyprojects.R.layout.item_my_assignment_section, LAYOUT_ITEMMYASSIGNMENTSECTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(net.allavia.easyprojects.R.layout.item_my_assignment_show_more_button, LAYOUT_ITEMMYASSIGNMENTSHOWMOREBUTTON);
        INTERNAL_LAYOUT_ID_LOOKUP.put(net.allavia.easyprojects.R.layout.item_my_assignment_task_active, LAYOUT_ITEMMYASSIGNMENTTASKACTIVE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(net.allavia.easyprojects.R.layout.item_my_assignment_task_completed, LAYOUT_ITEMMYASSIGNMENTTASKCOMPLETED);
        INTERNAL_LAYOUT_ID_LOOKUP.put(net.allavia.easyprojects.R.layout.item_name_activity_details, LAYOUT_ITEMNAMEACTIVITYDETAILS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(net.allavia.easyprojects.R.layout.item_new_activity_assignees, LAYOUT_ITEMNEWACTIVITYASSIGNEES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(net.allavia.easyprojects.R.layout.item_project_details_attachment, LAYOUT_ITEMPROJECTDETAILSATTACHMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(net.allavia.easyprojects.R.layout.item_project_details_attachment_section, LAYOUT_ITEMPROJECTDETAILSATTACHMENTSECTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(net.allavia.easyprojects.R.layout.item_show_attach_preview, LAYOUT_ITEMSHOWATTACHPREVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(net.allavia.easyprojects.R.layout.item_single_value_propery_activity_details, LAYOUT_ITEMSINGLEVALUEPROPERYACTIVITYDETAILS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(net.allavia.easyprojects.R.layout.item_tabs_activity_details, LAYOUT_ITEMTABSACTIVITYDETAILS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(net.allavia.easyprojects.R.layout.item_task_details_assignees, LAYOUT_ITEMTASKDETAILSASSIGNEES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(net.allavia.easyprojects.R.layout.item_task_details_attachments_file, LAYOUT_ITEMTASKDETAILSATTACHMENTSFILE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(net.allavia.easyprojects.R.layout.item_task_details_attachments_thumbnail, LAYOUT_ITEMTASKDETAILSATTACHMENTSTHUMBNAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(net.allavia.easyprojects.R.layout.item_task_details_end_date, LAYOUT_ITEMTASKDETAILSENDDATE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(net.allavia.easyprojects.R.layout.item_timer, LAYOUT_ITEMTIMER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(net.allavia.easyprojects.R.layout.itme_expense_edit_main, LAYOUT_ITMEEXPENSEEDITMAIN);
        // This is the last of 59 puts. Insertion order does not affect lookups, because
        // SparseIntArray keeps its keys sorted and searches them by binary search.
        INTERNAL_LAYOUT_ID_LOOKUP.put(net.allavia.easyprojects.R.layout.view_send_message, LAYOUT_VIEWSENDMESSAGE);
    }

    /**
     * Builds the binding for a single root view inflated from layoutId. A layout that is not in
     * the table gives null; a known layout whose root tag is missing or different from the
     * expected tag throws. Example: layoutId R.layout.item_timer gives local id 57, the tag must
     * equal layout/item_timer_0, and a new ItemTimerBindingImpl built from component and view is
     * returned.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A resource id that is not in the table, such as a layout without a binding here, comes
        // back as 0.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // Only positive ids belong to this mapper. On 0 the whole block is skipped and the method
        // returns null before the tag is read, so views of other layouts need no tag at all.
        if(localizedLayoutId > 0) {
            // The tag is read once and shared by every case below. It is an Object, so a tag that
            // is not a String simply fails the equals check and reaches that case's
            // IllegalArgumentException.
            final Object tag = view.getTag();
            // A missing tag fails with a plain RuntimeException before the switch. The
            // layout-specific message in each case therefore only appears when a tag exists but is
            // the wrong one.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // There is no default branch. Every value stored in INTERNAL_LAYOUT_ID_LOOKUP, 1 to
            // 59, has a case here, and each case either returns a binding or throws. The final
            // return null is therefore reached only through the 0 path.
            switch(localizedLayoutId) {
                // Each case accepts exactly one tag: the layout path with a _0 suffix. equals is
                // called on the string constant, so the comparison itself never throws even for a
                // null argument.
                case  LAYOUT_ACTIVITYADDACTIVITY: {
                    if ("layout/activity_add_activity_0".equals(tag)) {
                        return new ActivityAddActivityBindingImpl(component, view);
                    }
                    // The message names the layout and appends the received tag by string
                    // concatenation. For example, a view tagged layout/activity_calendar_0 passed
                    // with R.layout.activity_add_activity reports: The tag for
                    // activity_add_activity is invalid. Received: layout/activity_calendar_0.
                    throw new IllegalArgumentException("The tag for activity_add_activity is invalid. Received: " + tag);
                }
                // Local id 2. Matching is on the exact string, so a tag like
                // layout/activity_add_project_1, or one with trailing spaces, throws here; nothing
                // falls back to another case.
                case  LAYOUT_ACTIVITYADDPROJECT: {
                    if ("layout/activity_add_project_0".equals(tag)) {
                        return new ActivityAddProjectBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_add_project is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYADDTIMELOG: {
                    if ("layout/activity_add_time_log_0".equals(tag)) {
                        return new ActivityAddTimeLogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_add_time_log is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYCALENDAR: {
                    if ("layout/activity_calendar_0".equals(tag)) {
                        return new ActivityCalendarBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_calendar is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYCHOICEAPPROVERS: {
                    if ("layout/activity_choice_approvers_0".equals(tag)) {
                        return new ActivityChoiceApproversBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_choice_approvers is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYCHOICEMEMBERS: {
                    if ("layout/activity_choice_members_0".equals(tag)) {
                        return new ActivityChoiceMembersBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_choice_members is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYCHOICEPARENT: {
                    if ("layout/activity_choice_parent_0".equals(tag)) {
                        return new ActivityChoiceParentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_choice_parent is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYCHOICEPROJECT: {
                    if ("layout/activity_choice_project_0".equals(tag)) {
                        return new ActivityChoiceProjectBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_choice_project is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYGALLERY: {
                    if ("layout/activity_gallery_0".equals(tag)) {
                        return new ActivityGalleryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_gallery is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYKANBANCOLUMNS: {
                    if ("layout/activity_kanban_columns_0".equals(tag)) {
                        return new ActivityKanbanColumnsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_kanban_columns is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYPROJECTDESCRIPTION: {
                    if ("layout/activity_project_description_0".equals(tag)) {
                        return new ActivityProjectDescriptionBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_project_description is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYPROJECTDETAILS: {
                    if ("layout/activity_project_details_0".equals(tag)) {
                        return new ActivityProjectDetailsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_project_details is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYSHOWATTACH: {
                    if ("layout/activity_show_attach_0".equals(tag)) {
                        return new ActivityShowAttachBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_show_attach is invalid. Received: " + tag);
                }
                // Local ids 14 and 15 cover two task layouts whose tags share the prefix
                // layout/activity_task_. Whole-string equality keeps each binding class tied to
                // its own tag.
                case  LAYOUT_ACTIVITYTASKDESCRIPTION: {
                    if ("layout/activity_task_description_0".equals(tag)) {
                        return new ActivityTaskDescriptionBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_task_description is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYTASKDETAILS: {
                    if ("layout/activity_task_details_0".equals(tag)) {
                        return new ActivityTaskDetailsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_task_details is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYTIMERS: {
                    if ("layout/activity_timers_0".equals(tag)) {
                        return new ActivityTimersBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_timers is invalid. Received: " + tag);
                }
                // This is the first fragment case, local id 17. Fragment layouts follow the same
                // single-tag rule as activity layouts, with no separate handling.
                case  LAYOUT_FRAGMENTEXPENSESCONTAINER: {
                    if ("layout/fragment_expenses_container_0".equals(tag)) {
                        return new FragmentExpensesContainerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_expenses_container is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTEXPENSESEDIT: {
                    if ("layout/fragment_expenses_edit_0".equals(tag)) {
                        return new FragmentExpensesEditBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_expenses_edit is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTEXPENSESPAGE: {
                    if ("layout/fragment_expenses_page_0".equals(tag)) {
                        return new FragmentExpensesPageBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_expenses_page is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTMAINMENU: {
                    if ("layout/fragment_main_menu_0".equals(tag)) {
                        return new FragmentMainMenuBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_main_menu is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTMYASSIGNMENTS: {
                    if ("layout/fragment_my_assignments_0".equals(tag)) {
                        return new FragmentMyAssignmentsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_my_assignments is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTMYASSIGNMENTSPAGE: {
                    if ("layout/fragment_my_assignments_page_0".equals(tag)) {
                        return new FragmentMyAssignmentsPageBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_my_assignments_page is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTPRESETS: {
                    if ("layout/fragment_presets_0".equals(tag)) {
                        return new FragmentPresetsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_presets is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTPROJECTS: {
                    if ("layout/fragment_projects_0".equals(tag)) {
                        return new FragmentProjectsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_projects is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSETTINGS: {
                    if ("layout/fragment_settings_0".equals(tag)) {
                        return new FragmentSettingsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
                }
                // Item layouts, from 26 onward, use the same check. Every root view passed in with
                // one of these ids must carry its layout's tag, or this call throws for that view.
                case  LAYOUT_ITEMCHOICEAPPROVER: {
                    if ("layout/item_choice_approver_0".equals(tag)) {
                        return new ItemChoiceApproverBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_choice_approver is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMCHOICEAPPROVERSECTION: {
                    if ("layout/item_choice_approver_section_0".equals(tag)) {
                        return new ItemChoiceApproverSectionBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_choice_approver_section is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMCHOICEKANBANCOLUMN: {
                    if ("layout/item_choice_kanban_column_0".equals(tag)) {
                        return new ItemChoiceKanbanColumnBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_choice_kanban_column is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMCHOICEMEMBERSECTION: {
                    if ("layout/item_choice_member_section_0".equals(tag)) {
                        return new ItemChoiceMemberSectionBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_choice_member_section is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMCHOICEMEMBERTEAM: {
                    if ("layout/item_choice_member_team_0".equals(tag)) {
                        return new ItemChoiceMemberTeamBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_choice_member_team is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMCHOICEMEMBERUSER: {
                    if ("layout/item_choice_member_user_0".equals(tag)) {
                        return new ItemChoiceMemberUserBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_choice_member_user is invalid. Received: " + tag);
                }
                // item_expense_edit_billable and item_expense_edit_billed differ only near the
                // end. Because equals compares the whole tag, passing
                // layout/item_expense_edit_billed_0 with R.layout.item_expense_edit_billable
                // throws instead of building the billable binding.
                case  LAYOUT_ITEMEXPENSEEDITBILLABLE: {
                    if ("layout/item_expense_edit_billable_0".equals(tag)) {
                        return new ItemExpenseEditBillableBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_expense_edit_billable is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMEXPENSEEDITBILLED: {
                    if ("layout/item_expense_edit_billed_0".equals(tag)) {
                        return new ItemExpenseEditBilledBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_expense_edit_billed is invalid. Received: " + tag);
                }
                // The six custom field layouts, 34 to 39, each have their own binding class. Which
                // class is built depends only on layoutId; the tag serves as a cross-check, not as
                // a selector, so a mismatch throws rather than switching to another class.
                case  LAYOUT_ITEMEXPENSEEDITCUSTOMFIELDATTACHMENT: {
                    if ("layout/item_expense_edit_custom_field_attachment_0".equals(tag)) {
                        return new ItemExpenseEditCustomFieldAttachmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_expense_edit_custom_field_attachment is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMEXPENSEEDITCUSTOMFIELDBOOLEAN: {
                    if ("layout/item_expense_edit_custom_field_boolean_0".equals(tag)) {
                        return new ItemExpenseEditCustomFieldBooleanBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_expense_edit_custom_field_boolean is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMEXPENSEEDITCUSTOMFIELDDATE: {
                    if ("layout/item_expense_edit_custom_field_date_0".equals(tag)) {
                        return new ItemExpenseEditCustomFieldDateBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_expense_edit_custom_field_date is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMEXPENSEEDITCUSTOMFIELDLIST: {
                    if ("layout/item_expense_edit_custom_field_list_0".equals(tag)) {
                        return new ItemExpenseEditCustomFieldListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_expense_edit_custom_field_list is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMEXPENSEEDITCUSTOMFIELDNUMBER: {
                    if ("layout/item_expense_edit_custom_field_number_0".equals(tag)) {
                        return new ItemExpenseEditCustomFieldNumberBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_expense_edit_custom_field_number is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMEXPENSEEDITCUSTOMFIELDTEXT: {
                    if ("layout/item_expense_edit_custom_field_text_0".equals(tag)) {
                        return new ItemExpenseEditCustomFieldTextBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_expense_edit_custom_field_text is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMEXPENSEEDITSAVE: {
                    if ("layout/item_expense_edit_save_0".equals(tag)) {
                        return new ItemExpenseEditSaveBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_expense_edit_save is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMGALLERY: {
                    if ("layout/item_gallery_0".equals(tag)) {
                        return new ItemGalleryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_gallery is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMMYASSIGNMENTSECTION: {
                    if ("layout/item_my_assignment_section_0".equals(tag)) {
                        return new ItemMyAssignmentSectionBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_my_assignment_section is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMMYASSIGNMENTSHOWMOREBUTTON: {
                    if ("layout/item_my_assignment_show_more_button_0".equals(tag)) {
                        return new ItemMyAssignmentShowMoreButtonBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_my_assignment_show_more_button is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMMYASSIGNMENTTASKACTIVE: {
                    if ("layout/item_my_assignment_task_active_0".equals(tag)) {
                        return new ItemMyAssignmentTaskActiveBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_my_assignment_task_active is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMMYASSIGNMENTTASKCOMPLETED: {
                    if ("layout/item_my_assignment_task_completed_0".equals(tag)) {
                        return new ItemMyAssignmentTaskCompletedBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_my_assignment_task_completed is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMNAMEACTIVITYDETAILS: {
                    if ("layout/item_name_activity_details_0".equals(tag)) {
                        return new ItemNameActivityDetailsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_name_activity_details is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMNEWACTIVITYASSIGNEES: {
                    if ("layout/item_new_activity_assignees_0".equals(tag)) {
                        return new ItemNewActivityAssigneesBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_new_activity_assignees is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMPROJECTDETAILSATTACHMENT: {
                    if ("layout/item_project_details_attachment_0".equals(tag)) {
                        return new ItemProjectDetailsAttachmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_project_details_attachment is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMPROJECTDETAILSATTACHMENTSECTION: {
                    if ("layout/item_project_details_attachment_section_0".equals(tag)) {
                        return new ItemProjectDetailsAttachmentSectionBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_project_details_attachment_section is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMSHOWATTACHPREVIEW: {
                    if ("layout/item_show_attach_preview_0".equals(tag)) {
                        return new ItemShowAttachPreviewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_show_attach_preview is invalid. Received: " + tag);
                }
                // The spelling propery is the same in the constant, the tag string, the R.layout
                // name and the binding class. Changing it in only one place makes this case or one
                // of the lookups stop matching.
                case  LAYOUT_ITEMSINGLEVALUEPROPERYACTIVITYDETAILS: {
                    if ("layout/item_single_value_propery_activity_details_0".equals(tag)) {
                        return new ItemSingleValueProperyActivityDetailsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_single_value_propery_activity_details is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMTABSACTIVITYDETAILS: {
                    if ("layout/item_tabs_activity_details_0".equals(tag)) {
                        return new ItemTabsActivityDetailsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_tabs_activity_details is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMTASKDETAILSASSIGNEES: {
                    if ("layout/item_task_details_assignees_0".equals(tag)) {
                        return new ItemTaskDetailsAssigneesBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_task_details_assignees is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMTASKDETAILSATTACHMENTSFILE: {
                    if ("layout/item_task_details_attachments_file_0".equals(tag)) {
                        return new ItemTaskDetailsAttachmentsFileBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_task_details_attachments_file is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMTASKDETAILSATTACHMENTSTHUMBNAIL: {
                    if ("layout/item_task_details_attachments_thumbnail_0".equals(tag)) {
                        return new ItemTaskDetailsAttachmentsThumbnailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_task_details_attachments_thumbnail is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMTASKDETAILSENDDATE: {
                    if ("layout/item_task_details_end_date_0".equals(tag)) {
                        return new ItemTaskDetailsEndDateBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_task_details_end_date is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMTIMER: {
                    if ("layout/item_timer_0".equals(tag)) {
                        return new ItemTimerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_timer is invalid. Received: " + tag);
                }
                // Local id 58. The tag string here is the same one stored in InnerLayoutIdLookup,
                // so calling getLayoutId with this tag returns the resource id that leads back to
                // this case.
                case  LAYOUT_ITMEEXPENSEEDITMAIN: {
                    if ("layout/itme_expense_edit_main_0".equals(tag)) {
                        return new ItmeExpenseEditMainBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for itme_expense_edit_main is invalid. Received: " + tag);
                }
                // Last case, local id 59. A newly added layout needs a new constant above 59, a
                // table entry and a case here. Without the table entry its lookup gives 0 and this
                // method returns null for it.
                case  LAYOUT_VIEWSENDMESSAGE: {
                    if ("layout/view_send_message_0".equals(tag)) {
                        return new ViewSendMessageBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_send_message is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when layoutId was absent from INTERNAL_LAYOUT_ID_LOOKUP. Null means this
        // mapper has no binding for the layout, whereas the exceptions above report a layout it
        // owns with a bad or missing tag.
        return null;
    }

    /**
     * Array form, taking several root views for one layout. Only views[0] is inspected, and for
     * any input the method either returns null or throws. None of the 59 layouts is built through
     * this overload, so within this mapper a binding comes only from the single-view form.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup, so views[0] below is read only
        // when the array has at least one element.
        if(views == null || views.length == 0) {
            return null;
        }
        // Same resource-to-local lookup as the single-view form; 0 means the layout is not this
        // mapper's.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // For a known layout the first view must still carry a tag, giving the same
            // RuntimeException as the single-view form when it has none.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // When a tag is present the result is still null, because no layout has a case in this
            // overload; the tag's value is never compared.
            return null;
        }
        // A layout that is not in the table also gives null, the same as a miss in the single-view
        // form.
        return null;
    }

    /**
     * Reverse of the tag check: turns a root tag back into its R.layout id, for example
     * layout/fragment_settings_0 gives R.layout.fragment_settings. Any tag not in
     * InnerLayoutIdLookup, including one with another suffix such as _1, gives 0.
     */
    @Override
    public int getLayoutId(String tag) {
        // A null tag returns 0 before InnerLayoutIdLookup is touched, so it never triggers that
        // holder's static initialization.
        if (tag == null) {
            return 0;
        }
        // The first access to InnerLayoutIdLookup.sKeys loads that nested class and runs its
        // static block, filling all 59 entries. Later calls reuse the filled map.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // The null check is needed because unboxing a null Integer throws NullPointerException. 0
        // is the value for an unknown tag, and 0 is not a valid resource id, so a real layout
        // never reads back as 0.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Turns a numeric bindable-property id into its name, for example 0 gives _all, 1 gives amount
     * and 111 gives versionApp.
     */
    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for an absent key. There is no range check, so ids outside
        // 0 to 111, such as 112 or -1, come back as null rather than throwing.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        // Null is passed straight to the caller; there is no placeholder name for an unknown id.
        return tmpVal;
    }

    /**
     * Lists the other mappers to consult for layouts outside this one's table. There is exactly
     * one: the base-adapters mapper from the data binding library.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 1 matches the single entry added. A new list is built on every call, so a
        // caller can keep or change it without affecting later calls.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // A fresh mapper instance is created on each call; none is cached in a field of this
        // class.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Keeps the property-id table in its own class, so its 112 strings are built only when
     * convertBrIdToString first reads sKeys, not when DataBinderMapperImpl itself is initialized.
     */
    private static class InnerBrLookup {
        /**
         * Capacity 112 equals the number of entries, keys 0 to 111. The keys are dense, with no
         * gaps, so every id in that range has a name.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(112);

        static {
            // Id 0, _all, comes first. The other names take 1 to 111 in ASCII order, where
            // capitals sort before lowercase letters; that is why isCanEdit (33) comes before
            // isCancelVisible (34).
            sKeys.put(0, "_all");
            sKeys.put(1, "amount");
            sKeys.put(2, "billable");
            sKeys.put(3, "billed");
            sKeys.put(4, "businessIntelligenceSelect");
            sKeys.put(5, "canCreateProject");
            sKeys.put(6, "countAttaches");
            sKeys.put(7, "countTimeLogs");
            sKeys.put(8, "date");
            sKeys.put(9, "dateTask");
            sKeys.put(10, "dates");
            sKeys.put(11, "description");
            sKeys.put(12, "descriptionHint");
            sKeys.put(13, "downloadProgress");
            sKeys.put(14, "duration");
            sKeys.put(15, "endDate");
            sKeys.put(16, "expensesSelect");
            sKeys.put(17, "fileName");
            sKeys.put(18, "handler");
            sKeys.put(19, "hasSecondParent");
            sKeys.put(20, "iconResourceId");
            sKeys.put(21, "idTask");
            sKeys.put(22, "inboxSelect");
            sKeys.put(23, "isActive");
            sKeys.put(24, "isActiveItem");
            sKeys.put(25, "isActiveTab");
            sKeys.put(26, "isAddAssigneesVisible");
            sKeys.put(27, "isAddNewTimeLog");
            sKeys.put(28, "isAssigneesVisible");
            sKeys.put(29, "isAttachmentsVisible");
            sKeys.put(30, "isBillable");
            sKeys.put(31, "isCanChangeStatus");
            sKeys.put(32, "isCanDone");
            sKeys.put(33, "isCanEdit");
            sKeys.put(34, "isCancelVisible");
            sKeys.put(35, "isChecked");
            sKeys.put(36, "isCheckedPushes");
            sKeys.put(37, "isCheckedVisibleIdTasks");
            sKeys.put(38, "isCheckedVisibleUnfinishedPredecessors");
            sKeys.put(39, "isDependency");
            sKeys.put(40, "isDisableFields");
            sKeys.put(41, "isDividerVisible");
            sKeys.put(42, "isDoneAssignee");
            sKeys.put(43, "isEmptyAttaches");
            sKeys.put(44, "isEmptyDataAfterSearch");
            sKeys.put(45, "isEmptyList");
            sKeys.put(46, "isEmptyPage");
            sKeys.put(47, "isEmptyTasksPage");
            sKeys.put(48, "isImage");
            sKeys.put(49, "isLoading");
            sKeys.put(50, "isNewMsgs");
            sKeys.put(51, "isNoEmptyApprovers");
            sKeys.put(52, "isNoEmptyImages");
            sKeys.put(53, "isNoEmptyMembers");
            sKeys.put(54, "isOneAttachFile");
            sKeys.put(55, "isOnlyEndDate");
            sKeys.put(56, "isOverdue");
            sKeys.put(57, "isOverdueDate");
            sKeys.put(58, "isProcessing");
            sKeys.put(59, "isProjectNameVisible");
            sKeys.put(60, "isRequestApprovalTitleVisible");
            sKeys.put(61, "isRequestApprovalVisible");
            sKeys.put(62, "isSendMessageVisible");
            sKeys.put(63, "isShowTaskName");
            sKeys.put(64, "isToday");
            sKeys.put(65, "isTodayDate");
            sKeys.put(66, "isVisibleAttachButton");
            sKeys.put(67, "isVisibleBottomDivider");
            sKeys.put(68, "isVisibleBtnShowMore");
            sKeys.put(69, "isVisibleCheckBox");
            sKeys.put(70, "isVisibleDate");
            sKeys.put(71, "isVisibleDivider");
            sKeys.put(72, "isVisibleDividerSection");
            sKeys.put(73, "isVisibleIdTask");
            sKeys.put(74, "isVisibleIndicatorInbox");
            sKeys.put(75, "isVisibleProjectName");
            sKeys.put(76, "isVisibleSaveBtn");
            sKeys.put(77, "isVisibleSpentTime");
            sKeys.put(78, "isVisibleTotal");
            sKeys.put(79, "kanbanSelect");
            sKeys.put(80, "myAssignmentsSelect");
            sKeys.put(81, "name");
            sKeys.put(82, "nameApprover");
            sKeys.put(83, "nameAssignee");
            sKeys.put(84, "nameColumn");
            sKeys.put(85, "nameHint");
            sKeys.put(86, "nameMember");
            sKeys.put(87, "nameProject");
            sKeys.put(88, "nameSection");
            sKeys.put(89, "nameSort");
            sKeys.put(90, "nameTask");
            sKeys.put(91, "parentName");
            sKeys.put(92, "projectName");
            sKeys.put(93, "recentProjectsExists");
            sKeys.put(94, "recentViewsExists");
            sKeys.put(95, "requestApprovalSpanned");
            sKeys.put(96, "roleApprover");
            sKeys.put(97, "roleMember");
            sKeys.put(98, "sectionName");
            sKeys.put(99, "statusTask");
            sKeys.put(100, "taskDatesProcessing");
            sKeys.put(101, "taskName");
            sKeys.put(102, "textDescription");
            sKeys.put(103, "time");
            sKeys.put(104, "timeLogsSelect");
            sKeys.put(105, "titleToolbar");
            sKeys.put(106, "total");
            sKeys.put(107, "userEmail");
            sKeys.put(108, "userName");
            sKeys.put(109, "value");
            sKeys.put(110, "valueEnabled");
            // Highest key, 111. Any id above it reads back as null from convertBrIdToString.
            sKeys.put(111, "versionApp");
        }
    }

    /**
     * Map from root tag to R.layout id, used only by getLayoutId. Its static block runs on the
     * first access to sKeys, so nothing is built until a non-null tag is looked up.
     */
    private static class InnerLayoutIdLookup {
        /**
         * Holds 59 entries, one per layout in INTERNAL_LAYOUT_ID_LOOKUP. Keys are exact tag
         * strings, so a lookup is sensitive to case and to the numeric suffix.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(59);

        static {
            // Each key is the tag string getDataBinder expects for that layout, and each value is
            // the resource id that INTERNAL_LAYOUT_ID_LOOKUP maps to a local id. A tag therefore
            // leads back to its binding: layout/activity_add_activity_0 gives
            // R.layout.activity_add_activity, which gives local id 1.
            sKeys.put("layout/activity_add_activity_0", net.allavia.easyprojects.R.layout.activity_add_activity);
            sKeys.put("layout/activity_add_project_0", net.allavia.easyprojects.R.layout.activity_add_project);
            sKeys.put("layout/activity_add_time_log_0", net.allavia.easyprojects.R.layout.activity_add_time_log);
            sKeys.put("layout/activity_calendar_0", net.allavia.easyprojects.R.layout.activity_calendar);
            sKeys.put("layout/activity_choice_approvers_0", net.allavia.easyprojects.R.layout.activity_choice_approvers);
            sKeys.put("layout/activity_choice_members_0", net.allavia.easyprojects.R.layout.activity_choice_members);
            sKeys.put("layout/activity_choice_parent_0", net.allavia.easyprojects.R.layout.activity_choice_parent);
            sKeys.put("layout/activity_choice_project_0", net.allavia.easyprojects.R.layout.activity_choice_project);
            sKeys.put("layout/activity_gallery_0", net.allavia.easyprojects.R.layout.activity_gallery);
            sKeys.put("layout/activity_kanban_columns_0", net.allavia.easyprojects.R.layout.activity_kanban_columns);
            sKeys.put("layout/activity_project_description_0", net.allavia.easyprojects.R.layout.activity_project_description);
            sKeys.put("layout/activity_project_details_0", net.allavia.easyprojects.R.layout.activity_project_details);
            sKeys.put("layout/activity_show_attach_0", net.allavia.easyprojects.R.layout.activity_show_attach);
            sKeys.put("layout/activity_task_description_0", net.allavia.easyprojects.R.layout.activity_task_description);
            sKeys.put("layout/activity_task_details_0", net.allavia.easyprojects.R.layout.activity_task_details);
            sKeys.put("layout/activity_timers_0", net.allavia.easyprojects.R.layout.activity_timers);
            sKeys.put("layout/fragment_expenses_container_0", net.allavia.easyprojects.R.layout.fragment_expenses_container);
            sKeys.put("layout/fragment_expenses_edit_0", net.allavia.easyprojects.R.layout.fragment_expenses_edit);
            sKeys.put("layout/fragment_expenses_page_0", net.allavia.easyprojects.R.layout.fragment_expenses_page);
            sKeys.put("layout/fragment_main_menu_0", net.allavia.easyprojects.R.layout.fragment_main_menu);
            sKeys.put("layout/fragment_my_assignments_0", net.allavia.easyprojects.R.layout.fragment_my_assignments);
            sKeys.put("layout/fragment_my_assignments_page_0", net.allavia.easyprojects.R.layout.fragment_my_assignments_page);
            sKeys.put("layout/fragment_presets_0", net.allavia.easyprojects.R.layout.fragment_presets);
            sKeys.put("layout/fragment_projects_0", net.allavia.easyprojects.R.layout.fragment_projects);
            sKeys.put("layout/fragment_settings_0", net.allavia.easyprojects.R.layout.fragment_settings);
            sKeys.put("layout/item_choice_approver_0", net.allavia.easyprojects.R.layout.item_choice_approver);
            sKeys.put("layout/item_choice_approver_section_0", net.allavia.easyprojects.R.layout.item_choice_approver_section);
            sKeys.put("layout/item_choice_kanban_column_0", net.allavia.easyprojects.R.layout.item_choice_kanban_column);
            sKeys.put("layout/item_choice_member_section_0", net.allavia.easyprojects.R.layout.item_choice_member_section);
            sKeys.put("layout/item_choice_member_team_0", net.allavia.easyprojects.R.layout.item_choice_member_team);
            sKeys.put("layout/item_choice_member_user_0", net.allavia.easyprojects.R.layout.item_choice_member_user);
            sKeys.put("layout/item_expense_edit_billable_0", net.allavia.easyprojects.R.layout.item_expense_edit_billable);
            sKeys.put("layout/item_expense_edit_billed_0", net.allavia.easyprojects.R.layout.item_expense_edit_billed);
            sKeys.put("layout/item_expense_edit_custom_field_attachment_0", net.allavia.easyprojects.R.layout.item_expense_edit_custom_field_attachment);
            sKeys.put("layout/item_expense_edit_custom_field_boolean_0", net.allavia.easyprojects.R.layout.item_expense_edit_custom_field_boolean);
            sKeys.put("layout/item_expense_edit_custom_field_date_0", net.allavia.easyprojects.R.layout.item_expense_edit_custom_field_date);
            sKeys.put("layout/item_expense_edit_custom_field_list_0", net.allavia.easyprojects.R.layout.item_expense_edit_custom_field_list);
            sKeys.put("layout/item_expense_edit_custom_field_number_0", net.allavia.easyprojects.R.layout.item_expense_edit_custom_field_number);
            sKeys.put("layout/item_expense_edit_custom_field_text_0", net.allavia.easyprojects.R.layout.item_expense_edit_custom_field_text);
            sKeys.put("layout/item_expense_edit_save_0", net.allavia.easyprojects.R.layout.item_expense_edit_save);
            sKeys.put("layout/item_gallery_0", net.allavia.easyprojects.R.layout.item_gallery);
            sKeys.put("layout/item_my_assignment_section_0", net.allavia.easyprojects.R.layout.item_my_assignment_section);
            sKeys.put("layout/item_my_assignment_show_more_button_0", net.allavia.easyprojects.R.layout.item_my_assignment_show_more_button);
            sKeys.put("layout/item_my_assignment_task_active_0", net.allavia.easyprojects.R.layout.item_my_assignment_task_active);
            sKeys.put("layout/item_my_assignment_task_completed_0", net.allavia.easyprojects.R.layout.item_my_assignment_task_completed);
            sKeys.put("layout/item_name_activity_details_0", net.allavia.easyprojects.R.layout.item_name_activity_details);
            sKeys.put("layout/item_new_activity_assignees_0", net.allavia.easyprojects.R.layout.item_new_activity_assignees);
            sKeys.put("layout/item_project_details_attachment_0", net.allavia.easyprojects.R.layout.item_project_details_attachment);
            sKeys.put("layout/item_project_details_attachment_section_0", net.allavia.easyprojects.R.layout.item_project_details_attachment_section);
            sKeys.put("layout/item_show_attach_preview_0", net.allavia.easyprojects.R.layout.item_show_attach_preview);
            sKeys.put("layout/item_single_value_propery_activity_details_0", net.allavia.easyprojects.R.layout.item_single_value_propery_activity_details);
            sKeys.put("layout/item_tabs_activity_details_0", net.allavia.easyprojects.R.layout.item_tabs_activity_details);
            sKeys.put("layout/item_task_details_assignees_0", net.allavia.easyprojects.R.layout.item_task_details_assignees);
            sKeys.put("layout/item_task_details_attachments_file_0", net.allavia.easyprojects.R.layout.item_task_details_attachments_file);
            sKeys.put("layout/item_task_details_attachments_thumbnail_0", net.allavia.easyprojects.R.layout.item_task_details_attachments_thumbnail);
            sKeys.put("layout/item_task_details_end_date_0", net.allavia.easyprojects.R.layout.item_task_details_end_date);
            sKeys.put("layout/item_timer_0", net.allavia.easyprojects.R.layout.item_timer);
            sKeys.put("layout/itme_expense_edit_main_0", net.allavia.easyprojects.R.layout.itme_expense_edit_main);
            // Last of 59 entries. A tag missing from this map makes getLayoutId return 0 for it,
            // even though getDataBinder still accepts that tag.
            sKeys.put("layout/view_send_message_0", net.allavia.easyprojects.R.layout.view_send_message);
        }
    }
}
