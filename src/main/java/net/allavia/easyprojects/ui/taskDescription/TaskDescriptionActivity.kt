/*
 * Shows a task's text description and lets the user edit it, with all state kept in
 * TaskDescriptionViewModel. onCreate passes the intent extras to the view model and then observes
 * its LiveData for the refresh spinner, the loading flag, errors, the description text and an exit
 * state. The exit state chooses between a discard dialog, a plain finish, or returning the text as
 * a result. Menu clicks and the back press send the EditText's current text to the view model,
 * which answers through isEditState and exitState.
 */
package net.allavia.easyprojects.ui.taskDescription

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.transition.TransitionManager
import com.google.android.material.snackbar.Snackbar
import net.allavia.easyprojects.R
import net.allavia.easyprojects.databinding.ActivityTaskDescriptionBinding
import net.allavia.easyprojects.ui.common.EpAppCompatActivity
import net.allavia.easyprojects.ui.taskDescription.util.ExitState

class TaskDescriptionActivity : EpAppCompatActivity() {

    companion object {
        private const val IS_OPEN_EDIT = "IS_OPEN_EDIT"
        /**
         * The defaults match the fallbacks onCreate uses when reading extras, so a default
         * argument and a missing extra look the same to the view model.
         */
        fun getIntent(
            context: Context,
            taskId: Int = -1,
            fragmentName: String = "",
            taskCanEdit: Boolean = false,
            isOpenEdit: Boolean = false
        ): Intent {
            return Intent(context, TaskDescriptionActivity::class.java)
                .putExtra("task_id", taskId)
                .putExtra("fragment_name", fragmentName)
                .putExtra("TASK_CAN_EDIT", taskCanEdit)
                .putExtra(IS_OPEN_EDIT, isOpenEdit)
        }
    }

    /**
     * ViewModel to retrieve, cache and update data in the activity
     */
    private lateinit var taskDescriptionViewModel: TaskDescriptionViewModel

