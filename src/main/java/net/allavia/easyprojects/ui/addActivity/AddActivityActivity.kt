/*
 * Runs the screen where the user creates a new activity: it reads its launch extras into
 * AddActivityViewModel, wires the name, description, assignee, project and date controls, and
 * mirrors the view model's LiveData into data-binding variables. Picker screens are started with
 * startActivityForResult, and onActivityResult routes each result back into the view model by
 * request code. User input flows one way into the view model, and observers flow it back into the
 * binding, comparing first so the same value is not reassigned. Once the view model emits a
 * created activity, the screen returns its ids as RESULT_OK and finishes.
 */
package net.allavia.easyprojects.ui.addActivity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import net.allavia.easyprojects.R
import net.allavia.easyprojects.databinding.ActivityAddActivityBinding
import net.allavia.easyprojects.db.projects.ApiProject
import net.allavia.easyprojects.db.schedule.Schedule
import net.allavia.easyprojects.model.HierarchyTask
import net.allavia.easyprojects.model.kanban.TaskType
import net.allavia.easyprojects.ui.calendar.CalendarActivity
import net.allavia.easyprojects.ui.choiceMembers.ChoiceMembersActivity
import net.allavia.easyprojects.ui.choiceProject.ChoiceProjectActivity
import net.allavia.easyprojects.ui.common.EpAppCompatActivity
import net.allavia.easyprojects.ui.common.hideSoftKeyboard
import net.allavia.easyprojects.ui.common.showSoftKeyboard
import net.allavia.easyprojects.ui.common.bounceScroll.OverScrollDecoratorHelper
import net.allavia.easyprojects.ui.common.details.DetailsViewModel
import net.allavia.easyprojects.ui.common.details.adapter.assignees.AssigneesDecorator
import net.allavia.easyprojects.ui.common.details.adapter.assignees.AssigneesTaskDetailsAdapter

class AddActivityActivity : EpAppCompatActivity() {

  /**
   * Both lateinit fields are set at the very start of onCreate, before any listener or observer
   * that reads them is registered.
   */
  private lateinit var addActivityViewModel: AddActivityViewModel
  private lateinit var binding: ActivityAddActivityBinding

  public override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ActivityAddActivityBinding.inflate(layoutInflater)
    setContentView(binding.root)
    addActivityViewModel = ViewModelProvider(this).get(AddActivityViewModel::class.java)
    initToolbar()

    val project = intent.getParcelableExtra<ApiProject>(PROJECT)
    val hierarchyTask = intent.getParcelableExtra<HierarchyTask>(HIERARCHY_TASK)
    // The path is seeded only when the launching intent carried a project or a hierarchy task;
    // otherwise the path stays empty until the project picker returns one.
    if (project != null || hierarchyTask != null) {
      addActivityViewModel.setPathActivity(
          project = intent.getParcelableExtra(PROJECT),
          parent = intent.getParcelableExtra(HIERARCHY_TASK)
      )
    }

    val parentScreen = intent.getStringExtra(PARENT_SCREEN)
    // Intents built by getIntentFull always carry PARENT_SCREEN together with ACTIVITY_TYPE, so
    // this branch runs for them, with statusId falling back to -1 when absent.
    if (parentScreen != null) {
      val statusId = intent.getIntExtra(StatusId, -1)
      val activityType = intent.getSerializableExtra(ACTIVITY_TYPE) as TaskType
      addActivityViewModel.onCreateActivity(
          parentScreen,
          statusId,
          activityType,
          intent.getBooleanExtra(IS_ASSIGNEE_ME, false)
      )
    }

    binding.rvAssigment.apply {
      isNestedScrollingEnabled = false
      adapter = AssigneesTaskDetailsAdapter {
        openMembersActivity()
      }
      // With reverseLayout on a horizontal list, item 0 sits at the far end of the row, so in a
      // left-to-right layout items run right to left.
      layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
      (layoutManager as LinearLayoutManager).stackFromEnd = true
      (layoutManager as LinearLayoutManager).reverseLayout = true
      // Density comes from the system resources rather than this activity's own resources.
      addItemDecoration(AssigneesDecorator(Resources.getSystem().displayMetrics.density))
      OverScrollDecoratorHelper.setUpOverScroll(this)
    }

