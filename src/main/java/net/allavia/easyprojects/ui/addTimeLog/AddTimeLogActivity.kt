/*
 * Runs the screen that creates or edits one time log entry. The companion builds the launch
 * intent, and onCreate passes its extras to AddTimeLogViewModel. Clicks become view-model calls,
 * and LiveData observers fill the data-bound layout. Picker callbacks and the project chooser's
 * result also flow into the view model. Saving, deleting and leaving are decided there and come
 * back as flags, which lead to setResult/finish or a discard dialog. The project > parent task
 * path is measured in two layout passes: updatePath and then a one-shot global layout listener.
 */
package net.allavia.easyprojects.ui.addTimeLog

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.snackbar.Snackbar
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import java.util.Calendar
import net.allavia.easyprojects.R
import net.allavia.easyprojects.databinding.ActivityAddTimeLogBinding
import net.allavia.easyprojects.db.projects.ApiProject
import net.allavia.easyprojects.model.HierarchyTask
import net.allavia.easyprojects.model.Task
import net.allavia.easyprojects.model.timeLogs.TimeLog
import net.allavia.easyprojects.repository.SharedPreferencesRepository
import net.allavia.easyprojects.ui.addTimeLog.dialogs.date.DatePickerDialogFragment
import net.allavia.easyprojects.ui.addTimeLog.dialogs.date.OnDatePickListener
import net.allavia.easyprojects.ui.addTimeLog.dialogs.time.OnTimePickListener
import net.allavia.easyprojects.ui.addTimeLog.dialogs.time.TimePickerDialogFragment
import net.allavia.easyprojects.ui.choiceProject.ChoiceProjectActivity
import net.allavia.easyprojects.ui.common.EpAppCompatActivity
import net.allavia.easyprojects.ui.common.hideSoftKeyboard
import net.allavia.easyprojects.ui.common.showSoftKeyboard
import net.allavia.easyprojects.utils.CustomDateFormatter

/**
 * Implements both picker listener interfaces, so chosen dates and times arrive in onDateSet and
 * onTimeSet and go straight to the view model.
 */
