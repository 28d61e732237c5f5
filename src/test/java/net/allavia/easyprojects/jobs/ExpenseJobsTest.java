/*
 * Runs the expense screens end to end under Robolectric and checks what the server object
 * inherited from the support class ends up holding in its "payments" and "attachments" lists. Each
 * test signs in, opens the root screen, reaches the expense list through the drawer, and then
 * drives the list, the editor and its picker screens by tapping views found by their shown text.
 * Helpers walk the editor's RecyclerView row by row, because only rows scrolled into view have
 * views to search or tap. Activity results between screens are passed by hand. rootController, set
 * when the list is opened, is restarted after an edit so the list reloads.
 */
package net.allavia.easyprojects.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import net.allavia.easyprojects.R;
import net.allavia.easyprojects.db.DatabaseManager;
import net.allavia.easyprojects.fragments.expenses.edit.EditExpenseActivity;
import net.allavia.easyprojects.ui.root.RootActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.List;

/** The expense list; adding, editing and deleting an expense. */
public class ExpenseJobsTest extends JobTestSupport {

    /**
     * Set by every call of openExpenses. backToList cycles it through pause, stop, restart and
     * resume so the root screen's resume reloads the list after the editor closes.
     */
    private ActivityController<RootActivity> rootController;

    /** The app keeps its database helper in a static field, which would hand this test the previous one's rows. */
    @Before
    public void freshDatabase() {
        DatabaseManager.Companion.getInstance().releaseHelper();
    }

    /**
     * Uses the alice account. Tests that need another user's rights call the two-argument form
     * instead.
     */
    private RootActivity openExpenses() {
        return openExpenses("alice", "secret1");
    }

    /**
     * Signs in before launching, so the root screen starts with a session. The method returns only
     * once the first page of expenses has loaded.
     */
    private RootActivity openExpenses(String login, String password) {
        signIn(login, password);
        rootController = launch(RootActivity.class, new Intent(app(), RootActivity.class));
        RootActivity root = rootController.get();
        DrawerLayout drawer = root.findViewById(R.id.drawer);
        // The drawer opens and closes with animation off, so the expenses entry can be clicked
        // without waiting for a slide to finish.
        drawer.openDrawer(GravityCompat.START, false);
        idle();
        root.findViewById(R.id.clExpenses).performClick();
        drawer.closeDrawer(GravityCompat.START, false);
        idle();
        // The list fills asynchronously. "Website Redesign" appearing in the content frame marks
        // the first page as loaded.
        waitFor(() -> texts(content(root)).contains("Website Redesign"));
        return root;
    }

    /**
     * Searches are limited to the fragment container, so text in the toolbar or drawer never
     * matches.
     */
    private static View content(RootActivity root) {
        return root.findViewById(R.id.flContentFragments);
    }

    /** Taps a toolbar item as the user would, through the listener the fragment set on it. */
    private static void toolbarItem(RootActivity root, int id) {
        Toolbar toolbar = root.findViewById(R.id.toolbar);
        // Checks visibility first, so a test fails here if the fragment hid the item, rather than
        // invoking an action the user could not reach.
        assertTrue(toolbar.getMenu().findItem(id).isVisible());
        toolbar.getMenu().performIdentifierAction(id, 0);
        idle();
    }

    /** The view showing the text, or its nearest clickable parent, as a tap would reach it. */
    private static View tapTarget(View root, String text) {
        // find returns null when no view shows the text, and the loop then fails with a
        // NullPointerException, which ends the test.
        View v = find(root, text);
        while (!v.isClickable()) v = (View) v.getParent();
        return v;
    }

    /**
     * Depth-first search in child order that returns the first match. contentEquals compares the
     * whole text, so "Mobile" would not match a view showing "Mobile App".
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private EditExpenseActivity openExpense(String name) throws Exception {
        return openExpense(openExpenses(), name);
    }

    /**
     * Tapping the row starts the editor, which followNextActivity hands back. The wait for the
     * "Vendor" label means the custom fields have loaded before the test edits anything.
     */
    private EditExpenseActivity openExpense(RootActivity root, String name) throws Exception {
        tapTarget(content(root), name).performClick();
        idle();
        EditExpenseActivity edit = (EditExpenseActivity) followNextActivity();
        waitFor(() -> find(edit.getWindow().getDecorView(), "Vendor") != null);
        return edit;
    }

