/*
 * Builds a two-tab approvals screen: a ViewPager holds SubmittedMeFragment and RequestsMyFragment,
 * a tab strip is bound to it, and a toolbar gets a back arrow. A boolean extra set through
 * showApprovalsActivity makes onCreate move to the second tab once the adapter is attached. The
 * injected presenter sends only one-shot messages, and these appear as a snackbar in the
 * coordinator layout.
 */
package net.allavia.easyprojects.activity.approvalsRequests

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import moxy.MvpAppCompatActivity
import moxy.presenter.InjectPresenter
import net.allavia.easyprojects.R
import net.allavia.easyprojects.adapters.ViewPagerAdapter
import net.allavia.easyprojects.databinding.ActivityApprovalsRequestsBinding
import net.allavia.easyprojects.fragments.approvals.childFragments.RequestsMyFragment
import net.allavia.easyprojects.fragments.approvals.childFragments.SubmittedMeFragment
import net.allavia.easyprojects.widgets.CustomSnackbar

// Activity с вкладками согласований: отправленные мне и мои запросы
class ApprovalsRequestsActivity : MvpAppCompatActivity(), ApprovalsRequetsView {

    private lateinit var binding: ActivityApprovalsRequestsBinding
    @InjectPresenter
    lateinit var presenter: ApprovalsRequestsPresenter
    /**
     * Set in onCreate; showMyApprovals and onDestroy both rely on it being set by then.
     */
    private lateinit var viewPager: ViewPager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityApprovalsRequestsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        viewPager = binding.viewPager

        initToolbar()

        val adapter = ViewPagerAdapter(supportFragmentManager)

        val f1 = SubmittedMeFragment.newInstance()
        val f2 = RequestsMyFragment.newInstance()

        // The order of addFragment calls fixes the tab positions: index 0 is submitted-to-me and
        // index 1 is my-requests, and showMyApprovals depends on index 1.
        adapter.addFragment(f1, getString(R.string.submitted_to_me))
        adapter.addFragment(f2, getString(R.string.my_requests))

        binding.viewPager.adapter = adapter
        // связываем вкладки с ViewPager
        binding.tabs.setupWithViewPager(binding.viewPager)

        // The tab switches only when the extra is present and true; a missing or false extra
        // leaves the pager on page 0.
        if (intent != null) {
            if (intent.hasExtra(FIRST_PAGE)) {
                if (intent.getBooleanExtra(FIRST_PAGE, false)) {
                    showMyApprovals()
                }
            }
        }
    }

    companion object {
        // ключ флага: открыть сразу вкладку "мои запросы"
        private const val FIRST_PAGE = "first_page"
        // интент для открытия экрана согласований
        fun showApprovalsActivity(context: Context, isMyApprovalsFirst: Boolean): Intent {
            // Passing true opens the activity on the my-requests tab.
            return Intent(context, ApprovalsRequestsActivity::class.java).apply {
                putExtra(FIRST_PAGE, isMyApprovalsFirst)
            }
        }
    }


    // тулбар с кнопкой "назад"
    private fun initToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back)
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }


    /**
     * Selects page 1 only when an adapter is set and it holds exactly two pages; with any other
     * page count the call does nothing.
     */
    private fun showMyApprovals() {
        if (viewPager.adapter != null) {
            if (viewPager.adapter!!.count == 2) {
                viewPager.currentItem = 1
            }
        }
    }


    override fun showMsgToast(msg: String) {
        // Shows the message in a snackbar attached to the coordinator layout.
        CustomSnackbar().createSnackbar(this, binding.coordinatorLayout, msg, 0).show()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Detaches the adapter so the pager stops holding the adapter and its fragments once the
        // activity is destroyed.
        viewPager.adapter = null
    }
}
