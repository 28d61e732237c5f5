/*
 * Shows the inbox screen as three RecyclerView sections (approvals, notification feeds and custom
 * items) and acts as the passive view for InboxPresenter. onViewCreated builds each list with an
 * adapter whose callbacks only forward to the presenter, and wires pull-to-refresh, the history
 * buttons, the settings popup and the swipe handlers. The presenter then drives the screen through
 * the InboxView overrides, which fill adapters, toggle visibility and clickability, show snackbars
 * and start other activities. Most overrides reach an adapter by casting binding's RecyclerView
 * adapter, so they rely on onViewCreated having run and on onDestroy, which nulls the adapters,
 * not having run yet. Loading progress goes to the host only when it implements LoadingListener.
 */
package net.allavia.easyprojects.fragments.inbox

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.util.SparseArray
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.PopupWindow
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar

import moxy.MvpAppCompatFragment
import moxy.presenter.InjectPresenter

import net.allavia.easyprojects.R
import net.allavia.easyprojects.activity.approvalsRequests.ApprovalsRequestsActivity
import net.allavia.easyprojects.activity.historyFeeds.HistoryFeedsActivity
import net.allavia.easyprojects.adapters.inbox.ApprovalInboxAdapter
import net.allavia.easyprojects.adapters.inbox.CustomItemsAdapter
import net.allavia.easyprojects.adapters.inbox.InboxDecorator
import net.allavia.easyprojects.adapters.inbox.NotificationsInboxAdapter
import net.allavia.easyprojects.adapters.inbox.swipe.CustomISwipeItemCallBack
import net.allavia.easyprojects.adapters.inbox.swipe.SwipeToReadCallback
import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.databinding.FragmentInboxBinding
import net.allavia.easyprojects.fragments.rateApp.RateAppFragment
import net.allavia.easyprojects.model.ActualApproval
import net.allavia.easyprojects.model.feeds.FeedEntity
import net.allavia.easyprojects.model.feeds.modelsAdapter.BaseNotificationItem
import net.allavia.easyprojects.model.inbox.CustomItem
import net.allavia.easyprojects.model.inbox.CustomItemEnum
import net.allavia.easyprojects.ui.root.LoadingListener
import net.allavia.easyprojects.ui.root.RootActivity
import net.allavia.easyprojects.ui.taskDetails.ActivityDetailsActivity
import net.allavia.easyprojects.utils.FontManager
import net.allavia.easyprojects.widgets.CustomSnackbar
import net.allavia.easyprojects.widgets.GhostSnackBar

class InboxFragment : MvpAppCompatFragment(), InboxView {

    companion object {
        /**
         * Screen tag passed, together with the class simple name, to both ActivityDetailsActivity
         * intents.
         */
        private const val INBOX_SCREEN = "inbox"
    }

    /**
     * Assigned by InboxFragment$$PresentersBinder.bind, which casts the Moxy-provided presenter to
     * InboxPresenter; touching it before Moxy binds it throws
     * UninitializedPropertyAccessException.
     */
    @InjectPresenter
    lateinit var presenter: InboxPresenter

    /**
     * Set in onAttach only when the host context implements LoadingListener and cleared in
     * onDetach, so every use has to tolerate null.
     */
    private var loadingListener: LoadingListener? = null

    /**
     * One decorator instance is shared by the notifications and custom-item lists; it is built in
     * onViewCreated because it needs a Context.
     */
    private lateinit var inboxDecorator: InboxDecorator

    lateinit var binding: FragmentInboxBinding

    /**
     * Holds the current undo snackbar so that the next undo message can dismiss it first; it stays
     * null until the first non-empty message.
     */
    private var ghostSnackBar: GhostSnackBar? = null

    /**
     * Created in swipeForNotifications and swipeForCustomViews and attached through
     * ItemTouchHelper.
     */
    private lateinit var swipeHandlerNotifications: SwipeToReadCallback
    private lateinit var swipeHandlerCustomViews: CustomISwipeItemCallBack

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentInboxBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Required for onCreateOptionsMenu to be called, which is where the activity toolbar gets
        // its inbox title.
        setHasOptionsMenu(true)

        inboxDecorator = InboxDecorator(requireContext())

        // setup approvals recyclerview
        binding.rvApproval.apply {
            // Nested scrolling is turned off for this list, as it is for the other two.
            ViewCompat.setNestedScrollingEnabled(this, false)
            layoutManager = LinearLayoutManager(context)
            // Both listeners only forward to the presenter; when they fire is decided inside
            // ApprovalInboxAdapter.
            adapter = ApprovalInboxAdapter(object :
                ApprovalInboxAdapter.OnApprovalClickListener {
                override fun clickApproval(approval: ActualApproval) {
                    presenter.clickByApproval(approval)
                }
            }, object : ApprovalInboxAdapter.OnShowMoreClickListener {
                override fun clickShowHistory() {
                    presenter.clickShowAllApprovals()
                }

            })
        }