    binding.etActivityName.apply {
      imeOptions = EditorInfo.IME_ACTION_DONE
      // Changes only the input type reported to the keyboard, so the Done action set above can be
      // offered without changing the view's own key handling.
      setRawInputType(InputType.TYPE_CLASS_TEXT)
      // Gaining focus moves the caret to the end and opens the keyboard; losing it closes the
      // keyboard and trims the shown text, and that setText also triggers the watcher below.
      onFocusChangeListener = View.OnFocusChangeListener { _: View?, hasFocus: Boolean ->
        if (hasFocus) {
          setSelection(text.length)
          showSoftKeyboard(this@AddActivityActivity, this)
        } else {
          hideSoftKeyboard(this@AddActivityActivity)
          setText(text.toString().trim())
        }
      }
      // Done clears focus, which runs the focus-loss branch above (trim and hide), and returns
      // true so the key event is consumed.
      setOnEditorActionListener { v: TextView, actionId: Int, _: KeyEvent? ->
        if (actionId == EditorInfo.IME_ACTION_DONE) {
          binding.etActivityName.clearFocus()
          hideSoftKeyboard(this@AddActivityActivity)
          return@setOnEditorActionListener true
        }
        false
      }
      addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        // Every edit pushes the trimmed text, so the view model never holds leading or trailing
        // spaces even while the field still shows them before focus leaves.
        override fun afterTextChanged(s: Editable) {
          val newText: String = binding.etActivityName.text.toString().trim()
          addActivityViewModel.changeActivityName(newText)
        }
      })
    }
    binding.etActivityName.requestFocus()

    binding.etActivityDescription.apply {
      setRawInputType(InputType.TYPE_CLASS_TEXT)
      // Unlike the name field, the description is also pushed to the view model on focus loss,
      // after trimming.
      onFocusChangeListener = View.OnFocusChangeListener { _: View?, hasFocus: Boolean ->
        if (hasFocus) {
          setSelection(text.length)
          showSoftKeyboard(this@AddActivityActivity, this)
        } else {
          hideSoftKeyboard(this@AddActivityActivity)
          val newText: String = text.toString().trim()
          setText(newText)
          addActivityViewModel.changeActivityDescription(newText)
        }
      }
      setOnEditorActionListener { _: TextView, actionId: Int, _: KeyEvent? ->
        if (actionId == EditorInfo.IME_ACTION_DONE) {
          binding.etActivityDescription.clearFocus()
          hideSoftKeyboard(this@AddActivityActivity)
          return@setOnEditorActionListener true
        }
        false
      }
      addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) {
          val newText: String = binding.etActivityDescription.text.toString().trim()
          addActivityViewModel.changeActivityDescription(newText)
        }
      })
    }

    // Both the assignee row and the add button open the same member picker, whose result arrives
    // under CHOOSE_USER_KEY.
    binding.rvAssigment.setOnClickListener {
      openMembersActivity()
    }
    binding.btnAddAssignees.setOnClickListener {
      openMembersActivity()
    }

    // Passes the launch-time IS_ASSIGNEE_ME flag on to the project picker; its pick returns under
    // CHOOSE_PROJECT_KEY and replaces the path.
    binding.llProject.setOnClickListener {
      ChoiceProjectActivity.getIntent(this@AddActivityActivity,
          intent.getBooleanExtra(IS_ASSIGNEE_ME, false)).let {
        startActivityForResult(it, CHOOSE_PROJECT_KEY)
      }
    }

    binding.llDates.setOnClickListener {
      val startDate = addActivityViewModel.startDate.value
      val endDate = addActivityViewModel.endDate.value
      // Start and end dates may be null when none are chosen yet, while the schedule falls back to
      // a new Schedule() so the calendar always gets one.
      val schedule = addActivityViewModel.schedule.value ?: Schedule()
      val intent = CalendarActivity.getIntent(this, startDate, endDate, true, -1L, 0, 0.0, schedule)
      startActivityForResult(intent, CALENDAR_KEY)
    }

    // Creation runs in the view model; success is reported through activityCreatedSuccessful and
    // failure through errorMessage.
    binding.btnCreate.setOnClickListener {
      addActivityViewModel.onCreateActivityClick()
    }

    binding.descriptionHint = getString(R.string.description)

    addActivityViewModel.isLoading.observe(this) {
      binding.apply {
        isLoading = it == true
        // isProcessing is true only while loading and once a project is chosen; for example,
        // loading with an empty project name gives isLoading true and isProcessing false.
        isProcessing = addActivityViewModel.pathActivity.value?.projectName.orEmpty().isNotEmpty() && (it == true)
      }
    }

    addActivityViewModel.activityName.observe(this) {
      // Assigning only on change keeps the view model's echo of typed text from resetting the same
      // value in the binding.
      if (it != null && binding.name != it) {
        binding.name = it
      }
    }

    // The pathActivity observer also sets these two visibility flags, so whichever of the two
    // observers emits last decides what is shown.
    addActivityViewModel.selectedAssignees.observe(this) {
      val hasElements = it?.isNotEmpty() == true
      binding.isAssigneesVisible = hasElements
      binding.isAddAssigneesVisible = !hasElements
      if (hasElements && it != null) {
        // Maps a reversed copy of the emitted list, to match the reversed layout.
        val assignees = it.reversed().map { assignee ->
          DetailsViewModel.UserAssigneeMemberModel(assignee.id, assignee.name, assignee.avatarHash)
        }
        (binding.rvAssigment.adapter as AssigneesTaskDetailsAdapter).setAssigneesList(assignees, true)
      }
    }

    addActivityViewModel.activityTypeName.observe(this) {
      if (!it.isNullOrEmpty()) {
        // The hint is the type name directly followed by the "name" string, and it is set only
        // when a nonempty type name is emitted.
        binding.nameHint = it + getString(R.string.name)
      }
    }

    addActivityViewModel.activityDescription.observe(this) {
      if (it != null && binding.description != it) {
        binding.description = it
      }
    }

    // On each path change, the binding names are refreshed, and then updatePath recomputes how the
    // project and parent labels share the row width.
    addActivityViewModel.pathActivity.observe(this) { pathActivity ->
      binding.apply {
        hasSecondParent = pathActivity?.hasSecondParent
        projectName = pathActivity?.projectName.orEmpty()
        parentName = pathActivity?.parentTaskName.orEmpty()
      }
      updatePath()
      // The add button shows only when a project is chosen and the user can manage assignees; for
      // example, a project named "A" plus a true permission shows the button and hides the list,
      // while an empty name hides the button.
      val isAddAssigneesVisible = (pathActivity?.projectName?.length ?: 0) > 0 &&
              addActivityViewModel.userCanManageAssignees.value == true
      binding.isAddAssigneesVisible = isAddAssigneesVisible
      binding.isAssigneesVisible = !isAddAssigneesVisible
    }

    addActivityViewModel.activityDates.observe(this) {
      if (it != null) {
        binding.dates = it
      }
    }

    // The created activity's id, type and project id go back to the caller under the RESULT_ keys
    // before the screen closes.
    addActivityViewModel.activityCreatedSuccessful.observe(this) {
      if (it != null) {
        val result = Intent()
        result.putExtra(RESULT_ACTIVITY_ID, it.idTask)
        result.putExtra(RESULT_ACTIVITY_TYPE, it.typeTask)
        result.putExtra(RESULT_ACTIVITY_ID_PROJECT, it.idProject)
        setResult(Activity.RESULT_OK, result)
        finish()
      }
    }

    addActivityViewModel.errorMessage.observe(this) {
      // Loading is cleared on every emission, including null, but a snackbar is shown only for a
      // non-null message.
      binding.isLoading = false
      if (it != null) showSnackbar(binding.coordinatorLayout, it, Snackbar.LENGTH_LONG)
    }
  }

  /**
   * Opens the member picker for the current project, passing -1 as the project id when none is
   * chosen, and treating either permission as false when its LiveData has no value yet.
   */
  private fun openMembersActivity() {
    val callFrom = javaClass.simpleName
    val project = addActivityViewModel.project
    val projectId = project?.id ?: -1L
    val assigneesIds = addActivityViewModel.getArraySelectedAssignees()
    val canManageProjectMembers = addActivityViewModel.canManageProjectMembers.value ?: false
    val userCanManageAssignees = addActivityViewModel.userCanManageAssignees.value ?: false
    ChoiceMembersActivity.createMembersIntent(this,
        callFrom,
        -1,
        projectId,
        assigneesIds,
        canManageProjectMembers,
        userCanManageAssignees,
        false).let {
      startActivityForResult(it, CHOOSE_USER_KEY)
    }
  }

  /**
   * Resets both path labels to equal halves (MATCH_PARENT with weight 1), forces a layout pass,
   * and registers the listener below so the widths can be adjusted after the labels are measured.
   */
  private fun updatePath() {
    val layoutParamsProject = binding.tvPathProject.layoutParams as LinearLayout.LayoutParams
    val layoutParamsParent = binding.tvPathParent.layoutParams as LinearLayout.LayoutParams
    layoutParamsProject.width = LinearLayout.LayoutParams.MATCH_PARENT
    layoutParamsProject.weight = 1.0f
    binding.tvPathProject.layoutParams = layoutParamsProject
    layoutParamsParent.width = LinearLayout.LayoutParams.MATCH_PARENT
    layoutParamsParent.weight = 1.0f
    binding.tvPathParent.layoutParams = layoutParamsParent
    binding.llProject.invalidate()
    binding.llProject.requestLayout()
    binding.llProject.viewTreeObserver.addOnGlobalLayoutListener(listener)
  }

  // After layout, gives the free width to whichever path part got ellipsized
  private val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
    // Reads whether the first line of each label was ellipsized, counting a label with no layout
    // as not ellipsized. If only one label is cut, the other shrinks to its content and the cut
    // one takes the rest. If neither is cut, both wrap their content. If both are cut, the equal
    // halves set by updatePath stay.
    override fun onGlobalLayout() {
      val layoutParamsProject = binding.tvPathProject.layoutParams as LinearLayout.LayoutParams
      val layoutParamsParent = binding.tvPathParent.layoutParams as LinearLayout.LayoutParams
      val tvProject = binding.tvPathProject
      val tvParent = binding.tvPathParent
      val countEllipsisProject = tvProject.layout?.getEllipsisCount(0) ?: 0
      val countEllipsisParent = tvParent.layout?.getEllipsisCount(0) ?: 0
      if (countEllipsisProject > 0 && countEllipsisParent == 0) {
        layoutParamsParent.weight = 0.0f
        layoutParamsProject.weight = 1.0f
        layoutParamsParent.width = LinearLayout.LayoutParams.WRAP_CONTENT
        layoutParamsProject.width = LinearLayout.LayoutParams.WRAP_CONTENT
      } else if (countEllipsisProject == 0 && countEllipsisParent > 0) {
        layoutParamsProject.weight = 0.0f
        layoutParamsParent.weight = 1.0f
        layoutParamsParent.width = LinearLayout.LayoutParams.WRAP_CONTENT
        layoutParamsProject.width = LinearLayout.LayoutParams.WRAP_CONTENT
      } else if (countEllipsisProject == 0 && countEllipsisParent == 0) {
        layoutParamsProject.width = LinearLayout.LayoutParams.WRAP_CONTENT
        layoutParamsProject.weight = 0.0f
        binding.tvPathProject.layoutParams = layoutParamsProject
        layoutParamsParent.width = LinearLayout.LayoutParams.WRAP_CONTENT
        layoutParamsParent.weight = 0.0f
        binding.tvPathParent.layoutParams = layoutParamsParent
      }
      binding.tvPathProject.layoutParams = layoutParamsProject
      binding.tvPathParent.layoutParams = layoutParamsParent
      // The listener removes itself after one adjustment, so its own relayout below does not
      // trigger it again until updatePath adds it back.
      tvProject.viewTreeObserver.removeOnGlobalLayoutListener(this)
      tvParent.viewTreeObserver.removeOnGlobalLayoutListener(this)
      binding.llProject.invalidate()
      binding.llProject.requestLayout()
    }
  }

  /**
   * Replaces the up arrow with a close icon; pressing it goes through onBackPressed, so the screen
   * closes without calling setResult and the caller gets the default cancelled result.
   */
  private fun initToolbar() {
    val toolbar: Toolbar = findViewById(R.id.toolbar)
    setSupportActionBar(toolbar)
    if (supportActionBar != null) {
      supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    val closeDrawable =
        ContextCompat.getDrawable(this@AddActivityActivity, R.drawable.ic_toolbar_close)
    toolbar.navigationIcon = closeDrawable
    toolbar.setNavigationOnClickListener {
      onBackPressed()
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Cancelled picks and results without data are ignored, so the current dates, assignees and
    // path are kept.
    if (resultCode != Activity.RESULT_OK || data == null) return
    when (requestCode) {
      CALENDAR_KEY -> {
        // Dates come back as strings under the keys used by the calendar screen and are passed to
        // the view model unparsed.
        addActivityViewModel.setDates(
            data.getStringExtra("StartDate"),
            data.getStringExtra("EndDate"))
      }
      CHOOSE_USER_KEY -> {
        addActivityViewModel.setAssignees(data.getParcelableArrayListExtra("assign_ids"))
      }
      CHOOSE_PROJECT_KEY -> {
        // A picked project replaces the whole path, including the parent task, which may be null.
        addActivityViewModel.setPathActivity(
            project = data.getParcelableExtra("PROJECT"),
            parent = data.getParcelableExtra("PARENT_TASK")
        )
      }
    }
  }

  /**
   * The request codes only need to differ from each other so that onActivityResult can tell the
   * three pickers apart.
   */
  companion object {
    private const val ACTIVITY_TYPE = "ACTIVITY_TYPE"
    private const val PARENT_SCREEN = "PARENT_SCREEN"
    private const val StatusId = "StatusId"
    private const val IS_ASSIGNEE_ME = "IS_ASSIGNEE_ME"
    private const val PROJECT = "PROJECT"
    private const val HIERARCHY_TASK = "HIERARCHY_TASK"
    private const val RESULT_ACTIVITY_ID = "RESULT_ACTIVITY_ID"
    private const val RESULT_ACTIVITY_TYPE = "RESULT_ACTIVITY_TYPE"
    private const val RESULT_ACTIVITY_ID_PROJECT = "RESULT_ACTIVITY_ID_PROJECT"
    private const val CALENDAR_KEY = 9
    private const val CHOOSE_USER_KEY = 10
    private const val CHOOSE_PROJECT_KEY = 13

    /**
     * Builds a launch intent with no project, so the screen opens with an empty path.
     */
    fun getIntent(
        context: Context,
        activityType: TaskType,
        parentScreen: String,
        isAssigneeMe: Boolean = false
    ): Intent {
      return getIntentFull(context, activityType, parentScreen, isAssigneeMe = isAssigneeMe)
    }

    /**
     * Same as the overload above, but it can preselect a project and pass a status id, which
     * defaults to -1.
     */
    fun getIntent(
        context: Context,
        activityType: TaskType,
        parentScreen: String,
        project: ApiProject? = null,
        statusId: Int = -1,
        isAssigneeMe: Boolean = false
    ): Intent {
      return getIntentFull(context, activityType, parentScreen, project, statusId = statusId, isAssigneeMe = isAssigneeMe)
    }

    /**
     * The type, parent screen, status id and assignee flag are always written, while the project
     * and hierarchy task are written only when non-null, so the null check in onCreate sees them
     * as absent.
     */
    private fun getIntentFull(
        context: Context,
        activityType: TaskType,
        parentScreen: String,
        project: ApiProject? = null,
        hierarchyTask: HierarchyTask? = null,
        statusId: Int = -1,
        isAssigneeMe: Boolean = false
    ): Intent {
      return Intent(context, AddActivityActivity::class.java).putExtra(ACTIVITY_TYPE, activityType)
          .putExtra(PARENT_SCREEN, parentScreen)
          .putExtra(StatusId, statusId)
          .putExtra(IS_ASSIGNEE_ME, isAssigneeMe)
          .apply { if (project != null) putExtra(PROJECT, project) } //parameters for project path
          .apply { if (hierarchyTask != null) putExtra(HIERARCHY_TASK, hierarchyTask) } //parameters for project or task
    }
  }
}
