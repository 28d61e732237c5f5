/*
 * Shows a checklist of kanban task statuses and saves which ones the user keeps as visible
 * columns. A caller launches it through startForResult with the statuses encoded as a Gson JSON
 * string. onCreate decodes that list, hands it to KanbanColumnsViewModel, and binds the view
 * model's LiveData to the RecyclerView adapter. Each adapter edit is pushed back into the view
 * model. On back navigation, the checked status ids are written to SharedPreferencesRepository
 * before the activity finishes with RESULT_OK.
 */
package net.allavia.easyprojects.ui.choiceKanbanColumns

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import net.allavia.easyprojects.R
import net.allavia.easyprojects.databinding.ActivityKanbanColumnsBinding
import net.allavia.easyprojects.model.kanban.TaskStatuses
import net.allavia.easyprojects.repository.SharedPreferencesRepository
import net.allavia.easyprojects.ui.choiceKanbanColumns.adapter.KanbanColumnsAdapter
import net.allavia.easyprojects.ui.choiceKanbanColumns.adapter.StatusKanbanModel
import net.allavia.easyprojects.ui.common.EpAppCompatActivity

class KanbanColumnsActivity : EpAppCompatActivity() {

    private lateinit var binding: ActivityKanbanColumnsBinding
    private lateinit var kanbanColumnsViewModel: KanbanColumnsViewModel

    companion object {


        private const val KANBAN_FILTER_COLUMNS_REQUEST_CODE = 1
        private const val INPUT_DATA = "input columns"
        private const val RESULT_KEY = "result columns"

        /**
         * The status list travels as one JSON string, so TaskStatuses needs no Parcelable support.
         * The caller gets the outcome in onActivityResult under request code 1.
         */
        fun startForResult(activity: Activity, resultKey: String, columns: List<TaskStatuses>) {
            val intent = Intent(activity, KanbanColumnsActivity::class.java)
            val json = Gson().toJson(columns)
            intent.putExtra(INPUT_DATA, json)
            intent.putExtra(RESULT_KEY, resultKey)
            activity.startActivityForResult(intent, KANBAN_FILTER_COLUMNS_REQUEST_CODE)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityKanbanColumnsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        kanbanColumnsViewModel = ViewModelProvider(this)[KanbanColumnsViewModel::class.java]
        initToolbar()

        with(binding.rvColumns) {
            ViewCompat.setNestedScrollingEnabled(this, false)
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            // Each edit from the adapter replaces the view model's list, so the list read in
            // onBackPressed always reflects the latest checkbox state.
            adapter = KanbanColumnsAdapter(object : KanbanColumnsAdapter.ClickListener {
                override fun updateList(list: ArrayList<StatusKanbanModel>) {
                    kanbanColumnsViewModel.updateList(list)
                }
            })
        }

        // The TypeToken keeps the generic element type, so Gson builds TaskStatuses objects rather
        // than plain maps.
        val listStatuses: ArrayList<TaskStatuses> = Gson().fromJson(
            intent.getStringExtra(INPUT_DATA),
            object : TypeToken<ArrayList<TaskStatuses>>() {}.type
        )

        // The view model applies this only once per instance, so after a rotation the user's
        // unsaved edits survive rather than being rebuilt from preferences.
        kanbanColumnsViewModel.setListStatuses(listStatuses)

        // The view model may briefly hold null, so an empty list is passed to the adapter instead.
        kanbanColumnsViewModel.listStatuses.observe(this, { model ->
            (binding.rvColumns.adapter as KanbanColumnsAdapter).setListStatuses(model ?: arrayListOf())
        })
    }

    private fun initToolbar() {
        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)

        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back)

        // The toolbar arrow goes through onBackPressed, so both ways of leaving save the
        // selection.
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        kanbanColumnsViewModel.onResume()
    }

    /**
     * The result Intent carries no data, so the caller must read the chosen ids back from
     * SharedPreferencesRepository.
     */
    override fun onBackPressed() {
        SharedPreferencesRepository.setIdsColumnStatuses(kanbanColumnsViewModel.getArrayIds())
        setResult(RESULT_OK, Intent())
        super.onBackPressed()
    }
}