        // setup feeds recyclerview
        binding.rvNotifications.apply {
            ViewCompat.setNestedScrollingEnabled(this, false)
            layoutManager = LinearLayoutManager(context)
            adapter = NotificationsInboxAdapter(object : NotificationsInboxAdapter.OnItemClickListener {
                override fun onFeedClick(feed: FeedEntity) {
                    presenter.clickByNotification(feed)
                }
            })
            // Declares that item changes never change the list's own size, and keeps ten
            // off-screen holders cached before they are recycled.
            setHasFixedSize(true)
            addItemDecoration(inboxDecorator)
            setItemViewCacheSize(10)
        }

        // setup custom views recyclerview
        binding.rvCustomItems.apply {
            ViewCompat.setNestedScrollingEnabled(this, false)
            layoutManager = LinearLayoutManager(context)
            adapter = CustomItemsAdapter(object : CustomItemsAdapter.CustomItemsListener {
                override fun clickCustomItem(type: CustomItemEnum) {
                    presenter.clickCustomItem(type)
                }

                override fun startNextAnimation() {
                    presenter.startNextAnimation()
                }

            })
            setHasFixedSize(true)
            addItemDecoration(inboxDecorator)
            // Only two custom-item holders are cached off screen, against ten for notifications.
            setItemViewCacheSize(2)
        }



        binding.swipeView.apply {
            setColorSchemeResources(R.color.colorPrimary)
            // An offline refresh never reaches the presenter; the spinner is cleared and the
            // no-internet message is shown instead.
            setOnRefreshListener {
                if (EPApplication.isNetworkStateConnection()) {
                    presenter.swipeToRefresh()
                } else {
                    this@InboxFragment.setRefreshingPage(false)
                    this@InboxFragment.showToastMsg(EPApplication.getInstance().getString(R.string.no_internet))
                }
            }
        }

        // no notifications, show empty
        binding.btnShowHistoryEmpty.setOnClickListener { presenter.openHistoryNotifications() }

        // have all notifications, show inbox and btnShowHistory
        binding.llNotifications.findViewById<Button>(R.id.btnShowHistory).apply {
            // The btnShowHistory button sits inside llNotifications and is found by id; its label
            // and handler are set here, and its visibility in setVisibleViewNotifications.
            text = resources.getString(R.string.menu_show_history)
            setOnClickListener { presenter.openHistoryNotifications() }
        }