class AddTimeLogActivity : EpAppCompatActivity(),
    OnDatePickListener,
    OnTimePickListener {

    /**
     * Created in onCreate through ViewModelProvider, so its state outlives configuration changes
     * while the activity's views are rebuilt.
     */
    private lateinit var addTimeLogViewModel: AddTimeLogViewModel
    /**
     * Assigned first in onCreate; every listener, observer and dialog reads views through it, so
     * nothing may touch it before setContentView.
     */
    private lateinit var binding: ActivityAddTimeLogBinding

    companion object {

        private const val IS_EDIT_TIME_LOG = "EDIT_TIME_LOG"
        private const val TIME_LOG_KEY = "TIME_LOG_KEY"

        /**
         * Has two modes. With a timeLog, only the log and the edit flag are sent under request
         * code 16. Otherwise it sends the duration and, when a task is given, its date, project
         * and the task itself as parent, under request code 15. The caller tells the modes apart
         * by these codes.
         */
        fun startAddTimeLogsActivityForResult(
            activity: Activity,
            timeLog: TimeLog? = null,
            task: Task? = null,
            hours: Int = 0,
            minutes: Int = 0,
            parentScreen: String = ""
        ) {
            val intent = Intent(activity, AddTimeLogActivity::class.java)
            intent.putExtra("PARENT_SCREEN", parentScreen)
            intent.putExtra(IS_EDIT_TIME_LOG, timeLog != null)
            when {
                timeLog != null -> {
                    // The cast picks the Parcelable overload of putExtra; onCreate reads it back
                    // with getParcelableExtra under the same key.
                    intent.putExtra(TIME_LOG_KEY, timeLog as Parcelable)
                    activity.startActivityForResult(intent, 16)
                }
                else -> {
                    intent.putExtra("DURATION_HOURS", hours)
                    intent.putExtra("DURATION_MINUTES", minutes)
                    // With no task, only PARENT_SCREEN and the duration are sent, so onCreate
                    // receives DATE as -1L and null project and parent.
                    task?.let {
                        // Fills the task's own project field from projectId and projectName when
                        // it is missing, so the PROJECT extra is never null for a task; this
                        // changes the caller's object.
                        if (it.project == null) {
                            it.project = ApiProject().apply {
                                id = it.projectId.toLong()
                                name = it.projectName
                            }
                        }
                        // DATE is only added for a non-empty completionDate; otherwise the
                        // receiving side gets its default of -1L.
                        if (it.completionDate.isNullOrEmpty().not()) {
                            intent.putExtra("DATE",
                                CustomDateFormatter().converterToLong(it.completionDate ?: ""))
                        }
                        intent.putExtra("PROJECT", it.project as Parcelable?)
                        // The given task becomes the parent of the new entry; only its id and name
                        // are copied into the HierarchyTask.
                        intent.putExtra("PARENT_TASK", HierarchyTask().apply {
                            id = it.id.toLong()
                            name = it.name
                        } as Parcelable)
                    }
                    activity.startActivityForResult(intent, 15)
                }
            }
        }
    }

    // region onCreate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must precede initToolbar, which finds the toolbar in the inflated layout.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_time_log)
        addTimeLogViewModel = ViewModelProvider(this).get(AddTimeLogViewModel::class.java)
        initToolbar()
        // The view model is only initialised from the intent when PARENT_SCREEN is present. The
        // companion always adds it, possibly as an empty string.
        val fromScreen = intent.getStringExtra("PARENT_SCREEN")
        fromScreen?.let {
            addTimeLogViewModel.initValuesIntent(
                intent.getBooleanExtra(IS_EDIT_TIME_LOG, false),
                intent.getParcelableExtra(TIME_LOG_KEY),
                intent.getParcelableExtra("PROJECT"),
                intent.getParcelableExtra("PARENT_TASK"), it,
                intent.getLongExtra("DATE", -1L),
                intent.getIntExtra("DURATION_HOURS", 0),
                intent.getIntExtra("DURATION_MINUTES", 0))
        }

        binding.apply {
            etDescription.apply {
                setRawInputType(InputType.TYPE_CLASS_TEXT)
                setOnFocusChangeListener { view, hasFocus ->
                    when {
                        hasFocus -> {
                            // Puts the caret after the last character whenever the field gains
                            // focus.
                            binding.etDescription.setSelection(binding.etDescription.text.length)
                            showSoftKeyboard(this@AddTimeLogActivity, view)
                        }
                        else -> {
                            // On focus loss the text is trimmed and written back. setText fires
                            // afterTextChanged, which sends the same trimmed text a second time.
                            hideSoftKeyboard(this@AddTimeLogActivity)
                            val text = binding.etDescription.text.toString().trim()
                            binding.etDescription.setText(text)
                            addTimeLogViewModel.changeDescription(text)
                        }
                    }
                }
                // Done clears focus, which runs the trim-and-store branch above. Returning true
                // consumes the action, and other actions fall through to default handling.
                setOnEditorActionListener { _, actionId, _ ->
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        binding.etDescription.clearFocus()
                        hideSoftKeyboard(this@AddTimeLogActivity)
                        return@setOnEditorActionListener true
                    }
                    false
                }
                addTextChangedListener(object: TextWatcher {
                    // Each edit pushes trimmed text, so the model drops trailing spaces while the
                    // field keeps them until focus is lost.
                    override fun afterTextChanged(s: Editable?) {
                        val text = binding.etDescription.text.toString().trim()
                        addTimeLogViewModel.changeDescription(text)
                    }
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                })
            }

            llBillable.setOnClickListener {
                addTimeLogViewModel.changeValueBillable()
            }

            // Request code 13 is the only one handled in onActivityResult.
            llPathTask.setOnClickListener {
                startActivityForResult(ChoiceProjectActivity.getIntentForAddTimelog(this@AddTimeLogActivity), 13)
            }

            // Taps are ignored until the view model's calendar holds a value, because the picker
            // needs it as the starting time.
            tvTime.setOnClickListener {
                addTimeLogViewModel.calendar.value?.let {
                    showTimePickerDialog(it)
                }
            }

            llDate.setOnClickListener {
                addTimeLogViewModel.calendar.value?.let {
                    showDatePickerDialog(it)
                }
            }

            btnSave.setOnClickListener {
                addTimeLogViewModel.checkTimeLogForSave()
            }
        }

        // Observers
        addTimeLogViewModel.apply {
            // A null emission counts as hidden.
            isVisibleSaveBtn.observe(this@AddTimeLogActivity) { isVisible ->
                binding.isVisibleSaveBtn = isVisible ?: false
            }

            // isProcessing is true only while loading and a parent task name is known. The Elvis
            // binds to isLoading before &&.
            isLoading.observe(this@AddTimeLogActivity) { isLoading ->
                binding.isLoading = isLoading ?: false
                val isProcessing = pathActivity.value?.parentTaskName?.isNotEmpty() ?: false
                binding.isProcessing = isProcessing && isLoading ?: false
            }

            // Writes only when the formatted text differs, which avoids redundant binding updates.
            timeValue.observe(this@AddTimeLogActivity) {
                it?.let {
                    val timeFormatted = formatTime(it)
                    if (binding.time != timeFormatted) binding.time = timeFormatted
                }
            }

            // Skips equal values, so text the watcher just sent to the model does not reassign the
            // binding on each keystroke.
            description.observe(this@AddTimeLogActivity) {
                it?.let { description ->
                    if (binding.description != description)
                        binding.description = description
                }
            }

            dateValue.observe(this@AddTimeLogActivity) {
                binding.date = it
            }

            // Any calendar change asks the view model to reformat. The results come back through
            // the timeValue and dateValue observers.
            calendar.observe(this@AddTimeLogActivity) {
                addTimeLogViewModel.formatValuesTimeAndDate()
            }

            isBillable.observe(this@AddTimeLogActivity) {
                binding.isBillable = it
            }

            isEditTimeLog.observe(this@AddTimeLogActivity) { isEdit ->
                supportActionBar?.title = getString(if (isEdit == true) R.string.time_log_btn_edit_title else R.string.time_log_btn_add_title)
            }

            // Each error ends the loading state first, even when the message is null.
            errorMessage.observe(this@AddTimeLogActivity) {
                binding.isLoading = false
                it?.let { msg -> showSnackbar(binding.coordinatorLayout, msg, Snackbar.LENGTH_LONG) }
            }

            totalValue.observe(this@AddTimeLogActivity) {
                it?.let {
                    // Shows already logged time plus the current entry. For example, (3, 50) plus
                    // (1, 20) shows 5 and 10.
                    val minutes = (it.first + (timeValue.value?.first ?: 0)) * 60 + it.second + (timeValue.value?.second ?: 0)
                    // The sum is recomputed only when totalValue emits; timeValue is read as it
                    // stands at that moment.
                    binding.total = String.format(getString(R.string.time_log_total), minutes / 60, minutes % 60)
                }
            }

            // In edit mode the total stays hidden whatever the flag says.
            isVisibleTotal.observe(this@AddTimeLogActivity) {
                it?.let {
                    binding.isVisibleTotal = it && isEditTimeLog.value != true
                }
            }

            // A new path rebinds both names and then re-measures the two path labels.
            pathActivity.observe(this@AddTimeLogActivity) {
                binding.hasSecondParent = it?.hasSecondParent
                binding.projectName = it?.projectName ?: ""
                binding.parentName = it?.parentTaskName ?: ""
                updatePath()
            }

            // The result reuses the launching intent, adding IS_DELETED_TIME_LOG and the deleted
            // log under "result".
            isDeletedTimeLog.observe(this@AddTimeLogActivity) {
                it?.let {
                    if (it) {
                        intent.putExtra("IS_DELETED_TIME_LOG", true)
                        intent.putExtra("result", addTimeLogViewModel.timelog as Parcelable)
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                }
            }

            // Any non-null emission, false included, returns the log under "result" with RESULT_OK
            // and closes the screen.
            isSaveTimeLog.observe(this@AddTimeLogActivity) {
                it?.let {
                    val intentResult = Intent()
                    intentResult.putExtra("result", addTimeLogViewModel.timelog as Parcelable)
                    setResult(Activity.RESULT_OK, intentResult)
                    finish()
                }
            }

            // Only true opens the discard dialog, and the view model is notified right after it is
            // shown.
            isOpenDialogSaveTimelog.observe(this@AddTimeLogActivity) {
                if (it == true) {
                    showDialogSaveChangesTimeLog()
                    addTimeLogViewModel.changeValueOpenDialogSaveTimelog()
                }
            }

            isCloseTimeLog.observe(this@AddTimeLogActivity) {
                if (it == true) {
                    finish()
                }
            }
        }

        // INVISIBLE keeps the billable row and separator in the layout, so spacing is the same on
        // every plan.
        if (!SharedPreferencesRepository.getCurrentLicensePlan().isPSFeaturesEnabled()) {
            binding.llBillable.visibility = View.INVISIBLE
            binding.vDoneSeparator.visibility = View.INVISIBLE
        }
    }

    // endregion onCreate

    // region Init methods

    private fun formatTime(valueTime: Pair<Int, Int>): String {
        val timeHours = valueTime.first
        val timeMinutes = valueTime.second
        var text = ""
        if (timeHours != 0
            || timeMinutes != 0) {
            if (timeHours.toString().length == 1)
                text = "0$timeHours"
            else
                text = "$timeHours"

            text += "h "

            if (timeMinutes.toString().length == 1)
                text += "0$timeMinutes"
            else
                text += "$timeMinutes"

            text += "m"
        }
        return text
    }

    /**
     * Routes the toolbar back arrow to onBackPressed, so it passes through the same exit check as
     * the system back button.
     */
    private fun initToolbar() {
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        toolbar.navigationIcon = ContextCompat.getDrawable(this, R.drawable.ic_toolbar_back)
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    // endregion Init methods

    // region TimePickerDialog methods

    override fun onTimeSet(view: TimePickerDialog, hourOfDay: Int, minute: Int, second: Int) {
        addTimeLogViewModel.setTimeCalendar(hourOfDay, minute, second)
    }

    /**
     * The picker starts at the view model's current calendar. It is shown through the activity's
     * framework fragmentManager, not supportFragmentManager.
     */
    private fun showTimePickerDialog(calendar: Calendar) {
        val tpd = TimePickerDialogFragment.newInstance(calendar)
        tpd.setAccentColor(resources.getColor(R.color.colorPrimary))
        tpd.show(fragmentManager, "TimePickerDialog")
    }

    // endregion TimePickerDialog methods

    // region DatePickerDialog methods

    override fun onDateSet(view: DatePickerDialog, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        addTimeLogViewModel.setDateCalendar(year, monthOfYear, dayOfMonth)
    }

    private fun showDatePickerDialog(calendar: Calendar) {
        val dpd = DatePickerDialogFragment.newInstance(calendar)
        dpd.setAccentColor(resources.getColor(R.color.colorPrimary))
        dpd.show(fragmentManager, "DatePickerDialog")
    }

    // endregion DatePickerDialog methods

    // region Path layout: project > parent task

    private fun updatePath() {
        val paramsProject = binding.tvPathProject.layoutParams as LinearLayout.LayoutParams
        val paramsParent = binding.tvPathParent.layoutParams as LinearLayout.LayoutParams

        paramsProject.width = ViewGroup.LayoutParams.MATCH_PARENT
        paramsProject.weight = 1f
        binding.tvPathProject.layoutParams = paramsProject

        paramsParent.width = ViewGroup.LayoutParams.MATCH_PARENT
        paramsParent.weight = 1f
        binding.tvPathParent.layoutParams = paramsParent

        binding.llPathTask.invalidate()
        binding.llPathTask.requestLayout()

        // Registered on every path change; the listener removes itself after one run.
        binding.llPathTask.viewTreeObserver.addOnGlobalLayoutListener(listener)
    }

    // Gives the remaining width to whichever part of the path got ellipsized
    private val listener: ViewTreeObserver.OnGlobalLayoutListener = object: ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            val paramsProject = binding.tvPathProject.layoutParams as LinearLayout.LayoutParams
            val paramsParent = binding.tvPathParent.layoutParams as LinearLayout.LayoutParams

            val ellipsisCountProject = binding.tvPathProject.layout?.getEllipsisCount(0) ?: 0
            val ellipsisCountParent = binding.tvPathParent.layout?.getEllipsisCount(0) ?: 0

            when {
                ellipsisCountProject > 0 && ellipsisCountParent == 0 -> {
                    paramsParent.weight = 0f
                    paramsProject.weight = 1f
                    paramsParent.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    paramsProject.width = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                ellipsisCountProject == 0 && ellipsisCountParent > 0 -> {
                    paramsProject.weight = 0f
                    paramsParent.weight = 1f
                    paramsParent.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    paramsProject.width = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                ellipsisCountProject == 0 && ellipsisCountParent == 0 -> {
                    paramsProject.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    paramsProject.weight = 0f
                    binding.tvPathProject.layoutParams = paramsProject

                    paramsParent.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    paramsParent.weight = 0f
                    binding.tvPathParent.layoutParams = paramsParent
                }
            }

            binding.tvPathProject.layoutParams = paramsProject
            binding.tvPathParent.layoutParams = paramsParent

            // One-shot: without removal, the requestLayout below would trigger it again on every
            // later layout pass.
            binding.tvPathProject.viewTreeObserver.removeOnGlobalLayoutListener(this)
            binding.tvPathParent.viewTreeObserver.removeOnGlobalLayoutListener(this)

            binding.llPathTask.invalidate()
            binding.llPathTask.requestLayout()
        }
    }

    // endregion Path layout: project > parent task

    // region OnCreateOptionsMenu methods

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_time_log, menu)
        addTimeLogViewModel.isEditTimeLog.observe(this) {
            it?.let {
                menu?.findItem(R.id.menu_delete)?.isVisible = it
            }
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_delete -> {
                showDialogDeleteTimeLog()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    // endregion OnCreateOptionsMenu methods

    // region Firing on activity result

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            resultCode == Activity.RESULT_OK && data != null -> {
                when (requestCode) {
                    13 -> {
                        val project = data.getParcelableExtra<ApiProject?>("PROJECT")
                        val parentTask = data.getParcelableExtra<HierarchyTask?>("PARENT_TASK")
                        parentTask?.let {
                            Triple(it.parentId,
                                Pair(project?.id ?: -1L, project?.name ?: ""),
                                Pair(it.id, it.name ?: ""))
                        }?.let { (parentId, projectData, taskData) ->
                            addTimeLogViewModel.setPathActivity(projectData, taskData, parentId)
                        }
                    }
                }
            }
        }
    }

    // endregion Firing on activity result

    override fun onBackPressed() {
        addTimeLogViewModel.checkTimeLogForExit()
    }

    // region Dialogs

    private fun showDialogDeleteTimeLog() {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        val inflater = layoutInflater
        val dialogLayout: View? = inflater.inflate(R.layout.dialog, null)
        builder.setView(dialogLayout)
        val alertDialog: AlertDialog = builder.create()

        dialogLayout?.findViewById<TextView>(R.id.tvTitle)?.text = getString(R.string.title_dialog_delete_time_entry)
        dialogLayout?.findViewById<TextView>(R.id.tvText)?.text = getString(R.string.text_dialog_delete_time_entry)

        val btnCancel = dialogLayout?.findViewById<Button>(R.id.btnCancel)
        btnCancel?.visibility = View.VISIBLE
        btnCancel?.text = getString(R.string.cancel)
        val btnOK = dialogLayout?.findViewById<Button>(R.id.btnOk)
        btnOK?.visibility = View.VISIBLE
        btnOK?.text = getString(R.string.timelog_delete)

        dialogLayout?.findViewById<Button>(R.id.btnCancel)?.setOnClickListener {
            alertDialog.dismiss()
        }

        dialogLayout?.findViewById<Button>(R.id.btnOk)?.setOnClickListener {
            // The dialog is dismissed here. The activity finishes once isDeletedTimeLog turns
            // true.
            alertDialog.dismiss()
            addTimeLogViewModel.deleteTimeLog()
        }

        alertDialog.show()
    }

    /**
     * The OK button discards. It finishes without setResult, so the caller receives
     * RESULT_CANCELED and the unsaved edits are dropped.
     */
    private fun showDialogSaveChangesTimeLog() {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        val inflater = layoutInflater
        val dialogLayout: View? = inflater.inflate(R.layout.dialog, null)
        builder.setView(dialogLayout)
        val alertDialog: AlertDialog = builder.create()

        dialogLayout?.findViewById<TextView>(R.id.tvTitle)?.text = getString(R.string.title_dialog_save_time_entry)
        dialogLayout?.findViewById<TextView>(R.id.tvText)?.text = getString(R.string.text_dialog_save_time_entry)

        val btnCancel = dialogLayout?.findViewById<Button>(R.id.btnCancel)
        btnCancel?.visibility = View.VISIBLE
        btnCancel?.text = getString(R.string.cancel)
        btnCancel?.setOnClickListener {
            alertDialog.dismiss()
        }

        val btnOk = dialogLayout?.findViewById<Button>(R.id.btnOk)
        btnOk?.visibility = View.VISIBLE
        btnOk?.text = getString(R.string.timelog_discard)
        btnOk?.setOnClickListener {
            alertDialog.dismiss()
            finish()
        }

        alertDialog.show()
    }

    // endregion Dialogs
}
