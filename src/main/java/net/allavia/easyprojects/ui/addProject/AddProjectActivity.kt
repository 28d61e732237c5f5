/*
 * Screen for creating a project that collects a name, description, member list and date range and
 * pushes each edit into AddProjectViewModel. It then renders the view model's LiveData back
 * through data binding. Member and date picking happen in other activities launched with request
 * codes 10 and 9, and onActivityResult routes their extras back into the view model. Create calls
 * createProject with the parent name taken from the launch intent. A non-null
 * successfulCreateProject value returns the project as the "PROJECT" extra with RESULT_OK and
 * finishes, while a non-null errorMessage shows a snackbar.
 */
package net.allavia.easyprojects.ui.addProject

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import net.allavia.easyprojects.R
import net.allavia.easyprojects.databinding.ActivityAddProjectBinding
import net.allavia.easyprojects.db.schedule.Schedule
import net.allavia.easyprojects.ui.addActivity.adapter.AssigneeModel
import net.allavia.easyprojects.ui.calendar.CalendarActivity
import net.allavia.easyprojects.ui.choiceMembers.ChoiceMembersActivity
import net.allavia.easyprojects.ui.common.EpAppCompatActivity
import net.allavia.easyprojects.ui.common.bounceScroll.OverScrollDecoratorHelper
import net.allavia.easyprojects.ui.common.details.DetailsViewModel
import net.allavia.easyprojects.ui.common.details.adapter.assignees.AssigneesDecorator
import net.allavia.easyprojects.ui.common.details.adapter.assignees.AssigneesTaskDetailsAdapter
import net.allavia.easyprojects.ui.common.hideSoftKeyboard
import net.allavia.easyprojects.ui.common.showSoftKeyboard

class AddProjectActivity : EpAppCompatActivity() {

    private lateinit var addProjectViewModel: AddProjectViewModel
    private lateinit var binding: ActivityAddProjectBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddProjectBinding.inflate( layoutInflater)
        setContentView(binding.root)
        // The view model is scoped to this activity, so entered values survive configuration
        // changes and the observers below re-fire with the current values when the activity is
        // recreated.
        addProjectViewModel = ViewModelProvider(this).get(AddProjectViewModel::class.java)
        initToolbar()