        binding.llSettings.setOnClickListener { showSettingsNotifications() }
        // Runs after the adapters are set, because each onSwiped casts the list's adapter with !!.
        swipeForNotifications()
        swipeForCustomViews()
    }

    /**
     * Animates the custom item at child index posHowItWork among the views currently attached; -1,
     * or no child at that index, does nothing. For example, posHowItWork 3 with only two attached
     * children leaves everything unchanged.
     */
    override fun startAnimationHowItWork() {
        with(binding.rvCustomItems.adapter as CustomItemsAdapter) {
            val posHowItWork = posHowItWork
            if (posHowItWork != -1 && binding.rvCustomItems.getChildAt(posHowItWork) != null) {
                binding.rvCustomItems.getChildViewHolder(binding.rvCustomItems.getChildAt(posHowItWork))
                    .let {
                        if (it != null) {
                            startAnimation(it as CustomItemsAdapter.CustomViewHolder)
                        }
                    }

            }
        }
    }

    /**
     * Reads the flag from the host and pushes it into the presenter; a host that is not a
     * RootActivity makes this cast and the two below throw ClassCastException.
     */
    override fun getIsNewMsgsIntercom() {
        presenter.setIsNewMsgsIntercom(((activity as RootActivity).getIsNewMsgsIntercom()))
    }

    override fun openIntercom() {
        (activity as RootActivity).onHelpFeedbackClick()
    }

    override fun setReadedMsgsIntercom() {
        (activity as RootActivity).setReadedMsgsIntercom()
    }

    /**
     * Tries the store-app URI first. Only if no activity handles it does the
     * ActivityNotFoundException branch open the web page for the same package id, and that second
     * call has no catch.
     */
    override fun openMarket() {
        val appPackageName = requireContext().packageName
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$appPackageName")
                )
            )
        } catch (anfe: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                )
            )
        }
    }

    private fun swipeForNotifications() {
        // A swipe in either allowed direction marks the item at the holder's adapter position as
        // read through the presenter.
        swipeHandlerNotifications = object : SwipeToReadCallback(requireContext()) {

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                (binding.rvNotifications.adapter!! as NotificationsInboxAdapter).apply {
                    presenter.readNotification(getItemByPos(viewHolder.adapterPosition))
                }
            }
        }

        val itemTouchHelper = ItemTouchHelper(swipeHandlerNotifications)
        itemTouchHelper.attachToRecyclerView(binding.rvNotifications)
    }

    private fun swipeForCustomViews() {
        // Forwards each swipe-state change to presenter.setStateAnimationHowItWork, which may
        // later call back setVisibleSwipeAreaHowItWork.
        val runningSwipe = object : CustomISwipeItemCallBack.RunningSwipe {
            override fun isSwiping(isSwiping: Boolean) {
                presenter.setStateAnimationHowItWork(isSwiping)
            }
        }
        swipeHandlerCustomViews = object : CustomISwipeItemCallBack(requireContext(), runningSwipe) {

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                (binding.rvCustomItems.adapter!! as CustomItemsAdapter).apply {

                    // The item at the swiped holder's adapter position is handed to
                    // presenter.readCustomItem.
                    val feed = getItemByPos(viewHolder.adapterPosition)
                    presenter.readCustomItem(feed)
                }
            }
        }

        val itemTouchHelper = ItemTouchHelper(swipeHandlerCustomViews)
        itemTouchHelper.attachToRecyclerView(binding.rvCustomItems)
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is LoadingListener) {
            loadingListener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        loadingListener = null
    }

    /**
     * No menu is inflated; the callback only retitles the activity toolbar, then hides
     * constToolbar and makes it unclickable. Both ids must exist in the host activity's layout or
     * findViewById returns null and this throws.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        val toolTitle: Toolbar = requireActivity().findViewById(R.id.toolbar)
        toolTitle.title = resources.getString(R.string.inbox_title)
        requireActivity().findViewById<View>(R.id.constToolbar).apply {
            visibility = View.GONE
            isClickable = false
        }
    }

    override fun showRateAppFragment() {
        // Shown on childFragmentManager under the new fragment's own tag, which is still null
        // because it has not been added yet.
        RateAppFragment().apply {
            show(this@InboxFragment.childFragmentManager, tag)
        }
    }

    override fun setVisibleViewApprovals(isVisible: Boolean) {
        binding.llApprovals.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * For example, feeds false, custom true and button true hide rvNotifications and
     * btnShowHistory and show rvCustomItems, llNotifications, llNoHistory and btnShowHistoryEmpty.
     */
    override fun setVisibleViewNotifications(
        isVisibleSectionFeeds: Boolean,
        isVisibleSectionCustom: Boolean,
        isVisibleBtnShowHistory: Boolean
    ) {

        binding.rvNotifications.visibility = if (isVisibleSectionFeeds) View.VISIBLE else View.GONE
        binding.llNotifications.findViewById<Button>(R.id.btnShowHistory)?.apply {
            visibility = if (isVisibleSectionFeeds) View.VISIBLE else View.GONE
        }
        binding.rvCustomItems.visibility =
            if (isVisibleSectionCustom) View.VISIBLE else View.GONE

        binding.llNotifications.visibility =
            if (isVisibleSectionFeeds || isVisibleSectionCustom) View.VISIBLE else View.GONE

        // llNoHistory depends only on the feeds flag, so it shows whenever feeds are hidden, even
        // while custom items are visible.
        binding.llNoHistory.visibility =
            if (isVisibleSectionFeeds) View.GONE else View.VISIBLE

        binding.btnShowHistoryEmpty.visibility =
            if (isVisibleBtnShowHistory) View.VISIBLE else View.GONE

    }

    override fun setDataApprovals(list: ArrayList<ActualApproval>) {
        (binding.rvApproval.adapter!! as ApprovalInboxAdapter).setListData(list)
    }

    override fun setDataNotifications(list: ArrayList<BaseNotificationItem>) {
        (binding.rvNotifications.adapter!! as NotificationsInboxAdapter).setFeedsListData(list)
    }

    /**
     * The same int-keyed SparseArray of strings is handed to both adapters.
     */
    override fun setAvatarsHash(data: SparseArray<String>) {
        (binding.rvNotifications.adapter as NotificationsInboxAdapter).setAvatarsList(data)
        (binding.rvApproval.adapter as ApprovalInboxAdapter).setAvatarsList(data)
    }

    override fun setClickableApprovals(isCanClickable: Boolean) {
        (binding.rvApproval.adapter!! as ApprovalInboxAdapter).setClickableItems(isCanClickable)
    }

    /**
     * One flag controls both history buttons; the safe call skips the inner button if it is not
     * found.
     */
    override fun setClickableFeedHistory(isCanClickable: Boolean) {
        binding.llNotifications.findViewById<Button?>(R.id.btnShowHistory)?.apply {
            isClickable = isCanClickable
        }
        binding.btnShowHistoryEmpty.isClickable = isCanClickable
    }

    override fun updateListCustomItems(list: ArrayList<CustomItem>) {
        (binding.rvCustomItems.adapter!! as CustomItemsAdapter).setData(list)
    }

    override fun setVisibleSwipeAreaHowItWork(isSwiping: Boolean) {
        (binding.rvCustomItems.adapter!! as CustomItemsAdapter).setVisibleSwipeArea(isSwiping)
    }

    override fun setClickableSettingsNotification(isCanClickable: Boolean) {
        binding.llSettings.isClickable = isCanClickable
    }

    override fun showSettingsNotifications() {
        // Inflated with a null parent, so the root's layout params in the XML are not applied; the
        // size comes from the popup's WRAP_CONTENT instead.
        val inflater: LayoutInflater = requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.view_menu_notification, null)
        ViewCompat.setElevation(view, 4f)

        val tvMarkAllAsRead = view.findViewById<TextView>(R.id.tvReadAll)

        tvMarkAllAsRead.setTypeface(FontManager.getRobotoRegular(requireContext()), Typeface.NORMAL)
        // The themed context applies R.style.PopupMenu to the PopupWindow.
        val wrapper = ContextThemeWrapper(requireContext(), R.style.PopupMenu)
        val popupWindow = PopupWindow(wrapper)

        tvMarkAllAsRead.setOnClickListener {
            presenter.readAllNotifications()
            popupWindow.dismiss()
        }

        popupWindow.width = WindowManager.LayoutParams.WRAP_CONTENT
        popupWindow.height = WindowManager.LayoutParams.WRAP_CONTENT
        // A focusable popup takes input focus, so the back key and outside touches reach it rather
        // than the screen beneath.
        popupWindow.isFocusable = true
        // A new 1x1 ARGB_8888 bitmap serves as the popup's background drawable, so the background
        // is non-null.
        val d = BitmapDrawable(resources, Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
        popupWindow.setBackgroundDrawable(d)

        popupWindow.contentView = view
        // Anchored directly below llSettings with no offset.
        popupWindow.showAsDropDown(binding.llSettings, 0, 0)

    }


    override fun showHistoryFeedsActivity() {
        startActivity(Intent(context, HistoryFeedsActivity::class.java))
    }

    override fun showTaskDetailsWithTaskInfo(taskId: Long) {
        startActivity(ActivityDetailsActivity.newIntentShowInfoTask(requireContext(), taskId, javaClass.simpleName, INBOX_SCREEN))
    }

    override fun showTaskDetailsWithMsgs(taskId: Long, messageId: Long) {
        startActivity(ActivityDetailsActivity.newIntentShowMsg(requireContext(), taskId, javaClass.simpleName, INBOX_SCREEN, messageId))
    }

    override fun showAllApprovalsActivity(isMyApprovals: Boolean) {
        startActivity(ApprovalsRequestsActivity.showApprovalsActivity(requireContext(), isMyApprovals))
    }

    override fun showToastMsg(msg: String) {
        CustomSnackbar().createSnackbar(requireContext(), binding.coordinatorLayout, msg, 0).show()
    }

    /**
     * Any visible undo snackbar is dismissed first, so an empty msg just clears it. Otherwise a
     * short snackbar shows msg, and tapping tvUndo calls presenter.clickUndo and then dismisses
     * it.
     */
    override fun showToastUndoAction(typeUndo: String, msg: String) {
        ghostSnackBar?.apply {
            if (isShown) dismiss()
        }

        if (msg.isNotEmpty()) {
            ghostSnackBar = GhostSnackBar.makeUndoAction(binding.coordinatorLayout, Snackbar.LENGTH_SHORT)
            ghostSnackBar?.view?.findViewById<TextView>(R.id.tvMsgsForUndo)?.text = msg

            ghostSnackBar?.view?.findViewById<TextView>(R.id.tvUndo)?.setOnClickListener {
                presenter.clickUndo()
                ghostSnackBar?.dismiss()
            }
            ghostSnackBar?.show()
        }
    }

    /**
     * The swipe spinner is turned off whatever isRefresh is; the requested state reaches only
     * loadingListener, and is dropped when that is null.
     */
    override fun setRefreshingPage(isRefresh: Boolean) {
        loadingListener?.setVisibleLoading(isRefresh)
        binding.swipeView.isRefreshing = false
    }

    /**
     * Clears Glide's memory cache and detaches all three adapters after the superclass call; any
     * InboxView call that casts an adapter with !! throws after this.
     */
    override fun onDestroy() {
        super.onDestroy()

        ghostSnackBar = null
        Glide.get(requireContext()).clearMemory()
        // clear list adapters
        binding.rvApproval.adapter = null
        binding.rvNotifications.adapter = null
        binding.rvCustomItems.adapter = null
    }
}
