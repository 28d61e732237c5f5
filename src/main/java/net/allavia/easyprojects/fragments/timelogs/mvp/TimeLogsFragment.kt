/*
 * Android fragment that shows time logs in a RecyclerView and passes user actions and lifecycle
 * events to a TimeLogsPresenter, which answers through the TimeLogsView methods below. Each
 * onViewCreated unbinds the previous service connectors, builds a LoadTimeLogsImpl loader,
 * restores or creates a DataTimeLogs and builds the presenter from both. onSaveInstanceState
 * writes that state back, so onViewCreated must have run first. Activity results reach every
 * registered ServiceEventListener first, and only then are the add and edit request codes turned
 * into presenter add, update or delete calls. onDestroy detaches the adapter, destroys the
 * presenter and unbinds every connector.
 */
package net.allavia.easyprojects.fragments.timelogs.mvp

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import moxy.MvpAppCompatFragment
import net.allavia.easyprojects.R
import net.allavia.easyprojects.adapters.TimeLogsAdapter
import net.allavia.easyprojects.adapters.common.ViewType
import net.allavia.easyprojects.databinding.FragmentTimeLogsBinding
import net.allavia.easyprojects.dialogs.DialogEditTimeLog
import net.allavia.easyprojects.dialogs.ErrorDialogFragment
import net.allavia.easyprojects.fragments.timelogs.mvp.util.ListItemAction
import net.allavia.easyprojects.fragments.timelogs.services.load.LoadTimeLogsImpl
import net.allavia.easyprojects.fragments.timelogs.services.load.LoaderTimeLogs
import net.allavia.easyprojects.fragments.timelogs.services.load.listener.LoadEventListener
import net.allavia.easyprojects.model.timeLogs.TimeLog
import net.allavia.easyprojects.service.common.ServiceConnector
import net.allavia.easyprojects.service.common.ServiceEventListener
import net.allavia.easyprojects.ui.root.LoadingListener
import net.allavia.easyprojects.utils.ViewGroupAnimation
import net.allavia.easyprojects.widgets.CustomSnackbar