    lateinit var binding: ActivityTaskDescriptionBinding

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before initToolbar and the observers run, because both reach
        // views through it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_task_description)
        // A ViewModelProvider scoped to the activity returns the same instance after rotation, so
        // cached data survives while onCreate runs again.
        taskDescriptionViewModel = ViewModelProvider(this).get(TaskDescriptionViewModel::class.java)
        initToolbar()
        val swipeRefreshLayout = findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary)
        // A pull only notifies the view model, and the spinner stops only when swipeRefreshVisible
        // emits false or null.
        swipeRefreshLayout.setOnRefreshListener { taskDescriptionViewModel.onSwipeRefresh() }
        intent?.let {
            taskDescriptionViewModel.setInitValues(
                intent?.extras?.getString("fragment_name", "") ?: "",
                intent?.extras?.getBoolean("TASK_CAN_EDIT", false) ?: false,
                intent?.extras?.getBoolean(IS_OPEN_EDIT, false) ?: false,
                intent?.extras?.getInt("task_id", -1) ?: -1
            )
        }
        taskDescriptionViewModel.swipeRefreshVisible.observe(this) {
            swipeRefreshLayout.isRefreshing = it ?: false
        }
        taskDescriptionViewModel.isLoading.observe(this) {
            binding.isLoading = it ?: false
        }
        // Every error emission clears the loading overlay, but only a non-null message shows a
        // snackbar.
        taskDescriptionViewModel.errorMessage.observe(this) {
            binding.isLoading = false
            it?.let { message ->
                showSnackbar(binding.coordinatorLayout, message, Snackbar.LENGTH_LONG)
            }
        }
        // The activity closes right after the message is shown, so a toast is used; it outlives
        // this screen's layout.
        taskDescriptionViewModel.notFoundException.observe(this) {
            binding.isLoading = false
            it?.let { message ->
                Toast.makeText(applicationContext, message, Toast.LENGTH_LONG).show()
                finish()
            }
        }

        taskDescriptionViewModel.textDescription.observe(this) {
            // Starting a delayed transition before the text changes animates the resulting layout
            // change inside scrollView.
            TransitionManager.beginDelayedTransition(binding.scrollView)
            binding.textDescription = it ?: ""
        }

        taskDescriptionViewModel.exitState.observe(this) {
            when (it) {
                ExitState.OPEN_DIALOG -> {
                    showDialog()
                }
                ExitState.FINISH_ACTIVITY -> {
                    finish()
                }
                ExitState.SET_RESULT -> {
                    // The text is written into the activity's own launch intent, so the returned
                    // intent also carries the original extras. This branch does not finish the
                    // activity.
                    intent.putExtra(
                        "ACTIVITY_DESCRIPTION_RESULT",
                        taskDescriptionViewModel.textDescription.value
                    )
                    setResult(RESULT_OK, intent)
                }
                else -> {
                    // NOP
                }
            }
        }
    }

    private fun showDialog() {
        val builder = AlertDialog.Builder(this)
        val inflater = this.layoutInflater
        // The inflated view is attached to the dialog rather than a parent, so no root is passed.
        val view: View? = inflater.inflate(R.layout.dialog, null)
        builder.setView(view)
        // The dialog is created before the buttons are wired so that their listeners can refer to
        // it.
        val alertDialog: AlertDialog = builder.create()

        view?.findViewById<TextView>(R.id.tvTitle)?.apply {
            text = getString(R.string.discard_changes)
        }

        view?.findViewById<TextView>(R.id.tvText)?.apply {
            text = getString(R.string.changes_not_be_saved)
        }

        // Cancel only closes the dialog, leaving the activity open and the typed text unchanged.
        view?.findViewById<Button>(R.id.btnCancel)?.apply {
            visibility = View.VISIBLE
            text = getString(R.string.cancel)
            setOnClickListener { alertDialog.dismiss() }
        }

        view?.findViewById<Button>(R.id.btnOk)?.apply {
            visibility = View.VISIBLE
            text = getString(R.string.discard)
            // Discarding finishes the activity without setting a result, so the caller receives no
            // description. The dialog is dismissed first so its window is not leaked.
            setOnClickListener {
                alertDialog.dismiss()
                finish()
            }
        }
        alertDialog.show()
    }

    /**
     * Sets up the toolbar as the action bar.
     */
    private fun initToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationIcon(R.drawable.ic_toolbar_back)
        // The toolbar arrow goes through onBackPressed so that it receives the same
        // unsaved-changes check as the system back action.
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    public override fun onResume() {
        super.onResume()
        // The view model is notified on every return to the foreground, not just the first one.
        taskDescriptionViewModel.onResume()
    }

    //[START] APP MENU
    //**************** APP MENU *****************
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_edit_description, menu)

        // Edit Description menu item visibility should be adapted.
        taskDescriptionViewModel.isEditState.observe(this) { isEditMode ->
            if (isEditMode == true) {
                menu.findItem(R.id.menu_edit).isVisible = false
                menu.findItem(R.id.menu_save).isVisible = true
                binding.descriptionEt.isEnabled = true
                binding.descriptionEt.requestFocus()
                // This places the cursor after the existing text, so typing continues at the end.
                binding.descriptionEt.setSelection(binding.descriptionEt.text.length)
                val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(binding.descriptionEt, InputMethodManager.SHOW_IMPLICIT)
            } else {
                menu.findItem(R.id.menu_edit).isVisible = true
                menu.findItem(R.id.menu_save).isVisible = false
                // Outside edit mode the field is disabled, so its text can only change through
                // textDescription.
                binding.descriptionEt.isEnabled = false
            }
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_edit -> {
                taskDescriptionViewModel.onClickEditState()
                true
            }
            R.id.menu_save -> {
                // Save sends the field's current text rather than the view model's stored value.
                taskDescriptionViewModel.onClickSave(binding.descriptionEt.text.toString())
                true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }
    //[END] APP MENU
    //**************** APP MENU *****************

    override fun onBackPressed() {
        // super is not called, so back never closes the activity directly. The activity closes
        // only through exitState or the discard dialog.
        taskDescriptionViewModel.checkDataForBack(binding.descriptionEt.text.toString())
    }
}