        with (binding.rvMembers) {
            isNestedScrollingEnabled = false
            adapter = AssigneesTaskDetailsAdapter { openMembersActivity() }
            // Reverse layout draws item 0 at the far edge; the selectedMembers observer reverses
            // the list before handing it over, so members still read in selection order across the
            // row.
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false).also {
                it.stackFromEnd = true
                it.reverseLayout = true
            }
            // The decorator gets the system display density rather than this activity's resources.
            addItemDecoration(AssigneesDecorator(Resources.getSystem().displayMetrics.density))
        }

        OverScrollDecoratorHelper.setUpOverScroll(binding.rvMembers)

        with (binding.etProjectName) {
            imeOptions = EditorInfo.IME_ACTION_DONE
            // setRawInputType changes only the keyboard's input type, leaving the view's own line
            // behaviour from the layout untouched, so the keyboard can still show a Done key.
            setRawInputType(InputType.TYPE_CLASS_TEXT)

            setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    // Focusing the field puts the cursor after the existing text instead of at its
                    // start.
                    setSelection(text.length)
                    showSoftKeyboard(this@AddProjectActivity, this)
                } else {
                    hideSoftKeyboard(this@AddProjectActivity)
                    // Trimming happens on focus loss; setText fires afterTextChanged, so the
                    // trimmed value is pushed again, e.g. "  Alpha " becomes "Alpha".
                    setText(text.toString().trim())
                }
            }
            // Done only clears focus, which runs the focus listener's else branch; returning true
            // consumes the action so the IME does not handle it further.
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    binding.etProjectName.clearFocus()
                    hideSoftKeyboard(this@AddProjectActivity)
                    true
                } else {
                    false
                }
            }
            addTextChangedListener(object: TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // Each keystroke pushes the trimmed text, so the view model never holds
                    // leading or trailing spaces even while the field still shows them.
                    val text = binding.etProjectName.text.toString().trim()
                    addProjectViewModel.changeProjectName(text)
                }
            })
        }

        with(binding.etProjectDescription) {
            setRawInputType(InputType.TYPE_CLASS_TEXT)
            setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    setSelection(text.length)
                    showSoftKeyboard(this@AddProjectActivity, this)
                } else {
                    hideSoftKeyboard(this@AddProjectActivity)
                    // As with the name, trimming and storing the description happen when the field
                    // loses focus.
                    setText(text.toString().trim())
                    addProjectViewModel.changeProjectDescription(text.toString().trim())
                }
            }
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    binding.etProjectDescription.clearFocus()
                    hideSoftKeyboard(this@AddProjectActivity)
                    true
                } else {
                    false
                }
            }
            addTextChangedListener(object: TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    val text = binding.etProjectDescription.text.toString().trim()
                    addProjectViewModel.changeProjectDescription(text)
                }
            })
        }

        // This listener covers taps on the list area itself; taps on items go through the
        // adapter's callback.
        binding.rvMembers.setOnClickListener { openMembersActivity() }

        binding.llDates.setOnClickListener {
            // These values can be null before any dates are picked; a null schedule is replaced by
            // a new Schedule() below.
            val startDate = addProjectViewModel.startDate.value
            val endDate = addProjectViewModel.endDate.value
            val schedule = addProjectViewModel.schedule.value

            // Request code 9 is matched in onActivityResult to read the "StartDate" and "EndDate"
            // extras.
            startActivityForResult(CalendarActivity.getIntent(this, startDate, endDate, true, -1L, 0, 0.0, schedule ?: Schedule()), 9)
        }

        binding.btnCreate.setOnClickListener {
            // orEmpty yields an empty name when the activity was started without getIntent.
            val parentName = intent.getStringExtra(PARENT_NAME).orEmpty()
            addProjectViewModel.createProject(parentName)
        }

        // Both binding flags follow the same value, and a null emission counts as false.
        addProjectViewModel.isLoading.observe(this) { isLoading ->
            binding.isLoading = isLoading ?: false
            binding.isProcessing = isLoading ?: false
        }

        addProjectViewModel.projectName.observe(this) { name ->
            if (name != null && binding.projectName != name) binding.projectName = name
        }

        addProjectViewModel.selectedMembers.observe(this) { members ->
            if (members != null) {
                // The list is copied before reversing so the LiveData's own list is not reordered.
                val list = members.toMutableList()
                val isEmpty = list.isEmpty()
                // On an empty selection the adapter keeps its previous list and only
                // isNoEmptyMembers changes.
                if (!isEmpty) {
                    list.reverse()
                    val array = list.map { member ->
                        DetailsViewModel.UserAssigneeMemberModel(member.id, member.name, member.avatarHash)
                    }
                    (binding.rvMembers.adapter as AssigneesTaskDetailsAdapter).setAssigneesList(array, true)
                }
                binding.isNoEmptyMembers = !isEmpty
            }
        }

        addProjectViewModel.projectDescription.observe(this) { description ->
            if (description != null && binding.description != description) binding.description = description
        }

        addProjectViewModel.projectDates.observe(this) { dates ->
            if (dates != null) binding.dates = dates
        }

        addProjectViewModel.errorMessage.observe(this) { errorMessage ->
            binding.isLoading = false
            if (errorMessage != null) {
                showSnackbar(binding.coordinatorLayout, errorMessage, Snackbar.LENGTH_LONG)
            }
        }

        addProjectViewModel.successfulCreateProject.observe(this) { project ->
            binding.isLoading = false
            // A null emission only clears loading and leaves the screen open.
            if (project != null) {
                val data = Intent().apply {
                    putExtra("PROJECT", project)
                }
                setResult(Activity.RESULT_OK, data)
                finish()
            }
        }
    }

    private fun openMembersActivity() {
        // Request code 10 is matched in onActivityResult; the current selection from the view
        // model is passed along with the other arguments.
        startActivityForResult(
            ChoiceMembersActivity.createMembersIntent(this, javaClass.simpleName, -1, -1L,
                addProjectViewModel.getArraySelectedMembers(), true, true, true), 10
        )
    }

    private fun initToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The up arrow is replaced by a close icon whose click acts like Back, so the caller
        // receives no project.
        toolbar.navigationIcon = ContextCompat.getDrawable(this, R.drawable.ic_toolbar_close)
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled or data-less results are ignored, leaving the view model unchanged.
        if (resultCode == Activity.RESULT_OK && data != null) {
            when (requestCode) {
                9 -> {
                    // Either extra may be null; setDates receives them as they are.
                    val startDate = data.getStringExtra("StartDate")
                    val endDate = data.getStringExtra("EndDate")
                    addProjectViewModel.setDates(startDate, endDate)
                }
                10 -> {
                    // The picker returns AssigneeModel entries under "assign_ids"; a missing list
                    // reaches setMembers as null.
                    val assigneeIds = data.getParcelableArrayListExtra<AssigneeModel>("assign_ids")
                    addProjectViewModel.setMembers(assigneeIds)
                }
            }
        }
    }

    companion object {
        private const val PARENT_NAME = "PARENT_NAME"

        /**
         * The parent name travels as an extra read back when Create is pressed, so callers should
         * launch through this method.
         */
        fun getIntent(context: Context, parentName: String): Intent {
            return Intent(context, AddProjectActivity::class.java).apply {
                putExtra(PARENT_NAME, parentName)
            }
        }
    }
}
