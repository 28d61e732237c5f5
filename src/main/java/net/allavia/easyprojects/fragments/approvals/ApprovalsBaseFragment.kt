/*
 * Shows a list of approval requests with pull-to-refresh and acts as the Moxy view for
 * ApprovalsBasePresenter. The presenter pushes the list, avatars, the empty state and the spinner
 * state back through the overridden view methods. Row clicks and refresh gestures go to the
 * presenter, which can answer with showTaskDetailsWithMsgs to open the details screen. The binding
 * is created in onCreateView, so every view method relies on the view having been inflated first.
 */
package net.allavia.easyprojects.fragments.approvals

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.legacy.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import moxy.MvpAppCompatFragment
import moxy.presenter.InjectPresenter
import net.allavia.easyprojects.R
import net.allavia.easyprojects.adapters.approvals.ApprovalsRequestsAdapter
import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.databinding.FragmentApprovalsRequestsBinding
import net.allavia.easyprojects.model.ActualApproval
import net.allavia.easyprojects.ui.taskDetails.ActivityDetailsActivity
import net.allavia.easyprojects.widgets.CustomSnackbar

open class ApprovalsBaseFragment : MvpAppCompatFragment(), ApprovalsBaseView {
    @InjectPresenter
    lateinit var presenter: ApprovalsBasePresenter

    /**
     * Assigned in onCreateView; every method below dereferences it, so none may run before the
     * view is inflated.
     */
    private lateinit var binding: FragmentApprovalsRequestsBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentApprovalsRequestsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rvApprovalsRequests.apply {
            ViewCompat.setNestedScrollingEnabled(this, false)
            layoutManager = LinearLayoutManager(this@ApprovalsBaseFragment.context)
            // Row clicks are passed to presenter.clickByApproval.
            adapter = ApprovalsRequestsAdapter(object : ApprovalsRequestsAdapter.OnApprovalClickListener {
                override fun clickApproval(approval: ActualApproval) {
                    presenter.clickByApproval(approval)
                }
            })
            // Pull-to-refresh is only allowed while the list is scrolled to the top
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // The value is the pixel top of the first attached child view, not an adapter
                    // position, and an empty list falls back to 0. For example, a top of -40 after
                    // scrolling down disables refresh, and a top of 0 enables it again.
                    val firstVisibleItemPosition = if (recyclerView.childCount == 0) 0 else recyclerView.getChildAt(0).top
                    binding.swipeRefreshView.isEnabled = firstVisibleItemPosition >= 0
                }
            })
        }
        binding.swipeRefreshView.apply {
            setColorSchemeResources(R.color.colorPrimary)
            setOnRefreshListener {
                // Offline refreshes never reach the presenter: the spinner is stopped at once and
                // a no-internet message is shown.
                if (EPApplication.isNetworkStateConnection()) {
                    presenter.refreshApprovals()
                    // Stop the spinner and report an error if the refresh hasn't finished in time
                    Handler(Looper.getMainLooper()).postDelayed({
                        if (binding.swipeRefreshView.isRefreshing) {
                            setRefreshingPage(false)
                            val msg = EPApplication.getInstance().getString(R.string.something_wrong)
                            showToastMsg(msg)
                        }
                    }, 15000L)
                } else {
                    setRefreshingPage(false)
                    val msg = EPApplication.getInstance().getString(R.string.no_internet)
                    showToastMsg(msg)
                }
            }
        }
    }

    /**
     * Used by the presenter and by the refresh timeout to start or stop the swipe spinner.
     */
    override fun setRefreshingPage(isRefresh: Boolean) {
        binding.swipeRefreshView.isRefreshing = isRefresh
    }

    /**
     * Forwards the my-requests flag to the presenter, so the lateinit presenter must already be
     * injected.
     */
    fun setKindFragment(isMy: Boolean) {
        presenter.setIsMyRequests(isMy)
    }

    override fun showTaskDetailsWithMsgs(taskId: Long, messageId: Long) {
        // The fragment's simple class name and "requests_approvals" are passed along with the task
        // and message IDs.
        startActivity(ActivityDetailsActivity.newIntentShowMsg(requireContext(), taskId, this.javaClass.simpleName, "requests_approvals", messageId))
    }

    override fun setVisibilityViewEmptyData(isVisible: Boolean) {
        // The placeholder and the list are toggled in opposite directions, so exactly one of them
        // is visible.
        binding.llEmptyData.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.rvApprovalsRequests.visibility = if (isVisible) View.GONE else View.VISIBLE
    }

    override fun showToastMsg(msg: String) {
        CustomSnackbar().createSnackbar(requireContext(), binding.coordinatorLayout, msg, 0).show()
    }

    /**
     * Relies on the ApprovalsRequestsAdapter installed in onViewCreated and hands it the
     * presenter's list.
     */
    override fun setDataApprovals(list: ArrayList<ActualApproval>) {
        (binding.rvApprovalsRequests.adapter as ApprovalsRequestsAdapter).setListData(list)
    }

    /**
     * Passes the int-keyed avatar strings to the same adapter.
     */
    override fun setAvatarsHash(data: SparseArray<String>) {
        (binding.rvApprovalsRequests.adapter as ApprovalsRequestsAdapter).setAvatarsList(data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears Glide's in-memory image cache, then detaches the adapter from the list.
        Glide.get(requireContext()).clearMemory()
        binding.rvApprovalsRequests.adapter = null
    }
}