    /** Scrolls the editor to its last row (the save button) and taps it. */
    private static void save(EditExpenseActivity edit) {
        RecyclerView rows = edit.findViewById(R.id.rvEditExpense);
        // The save button lives in the last adapter row. Until that row is scrolled into view it
        // has no bound view, and findViewById would return null.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        idle();
        edit.findViewById(R.id.expensesEditSaveButton).performClick();
        idle();
    }

    /** The editor row that shows the title (a custom field's name, a file's name), scrolled into view; null if none. */
    private static View row(EditExpenseActivity edit, String title) {
        // Every position is scrolled to in turn. findViewHolderForAdapterPosition returns null for
        // positions not laid out, so only bound rows are searched. The returned view can be
        // recycled by later scrolling, which is why callers call row again rather than keep it.
        RecyclerView rows = edit.findViewById(R.id.rvEditExpense);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            idle();
            RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(i);
            if (holder != null && find(holder.itemView, title) != null) return holder.itemView;
        }
        return null;
    }

    /** Picks the day in the date picker the editor shows and confirms it. */
    private static void pickDate(EditExpenseActivity edit, int year, int month, int day) {
        idle();
        // This picker is a platform (android.app) fragment, so it is looked up through
        // getFragmentManager under the "DatePickerDialog" tag, not through the support manager.
        // The month is zero-based, as with Calendar.MARCH.
        DatePickerDialog picker = (DatePickerDialog) edit.getFragmentManager().findFragmentByTag("DatePickerDialog");
        // Selecting the day only moves the picker. The OK button is what hands the date to the
        // editor.
        picker.onDayOfMonthSelected(year, month, day);
        picker.getDialog().findViewById(R.id.mdtp_ok).performClick();
        idle();
    }

    /** Hands the finished screen's result back to the one that asked for it, as Android would. */
    private static void returnResult(Activity child, Activity parent) {
        assertTrue(child.isFinishing());
        // Robolectric does not deliver results when an activity finishes, so the child's recorded
        // result code and intent are passed to the parent, with the child's own intent as the
        // request.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /** Leaves the finished editor for the list, which the root screen's resume refreshes. */
    private void backToList(Activity edit) {
        assertTrue(edit.isFinishing());
        // The restart and resume stand in for returning from the editor; the root screen's resume
        // is what refreshes the list.
        rootController.pause().stop().restart().resume();
        idle();
    }

    @Test
    public void projectExpensesListedWithoutActivitiesTab() {
        RootActivity root = openExpenses();
        List<String> shown = texts(content(root));
        // "$120.00" and "€80.00" come from the seeded project payments. "$30.00" is an
        // activity-level payment, which must stay off this page.
        assertTrue(shown.contains("$120.00"));
        assertTrue(shown.contains("€80.00"));
        // Expenses on activities are not on the projects page, and with the default plan there is no activities tab.
        assertFalse(shown.contains("$30.00"));
        assertFalse(shown.contains("Activities"));
    }

    @Test
    public void sortedNewestFirstWhenChosen() {
        RootActivity root = openExpenses();
        // By default "Website Redesign" comes before "Mobile App". Choosing descending must swap
        // them and show the sort caption.
        assertTrue(texts(content(root)).indexOf("Website Redesign") < texts(content(root)).indexOf("Mobile App"));
        toolbarItem(root, R.id.expense_sort);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.radio_descending).performClick();
        dialog.findViewById(R.id.btnOk).performClick();
        waitFor(() -> texts(content(root)).indexOf("Mobile App") < texts(content(root)).indexOf("Website Redesign"));
        assertTrue(texts(content(root)).contains("Sorted by date, newest first"));
    }

    @Test
    public void searchKeepsMatchingRows() {
        RootActivity root = openExpenses();
        Toolbar toolbar = root.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.expense_search).getActionView();
        // The SearchView has to be expanded before a query reaches its listener. Submit is false,
        // so the filter must react to the text change alone.
        search.setIconified(false);
        search.setQuery("mobile", false);
        waitFor(() -> !texts(content(root)).contains("Website Redesign"));
        assertTrue(texts(content(root)).contains("Mobile App"));
    }

    @Test
    public void loadMoreFetchesTheNextPage() {
        // Adds 100 copies of payment 1 with ids 100 to 199, dated early, so the "Mobile App"
        // expense falls beyond the first page. deepCopy leaves payment 1 itself unchanged.
        for (int i = 0; i < 100; i++) {
            JsonObject p = server.find("payments", 1).deepCopy();
            p.addProperty("Id", 100 + i);
            p.addProperty("PaymentDate", "2025-01-01T00:00:00");
            server.list("payments").add(p);
        }
        RootActivity root = openExpenses();
        assertFalse(texts(content(root)).contains("Mobile App"));
        RecyclerView list = content(root).findViewById(R.id.rvProjectExpenses);
        // Scrolling to the end binds the load-more footer, so its view can be found and clicked.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
        content(root).findViewById(R.id.tvExpensesLoadMore).performClick();
        waitFor(() -> {
            // The scroll is repeated inside the poll because the next page is appended to the end.
            // "Mobile App" is only found once its row is bound.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return texts(content(root)).contains("Mobile App");
        });
    }

    @Test
    public void newActivityExpenseSavedWithCustomFields() throws Exception {
        RootActivity root = openExpenses();
        toolbarItem(root, R.id.expense_add);
        // The add item starts an empty editor. The project field then opens a project picker, and
        // a project opens a parent picker.
        EditExpenseActivity edit = (EditExpenseActivity) followNextActivity();
        edit.findViewById(R.id.tvExpensesProject).performClick();
        idle();
        Activity projects = followNextActivity();
        waitFor(() -> find(projects.getWindow().getDecorView(), "Mobile App") != null);
        tapTarget(projects.getWindow().getDecorView(), "Mobile App").performClick();
        idle();
        Activity parents = followNextActivity();
        waitFor(() -> find(parents.getWindow().getDecorView(), "Push notification settings") != null);
        tapTarget(parents.getWindow().getDecorView(), "Push notification settings").performClick();
        idle();
        // Results go back innermost first: the parent picker's result to the project picker, then
        // the project picker's result to the editor.
        returnResult(parents, projects);
        returnResult(projects, edit);
        // The currency follows the chosen project. The "Mobile App" project is in euros.
        assertEquals("€", ((TextView) edit.findViewById(R.id.tvExpensesCurrency)).getText().toString());

        EditText vendor = row(edit, "Vendor").findViewById(R.id.etCustomFieldText);
        // Focus, text, then the keyboard's Done, as a user would finish typing the field.
        vendor.requestFocus();
        vendor.setText("Acme Rentals");
        vendor.onEditorAction(EditorInfo.IME_ACTION_DONE);
        ((EditText) edit.findViewById(R.id.etExpenseAmount)).setText("42.5");
        ((EditText) row(edit, "Quantity").findViewById(R.id.etCustomFieldNumber)).setText("7");
        ((Spinner) row(edit, "Category").findViewById(R.id.spinnerExpenseCF)).setSelection(3);
        row(edit, "Reimbursable").findViewById(R.id.sCustomField).performClick();
        row(edit, "Invoice date").findViewById(R.id.tvCustomFieldDate).performClick();
        pickDate(edit, 2025, Calendar.MARCH, 20);
        save(edit);

        // Four payments are seeded, so the new one is the fifth, at index 4.
        waitFor(() -> server.list("payments").size() == 5);
        JsonObject saved = server.list("payments").get(4).getAsJsonObject();
        // Project 2 and task 5 come from the two picks. The 42.5 the user typed is stored negated,
        // as -42.5. Spinner position 3 is stored as the category value 3.
        assertEquals(2, saved.get("ProjectID").getAsLong());
        assertEquals(5, saved.get("TaskID").getAsLong());
        assertEquals(-42.5, saved.get("Amount").getAsDouble(), 0);
        JsonObject fields = saved.getAsJsonObject("CustomFields");
        assertEquals("Acme Rentals", fields.get("Vendor").getAsString());
        assertEquals(7, fields.get("Quantity").getAsInt());
        assertEquals(3, fields.get("Category").getAsInt());
        assertTrue(fields.get("Reimbursable").getAsBoolean());
        // startsWith is used because a time part follows the date.
        assertTrue(fields.get("InvoiceDate").getAsString().startsWith("2025-03-20"));
        assertTrue(edit.isFinishing());
    }

    @Test
    public void newExpenseNeedsProjectAndAmount() throws Exception {
        RootActivity root = openExpenses();
        toolbarItem(root, R.id.expense_add);
        EditExpenseActivity edit = (EditExpenseActivity) followNextActivity();
        save(edit);
        assertEquals(edit.getString(R.string.expenses_details_project_amount_error), ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.etExpenseAmount)).setText("10");
        save(edit);
        assertEquals(edit.getString(R.string.expenses_details_project_error), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        assertEquals(4, server.list("payments").size());
    }

    @Test
    public void editedExpenseSaved() throws Exception {
        EditExpenseActivity edit = openExpense("Website Redesign");
        // Tapping the date row opens the same picker that pickDate confirms.
        edit.findViewById(R.id.llDate).performClick();
        pickDate(edit, 2025, Calendar.MARCH, 9);
        ((EditText) edit.findViewById(R.id.etExpenseAmount)).setText("");
        save(edit);
        // An emptied amount is refused with the amount error. save left the list at its end, so it
        // is scrolled back to the top before the amount field is set again.
        assertEquals(edit.getString(R.string.expenses_details_amount_error), ShadowToast.getTextOfLatestToast());
        ((RecyclerView) edit.findViewById(R.id.rvEditExpense)).scrollToPosition(0);
        idle();
        ((EditText) edit.findViewById(R.id.etExpenseAmount)).setText("150");
        save(edit);
        // 150 typed is saved as -150.0. The ClientCode custom field, which the user never touched,
        // must keep "ACME-42".
        waitFor(() -> server.find("payments", 1).get("Amount").getAsDouble() == -150.0);
        assertTrue(server.find("payments", 1).get("PaymentDate").getAsString().startsWith("2025-03-09"));
        assertEquals("ACME-42", server.find("payments", 1).getAsJsonObject("CustomFields").get("ClientCode").getAsString());
        assertTrue(edit.isFinishing());
        backToList(edit);
        // The new amount shows only after backToList makes the root screen reload.
        waitFor(() -> texts(content(rootController.get())).contains("$150.00"));
    }

    @Test
    public void amountOfAThousandOrMoreSavedAfterItIsShownGrouped() throws Exception {
        EditExpenseActivity edit = openExpense("Website Redesign");
        EditText amount = edit.findViewById(R.id.etExpenseAmount);
        amount.requestFocus();
        // Done reformats the amount to the grouped "1,234.50". Save must read that grouped text
        // back as 1234.5, stored as -1234.5.
        amount.setText("1234.5");
        amount.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("1,234.50", amount.getText().toString());
        save(edit);
        waitFor(() -> server.find("payments", 1).get("Amount").getAsDouble() == -1234.5);
    }

    @Test
    public void editorOpenedWithoutAModelStopsListeningForDownloadsWhenClosed() {
        RootActivity root = openExpenses();
        // Starts the editor with no expense model. The started intent is then launched through a
        // controller so the editor can be destroyed step by step.
        EditExpenseActivity.Companion.startAddExpenseActivityForData(root, null);
        ActivityController<EditExpenseActivity> edit =
                launch(EditExpenseActivity.class, shadowOf(app()).getNextStartedActivity());
        idle();
        edit.pause().stop().destroy();
        // Any receiver class whose name starts with the editor's class name, including nested ones
        // such as EditExpenseActivity$1, must be gone once the editor is destroyed.
        for (BroadcastReceiver receiver : shadowOf(app()).getReceiversForIntent(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE))) {
            assertFalse(receiver.getClass().getName().startsWith(EditExpenseActivity.class.getName()));
        }
    }

    @Test
    public void decimalFieldEditedFromItsShownValue() throws Exception {
        EditExpenseActivity edit = openExpense("Website Redesign");
        // The mileage shows as 1250.50; the user deletes the cents and types 75 instead.
        EditText mileage = row(edit, "Mileage").findViewById(R.id.etCustomFieldNumber);
        mileage.requestFocus();
        Editable text = mileage.getText();
        // The shown text ends in "50". Replacing its last two characters gives "1250.75", which is
        // saved as 1250.75.
        text.replace(text.length() - 2, text.length(), "75");
        mileage.onEditorAction(EditorInfo.IME_ACTION_DONE);
        save(edit);
        waitFor(edit::isFinishing);
        assertEquals(1250.75, server.find("payments", 1).getAsJsonObject("CustomFields").get("Mileage").getAsDouble(), 0);
    }

    @Test
    public void othersExpenseIsReadOnlyForTeamMember() throws Exception {
        // Signs in as carol, who opens an expense she does not own. Every control for editing,
        // deleting, attaching and saving must be absent or disabled.
        EditExpenseActivity edit = openExpense(openExpenses("carol", "secret3"), "Website Redesign");
        assertFalse(edit.findViewById(R.id.etExpenseAmount).isEnabled());
        Toolbar toolbar = edit.findViewById(R.id.toolbar);
        assertFalse(toolbar.getMenu().findItem(R.id.expenses_delete).isVisible());
        assertFalse(toolbar.getMenu().findItem(R.id.expenses_attach).isVisible());
        RecyclerView rows = edit.findViewById(R.id.rvEditExpense);
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        idle();
        // Even with the list scrolled to its end, no save button row exists.
        assertNull(edit.findViewById(R.id.expensesEditSaveButton));
    }

    @Test
    public void deletedExpenseLeavesServerAndList() throws Exception {
        EditExpenseActivity edit = openExpense("Website Redesign");
        Toolbar toolbar = edit.findViewById(R.id.toolbar);
        // Delete asks for confirmation first. The expense leaves the server only after OK is
        // tapped.
        toolbar.getMenu().performIdentifierAction(R.id.expenses_delete, 0);
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        waitFor(() -> server.find("payments", 1) == null);
        backToList(edit);
        waitFor(() -> !texts(content(rootController.get())).contains("Website Redesign"));
        assertTrue(texts(content(rootController.get())).contains("Mobile App"));
    }

    @Test
    public void attachmentsRemovedAndAdded() throws Exception {
        // A real temporary file is uploaded. Read permission is granted so the editor will offer
        // the file chooser.
        File file = File.createTempFile("taxi", ".txt");
        Files.write(file.toPath(), "taxi 12.00".getBytes(StandardCharsets.UTF_8));
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        EditExpenseActivity edit = openExpense("Website Redesign");
        // "receipt.png" is a seeded attachment, shown once the editor has loaded the expense's
        // files.
        waitFor(() -> row(edit, "receipt.png") != null);
        row(edit, "receipt.png").findViewById(R.id.bExpensesEditDelete).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        Toolbar toolbar = edit.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.expenses_attach, 0);
        idle();
        // "Choose a file" starts a picker activity. Its result, carrying the path under
        // "result_file_path", is handed back by hand.
        tapTarget(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Choose a file").performClick();
        idle();
        Intent picker = shadowOf(app()).getNextStartedActivity();
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("result_file_path", file.getPath()));
        // The upload happens as soon as the file is chosen, so the attachments list grows from 2
        // to 3 before save.
        waitFor(() -> server.list("attachments").size() == 3);
        JsonObject uploaded = server.list("attachments").get(2).getAsJsonObject();
        save(edit);
        // Only after save is the new upload tied to expense 1 and attachment record 2 gone from
        // the server.
        waitFor(() -> uploaded.get("ExpenseId").getAsLong() == 1 && server.find("attachments", 2) == null);
        assertEquals(file.getName(), uploaded.get("FileName").getAsString());
    }

    @Test
    public void failedSaveShowsTheError() throws Exception {
        EditExpenseActivity edit = openExpense("Website Redesign");
        ((EditText) edit.findViewById(R.id.etExpenseAmount)).setText("99");
        // With the server stopped, the save request fails. The editor still finishes, and the
        // toast carries the connection error naming 127.0.0.1.
        server.stop();
        save(edit);
        waitFor(edit::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("127.0.0.1"));
    }
}
