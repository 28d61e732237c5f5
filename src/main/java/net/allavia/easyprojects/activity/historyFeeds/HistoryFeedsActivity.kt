/*
 * Shows a scrolling history of notification feeds with pull-to-refresh and endless loading, acting
 * as the Moxy view for HistoryFeedsPresenter. The user's swipe, scroll to the end of the list and
 * row taps are passed to the presenter. The presenter answers through the HistoryFeedsView
 * methods, which fill the adapter, switch the refresh spinner, show a snackbar or open task
 * details. onCreate must inflate the binding before the init methods run, because each of them
 * reads it.
 */
package net.allavia.easyprojects.activity.historyFeeds

import android.os.Bundle
import android.util.SparseArray
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import moxy.MvpAppCompatActivity
import moxy.presenter.InjectPresenter
import net.allavia.easyprojects.R
import net.allavia.easyprojects.adapters.historyFeeds.EndlessRecyclerViewScrollListener
import net.allavia.easyprojects.adapters.historyFeeds.HistoryFeedsAdapter
import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.databinding.ActivityHistoryNotificationsBinding
import net.allavia.easyprojects.model.feeds.FeedEntity
import net.allavia.easyprojects.model.feeds.modelsAdapter.BaseNotificationItem
import net.allavia.easyprojects.ui.taskDetails.ActivityDetailsActivity
import net.allavia.easyprojects.widgets.CustomSnackbar

class HistoryFeedsActivity : MvpAppCompatActivity(), HistoryFeedsView {
    /**
     * Assigned in onCreate, and every view method below reads it, so it must be set before Moxy
     * attaches this activity and delivers commands.
     */
    private lateinit var binding: ActivityHistoryNotificationsBinding

    /**
     * Moxy fills this through the presenters binder and keeps the presenter across activity
     * recreation, so state held there outlives the activity.
     */
    @InjectPresenter
    lateinit var presenter: HistoryFeedsPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHistoryNotificationsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initToolbar()
        setSwipeToRefresh()
        initRecyclerV()
    }

    private fun setSwipeToRefresh() = with(binding) {
        swipeView.setColorSchemeResources(R.color.colorPrimary)
        swipeView.setOnRefreshListener {
            // When offline, no presenter call will end the spinner the swipe gesture started, so
            // it is stopped here and a message is shown instead.
            if (EPApplication.isNetworkStateConnection()) presenter.swipeToRefresh()
            else {
                setRefreshingPage(false)
                showToastMsg(EPApplication.getInstance().getString(R.string.no_internet))
            }
        }
    }

    private fun initRecyclerV() = with(binding) {
        rvHistory.layoutManager = LinearLayoutManager(this@HistoryFeedsActivity)
        // The listener watches the list's own manager, set just above.
        rvHistory.addOnScrollListener(object : EndlessRecyclerViewScrollListener(rvHistory.layoutManager as LinearLayoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView?) {
                // The page and item count are ignored, because the presenter decides what older
                // feeds to fetch next.
                presenter.loadOldFeeds()
            }
        })
        rvHistory.isVerticalScrollBarEnabled = true
        // Row taps pass only the feed entity, and the presenter chooses which details screen to
        // open from it.
        rvHistory.adapter = HistoryFeedsAdapter(object : HistoryFeedsAdapter.OnItemClickListener {
            override fun onFeedClick(feed: FeedEntity) {
                presenter.clickByFeed(feed)
            }
        })
        // Tells the RecyclerView that changes to its content do not change its own size, so it can
        // skip a relayout.
        rvHistory.setHasFixedSize(true)
    }

    private fun initToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationIcon(R.drawable.ic_toolbar_back)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    /**
     * messageId is -1 when the presenter relies on the interface default.
     */
    override fun showTaskDetailsWithMsgs(taskId: Long, messageId: Long) {
        val intent = ActivityDetailsActivity.newIntentShowMsg(
            this, taskId,
            this::class.java.simpleName, "history feeds", messageId
        )
        startActivity(intent)
    }

    override fun showTaskDetailsWithTaskInfo(taskId: Long) {
        val intent = ActivityDetailsActivity.newIntentShowInfoTask(
            this, taskId,
            this::class.java.simpleName, "history feeds"
        )
        startActivity(intent)
    }


    /**
     * Precondition: this runs between initRecyclerV and onDestroy, while the adapter is a
     * HistoryFeedsAdapter, or the cast throws.
     */
    override fun setDataFeeds(list: ArrayList<BaseNotificationItem>) {
        (binding.rvHistory.adapter as HistoryFeedsAdapter).setFeedsListData(list)
    }

    override fun setAvatarsHash(data: SparseArray<String>) {
        (binding.rvHistory.adapter as HistoryFeedsAdapter).setAvatarsList(data)
    }

    override fun setRefreshingPage(isRefresh: Boolean) {
        binding.swipeView.isRefreshing = isRefresh
    }

    override fun showToastMsg(msg: String) {
        CustomSnackbar().createSnackbar(this, binding.coordinatorLayout, msg, 0).show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the adapter, together with its click listener that reaches the presenter, from
        // the destroyed activity's list.
        binding.rvHistory.adapter = null
    }
}