class TimeLogsFragment : MvpAppCompatFragment(), TimeLogsView, DialogEditTimeLog.EditTimeLog,
    ErrorDialogFragment.ErrorDismissListener {

    /**
     * The same key is used to write the presenter's DataTimeLogs in onSaveInstanceState and to
     * read it back in onViewCreated.
     */
    private val BUNDLE_KEY = "ACTIVITY_DATA_BUNDLE_KEY"

    private lateinit var binding: FragmentTimeLogsBinding

    private var mMenuInflater: MenuInflater? = null
    private var adapter = TimeLogsAdapter()
    private lateinit var presenter: TimeLogsPresenter

    /**
     * Listeners receive every activity result, and connectors are unbound both when the view is
     * rebuilt and in onDestroy.
     */
    private val listListeners = arrayListOf<ServiceEventListener>()
    private val listServices = arrayListOf<ServiceConnector>()

    /**
     * Set only when the host context implements LoadingListener, and cleared again in onDetach.
     */
    private var loadingListener: LoadingListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTimeLogsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setHasOptionsMenu(true)
        binding.rvTimeLogs.adapter = adapter
        binding.rvTimeLogs.layoutManager = LinearLayoutManager(context)
        // Paging trigger on downward scrolls only: the last visible row is first visible position
        // plus visible child count minus one, so first 10 with 5 children gives position 14. Only
        // a TimeLog row there reaches presenter.scrollTimeLogs, and other row types are ignored.
        binding.rvTimeLogs.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0) {
                    val visibleItemCount = recyclerView.layoutManager!!.childCount
                    val pastVisibleItems = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    val item = adapter.getItemByPosition(pastVisibleItems + visibleItemCount - 1)
                    if (item is TimeLog) {
                        presenter.scrollTimeLogs(item)
                    }
                }
            }
        })
        binding.swipeView.setColorSchemeResources(R.color.colorPrimary)
        binding.swipeView.setOnRefreshListener { presenter.refreshData() }

        val activity = requireActivity()
        // Releases the connectors and listeners from an earlier view of this fragment instance,
        // because those listeners still hold the old presenter.
        for (connector in listServices) {
            connector.unbind()
        }
        listServices.clear()
        listListeners.clear()
        // After the normal unbind, the loading service is also stopped, but only when the activity
        // is finishing. A recreated activity leaves the service running.
        val loader = object : LoadTimeLogsImpl(activity) {
            override fun unbind() {
                super.unbind()
                if (this.activity.isFinishing) {
                    this@TimeLogsFragment.requireContext().stopService(getNewIntentStartService())
                }
            }
        }
        listServices.add(loader)

        // A first creation starts from empty state. Otherwise the state is restored from the
        // bundle, and the cast throws if the entry is missing.
        val logs: DataTimeLogs = if (savedInstanceState == null) {
            DataTimeLogs()
        } else {
            savedInstanceState.getSerializable(BUNDLE_KEY) as DataTimeLogs
        }

        presenter = TimeLogsPresenter(this, loader, logs)
        // Wraps the presenter so that the loader's results arriving through onActivityResult are
        // delivered to it.
        listListeners.add(LoadEventListener(presenter))

        adapter.setOnTimeLogItemClickListener(object : TimeLogsAdapter.OnTimeLogItemClickListener {
            override fun onItemClick(timeLog: TimeLog) {
                presenter.editTimeLog(timeLog)
            }
        })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host's loading indicator is hidden on attach, because this fragment shows its own
        // progress in setProgressVisibility.
        if (context is LoadingListener) {
            loadingListener = context
            context.apply {
                setVisibleLoading(false)
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        loadingListener = null
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        val activity = requireActivity()
        // Inflates with the activity's inflater rather than the given one, then sets the toolbar
        // title and hides constToolbar and makes it non-clickable when the layout has it.
        mMenuInflater = activity.menuInflater
        mMenuInflater!!.inflate(R.menu.menu_time_logs, menu)
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = resources.getString(R.string.time_logs_title)
        val constToolbar = activity.findViewById<View>(R.id.constToolbar)
        if (constToolbar != null) {
            constToolbar.visibility = View.GONE
            constToolbar.isClickable = false
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable(BUNDLE_KEY, presenter.dataTimeLogs)
        super.onSaveInstanceState(outState)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returns true for every item, including those handed to super.
        if (item.itemId == R.id.add_time_log) {
            presenter.addTimeLogForResult()
        } else {
            super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun startEditTimeLog(timeLog: TimeLog) {
        // Locked logs go through DialogEditTimeLog first, whose EditTimeLog callback is
        // editTimeLog below. Unlocked logs go straight to the presenter.
        if (timeLog.locked) {
            DialogEditTimeLog.newInstance(timeLog).show(childFragmentManager, "key_edit_time_log")
        } else {
            editTimeLog(timeLog)
        }
    }

    override fun editTimeLog(timeLog: TimeLog) {
        presenter.editTimeLogActiviy(timeLog)
    }

    override fun setTimeLogs(list: List<ViewType>) {
        // Visibility is set before the data in case the list was hidden earlier.
        binding.rvTimeLogs.visibility = View.VISIBLE
        adapter.setData(list)
    }

    /**
     * The index is the adapter position of the row the presenter already changed in its list. Any
     * other action is ignored.
     */
    override fun updateTimeLogsList(index: Int, action: ListItemAction) {
        when (action) {
            ListItemAction.ADD -> adapter.notifyItemInserted(index)
            ListItemAction.UPDATE -> adapter.notifyItemChanged(index)
            ListItemAction.DELETE -> adapter.notifyItemRemoved(index)
            else -> {}
        }
    }

    override fun showMessageSnakeBar(message: String) {
        CustomSnackbar().createSnackbar(requireContext(), binding.coordinatorLayout, message, 0).show()
    }

    override fun setProgressVisibility(visibility: Boolean) {
        // With rows present, progress is shown as a loading row in the adapter and the activity's
        // progress bar stays hidden. With an empty list, the activity's bar is toggled instead and
        // the list animated.
        if (adapter.itemCount > 0) {
            if (visibility) {
                adapter.addLoadingItem()
            } else {
                adapter.deleteLoadingItem()
            }
            requireActivity().findViewById<View>(R.id.progressBar).visibility = View.GONE
        } else {
            requireActivity().findViewById<View>(R.id.progressBar).visibility = if (visibility) View.VISIBLE else View.GONE
            ViewGroupAnimation.animate(binding.rvTimeLogs)
        }
    }

    override fun showRefresh(visibility: Boolean) {
        // Posted to the view's message queue, so the change runs after any pending layout work.
        binding.swipeView.post { binding.swipeView.isRefreshing = visibility }
    }

    override fun onDismissErrorDialog(dialog: DialogInterface) {
        presenter.onErrorDialogHide()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every listener sees every result, whatever its code or outcome, before the add and edit
        // handling below.
        for (lis in listListeners) {
            lis.listenService(requestCode, resultCode, data)
        }

        if (resultCode == Activity.RESULT_OK && data != null) {
            // 15: a time log was added, 16: a time log was edited
            if (requestCode == 15 || requestCode == 16) {
                // A deletion is signalled by a boolean extra. Both branches read the "result"
                // TimeLog, and the !! throws if it is absent.
                val isDeleteTimeLog = data.hasExtra("IS_DELETED_TIME_LOG") && data.getBooleanExtra("IS_DELETED_TIME_LOG", false)

                if (isDeleteTimeLog) {
                    val timeLog = data.getParcelableExtra<TimeLog>("result")!!
                    showMessageSnakeBar(getString(R.string.delete_time_log))
                    presenter.onDeleteTimeLog(timeLog)
                } else {
                    val timeLog = data.getParcelableExtra<TimeLog>("result")!!
                    // Request code 15 adds the log and 16 updates it.
                    when (requestCode) {
                        15 -> {
                            presenter.addTimeLog(timeLog)
                        }
                        16 -> {
                            presenter.updateTimeLog(timeLog)
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mMenuInflater = null
        // Clears Glide's memory cache and detaches the adapter before the presenter is destroyed.
        // The connectors are unbound last, which stops the service if the activity is finishing.
        Glide.get(requireContext()).clearMemory()
        binding.rvTimeLogs.adapter = null
        presenter.onDestroy()
        for (connector in listServices) {
            connector.unbind()
        }
    }
}
